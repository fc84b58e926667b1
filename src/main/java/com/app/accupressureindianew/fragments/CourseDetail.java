/*
 * Shows one course from the JSON string in the "response" argument: its large image through Glide,
 * its name, a prospectus page fetched by productId in one WebView, and its Descr HTML in another.
 * onCreateView configures the prospectus WebView, Initview wires both buttons, and onStart parses
 * the argument and fills the views, so the arguments must be set before the fragment starts. Both
 * buttons pass the same unparsed "response" string on to CourseBuy.
 */
package com.app.accupressureindianew.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.json.JSONObject;

public class CourseDetail extends Fragment {
    ImageView fullimage;
    /**
     * prospect loads a remote page through the inner WebViewClient; descri only renders an HTML
     * string.
     */
    WebView prospect,descri;
    TextView course_name;
    Button submit,submit_2;
    boolean IsFirstTime = false;
    /**
     * Hidden by the inner WebViewClient when a page finishes in prospect; descri has no such
     * client, so its content does not affect this bar.
     */
    ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_detail_layout,container,false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // JavaScript, DOM storage and wide viewport are enabled on prospect only; descri keeps the
        // default settings.
        prospect.getSettings().setJavaScriptEnabled(true);
        // The unqualified name resolves to the inner class below, not the platform one, so link
        // taps stay inside this view and the progress bar is hidden on load.
        prospect.setWebViewClient(new WebViewClient());
        prospect.getSettings().setDomStorageEnabled(true);
        prospect.getSettings().setUseWideViewPort(true);
        return view;
    }
    private void Initview(View view){
        fullimage = view.findViewById(R.id.fullimage);
        course_name = view.findViewById(R.id.course_name);
        prospect = view.findViewById(R.id.prospect);
        descri = view.findViewById(R.id.descri);
        submit = view.findViewById(R.id.submit);
        progressBar= view.findViewById(R.id.progressBar);
        // Both buttons build the same Bundle with the raw "response" string, passed through
        // without parsing, for CourseBuy to read.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("response",getArguments().getString("response"));
                Utility.FragmentReplace(getActivity(), R.id.fragments, CourseBuy.class.getSimpleName(), bundle,new CourseBuy());
            }
        });
        submit_2 = view.findViewById(R.id.submit_2);
        submit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("response",getArguments().getString("response"));
                Utility.FragmentReplace(getActivity(), R.id.fragments, CourseBuy.class.getSimpleName(), bundle,new CourseBuy());
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // While IsFirstTime stays false, every start re-parses the argument and reloads the image
        // and both WebViews.
        try {
            if (IsFirstTime == false) {
                // Each key read below is required: getString throws on a missing one and the catch
                // only logs it, so every view filled after that key stays empty. For example, an
                // entry with no "prospect" leaves the image, the name and both WebViews unset.
                JSONObject jobj = new JSONObject(getArguments().getString("response"));
                Course course = new Course();
                course.setProductId(jobj.getString("productId"));
                course.setCatchildid(jobj.getString("catchildid"));
                course.setiBlock(jobj.getString("itemSize"));
                course.setProductCode(jobj.getString("productCode"));
                course.setProductName(jobj.getString("productName"));
                course.setProductPrice(jobj.getString("productPrice"));
                course.setProspect(jobj.getString("prospect"));
                course.setIprice(jobj.getString("iprice"));
                course.setSorder(jobj.getString("sorder"));
                course.setImg(jobj.getString("Img"));
                course.setBig(jobj.getString("Big"));
                course.setJson_result(jobj.toString());

                // Both listener methods return false, so Glide still displays the image or handles
                // the error itself; the listener only logs.
                Glide.with(getActivity()).load(course.getBig()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.e("testing", "onResourceReady======Image");
                        return false;
                    }
                }).into(fullimage);
                course_name.setText(jobj.getString("productName"));
                // productId is appended to the query exactly as it appears in the JSON, with no
                // URL encoding.
                prospect.loadUrl("https://shop.example/app_prospectus.asp?courseid=" + jobj.getString("productId"));
                // Descr is rendered as HTML markup as it is, so '#' and '%' in it stay text.
                descri.loadDataWithBaseURL(null, jobj.getString("Descr"), "text/html", "UTF-8", null);
                Log.i("SDFsdfdssfd",String.valueOf(jobj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the simple name of the platform class it extends, which is why onCreateView's
     * unqualified WebViewClient refers to this class.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps followed links inside
            // this WebView instead of passing them to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including each followed link; nothing in this class
            // makes the bar visible again.
            progressBar.setVisibility(View.GONE);
        }
    }
}
