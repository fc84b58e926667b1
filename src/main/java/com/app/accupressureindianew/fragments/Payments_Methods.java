/*
 * Opens a payment page for either a product or a course in a WebView. The URL is built from the
 * fragment arguments: an id, the chosen payment method label and, for courses, a product id.
 * onCreateView only inflates the layout and finds the views. onActivityCreated, which runs after
 * it, reads the arguments, maps the label to a shorter value and loads the URL two seconds later.
 * A Loader dialog covers the wait, and btnHome appears once the page finishes or fails and leads
 * back to the home page.
 */
package com.app.accupressureindianew.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Loader;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Payments_Methods extends Fragment {

    /**
     * Assigned in onActivityCreated before any callback can use it. webclick shows it, and the
     * WebView clients hide it.
     */
    Loader loader;
    WebView webView;
    String payment_api_product = "https://www.clinic.example/pay_p_app.asp";
    String payment_api_course = "https://www.clinic.example/pay_app.asp";
    /**
     * Made visible by the WebView client callbacks and leads back to the home page.
     */
    private Button btnHome;
    View.OnClickListener webclick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            loader.Show("Page Loading");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The host's toolbar is hidden for this screen. The cast requires the host to be
        // HomeActivity.
        View view = inflater.inflate(R.layout.payment_methods_layout,container,false);
            ((HomeActivity)getActivity()).toolbar1.setVisibility(View.GONE);
        Utility.hideKeyboard(getActivity());
            webView=view.findViewById(R.id.webview);
        btnHome=view.findViewById(R.id.btnhome);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Mode "Product" picks the product gateway, and any other value, including a missing one,
        // takes the course branch. Both branches need non-null arguments and an id that is a
        // decimal integer string, or parseInt throws NumberFormatException.
        if("Product".equals(getArguments().getString("Mode"))){

            String id = getArguments().getString("id");
            getArguments().getString("ammount");
            int i= Integer.parseInt(id);
            String PaymentMethod=getArguments().getString("PaymentMethod");

            // Matching ignores case, and a label that matches neither entry is used as given. For
            // example, the India label with id 12 becomes 'Online payment', then spaces become
            // %20, giving pay_p_app.asp?id=12&pmd=Online%20payment.
            if(PaymentMethod.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")){

                PaymentMethod="Online payment";
            } else if(PaymentMethod.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")){
                PaymentMethod="Paypal+Payment+Gateway";
            }

            // This final local shadows the field so that the delayed Runnable can capture it.
            final String payment_api_product=this.payment_api_product+"?id="+i+"&pmd="+PaymentMethod.replaceAll(" ","%20");
            String input = "";
            try {
                input=  URLEncoder.encode(payment_api_product, "UTF-8");
                Log.i("DSfdsfds",payment_api_product);
                Utility.DEBUG_Log(0, "DevLog", "payment_api_product :- " + payment_api_product);

                WebSettings web = webView.getSettings();
                web.setJavaScriptEnabled(true);
                // This plain client is replaced by the one set below before the delayed load runs.
                webView.setWebViewClient(new WebViewClient());
                Log.i("DFsdfdsfs",input.toString());

                // The Handler is tied to the main thread's Looper, so the load runs there after
                // 2000 ms. By then the loader and the final client are in place.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        webView.loadUrl(payment_api_product);
                    }
                }, 2000);

                loader = new Loader(getActivity());
                loader.Show("please wait it's take 1-2 min ");

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        loader.Hide();
                        btnHome.setVisibility(View.VISIBLE);
                    }

                    // The WebResourceRequest overload of onReceivedError exists from API 23. It
                    // also fires for failing sub-resources, so a single failed image hides the
                    // loader and shows the toast.
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        Log.i("Dfsdfd",error.toString());
                        Toast.makeText(getActivity(), "Your Internet Connection May not be active Or " + error, Toast.LENGTH_LONG).show();
                        loader.Hide();
                        btnHome.setVisibility(View.VISIBLE);
                    }
                });

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else{
            String id = getArguments().getString("id");
            getArguments().getString("ammount");
            int i= Integer.parseInt(id);
            String ProductId=getArguments().getString("ProductId");
            String PaymentMethod=getArguments().getString("PaymentMethod");
            Utility.DEBUG_Log(0, "DevLog", "paymnt method :- "+getArguments().getString("PaymentMethod"));
            // Course labels map to short values, and an unmatched label passes through unchanged.
            // All spaces are then removed, so 'Online Net Banking' with id 7 and product 3 gives
            // pay_app.asp?id=7&pmd=OnlineNetBanking&prdid=3. A missing ProductId is joined in as
            // the text "null".
            if(PaymentMethod.equalsIgnoreCase("Online payment (India) Debit card/Net Banking")) {
                PaymentMethod = "Online Net Banking";
            } else if (PaymentMethod.equalsIgnoreCase("Paypal Payment Gateway")) {

                PaymentMethod = "Paypal Payment Gateway";
            } else if (PaymentMethod.equalsIgnoreCase("Deposit Cheque or cash in Axis Bank")) {

                PaymentMethod = "Axis Bank";
            } else if(PaymentMethod.equalsIgnoreCase("Deposit Cheque or cash in SBI Bank")){

                PaymentMethod="SBI Bank";
            }else if(PaymentMethod.equalsIgnoreCase("Paytm/GooglePay/Phonepay/UPI")){

                PaymentMethod="UPI";
            }else if(PaymentMethod.equalsIgnoreCase("Other")){

                PaymentMethod="Other";
            }

            String payment_api_course=this.payment_api_course+"?id="+i+"&pmd="+PaymentMethod.replaceAll(" ","")+"&prdid="+ProductId;
            Log.i("DSfsdfdf",payment_api_course);

            final String url=payment_api_course;

            Utility.DEBUG_Log(0, "DevLog", "payment_api_course  :- "+payment_api_course);

            WebSettings web = webView.getSettings();
            web.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());

            // As in the product branch, the load runs 2000 ms later, once the final client below
            // has been set.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl(url);
                }
            }, 2000);


            // Each tap on the WebView shows the loader again. Only the next onPageFinished or
            // error callback hides it.
            webView.setOnClickListener(webclick);

            // Assigned to the field, which webclick shows and the client below hides.
            loader=new Loader(getActivity());
            loader.Show("Page Loading");
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Log.i("rrrrrrrrr",error.toString());
                    Toast.makeText(getActivity(), "Your Internet Connection May not be active Or " + error, Toast.LENGTH_LONG).show();
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);

                }
            });

        }
        // Set for both branches. It replaces the payment screen with the home page in
        // R.id.fragments.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.FragmentReplace(getActivity(), R.id.fragments,  Homepage_fragment.class.getSimpleName(),null,new Homepage_fragment());

            }
        });

                Button homebtn = new Button(getActivity());
                homebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), "CLick", Toast.LENGTH_LONG).show();
                    }
                });
                // Registers an object with no methods under the name GoBack, so scripts in the
                // page see a GoBack object with nothing to call.
                webView.addJavascriptInterface(new Object()
                        {
                        }, "GoBack");
        Button btnHomepage
                = new Button(getActivity());
        btnHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
