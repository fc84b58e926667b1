/*
 * Builds the home screen: course, product and treatment buttons swap the fragment container for
 * another screen, and a paged banner is attached to a ViewPagerAdapter and auto-scrolled. onCreate
 * creates the adapter and starts a version check. onCreateView binds the views, onActivityCreated
 * starts auto-scroll, and onStart attaches the adapter and then makes one delayed page jump. The
 * version check reads the installed version name into currentVersion on the main thread. It then
 * scrapes the Play Store page on a background thread and compares the two in onPostExecute,
 * offering an update dialog when they differ.
 */
package com.app.accupressureindianew.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.app.accupressureindianew.library.AutoScrollViewPager;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Homepage_fragment extends Fragment implements View.OnClickListener, ResponseInterface {

    ImageView course_btn, product_btn, treatment_btn;
    ViewPagerAdapter adapter;
    AutoScrollViewPager view_pager;
    Bundle bundle;
    /**
     * TaskComplate compares the reported API type against this exact string.
     */
    String Search_api = "https://shop.example/product_json.asp?catChildId=0&product=";
    /**
     * Starts at 1, so the first delayed jump in onStart moves the banner from page 0 to page 1.
     * Each later onStart moves one page further on from the last jump.
     */
    int page_no = 1;
    /**
     * Stays empty if the package lookup fails. Any non-empty store version then counts as
     * different.
     */
    String currentVersion = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so each later onStart reattaches this same adapter
        // rather than building a new one.
        adapter = new ViewPagerAdapter(getActivity());
        // Runs before the connectivity alert below. When offline, the Jsoup fetch fails with an
        // IOException, doInBackground returns null and no update dialog appears.
        checkversion();
        // Only warns; nothing else in onCreate depends on the result.
        if (!Utility.isConnectingToInternet(getActivity())) {
            Utility.GetAlert(getActivity(), "", "Check Internet Connetion First", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        return view;
    }

    private void Initview(View view) {
        course_btn = view.findViewById(R.id.course_btn);
        course_btn.setOnClickListener(this);
        product_btn = view.findViewById(R.id.product_btn);
        product_btn.setOnClickListener(this);
        view_pager = view.findViewById(R.id.view_pager);
        treatment_btn = view.findViewById(R.id.treatment_btn);
        treatment_btn.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so view_pager is already bound here.
        view_pager.startAutoScroll(10000);
    }

    @Override
    public void onStart() {
        super.onStart();
        view_pager.setAdapter(adapter);
        // A single jump on the main thread 500 ms after the adapter is attached. With 3 pages,
        // page_no 1 selects page 1 and becomes 2. On the next onStart, 2 equals 3−1, so it resets
        // to 0 and page 0 is selected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Because of this reset, the jump wraps back before reaching the last index. With
                // 3 pages it alternates between pages 1 and 0.
                if (page_no == adapter.getCount() - 1) {
                    page_no = 0;
                }
                Utility.DEBUG_Log(0, "DevLog", "page no :- " + page_no);
                view_pager.setCurrentItem(page_no++, true);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        // Initview registers this listener only on the course, product and treatment buttons. The
        // addtocart and menu_btn cases apply to any other view that is given this listener.
        switch (view.getId()) {
            case R.id.course_btn:
                // Course and product navigation require a connection; cart and treatment
                // navigation below do not check.
                if (Utility.isConnectingToInternet(getActivity())) {
                    Utility.FragmentReplace(getActivity(), R.id.fragments,
                            CourseCategoryFragments.class.getSimpleName(),
                            bundle,
                            new CourseCategoryFragments());
                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }
                break;
            case R.id.product_btn:
                if (Utility.isConnectingToInternet(getActivity())) {
                    Utility.FragmentReplace(getActivity(), R.id.fragments,
                            ProductHome.class.getSimpleName(),
                            bundle,
                            new ProductHome());
                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }
                break;

            case R.id.addtocart:

                Utility.FragmentReplace(getActivity(), R.id.fragments,
                        AddToCart_fragment.class.getSimpleName(), null,
                        new AddToCart_fragment());
                break;
            case R.id.treatment_btn:
                Utility.FragmentReplace(getActivity(), R.id.fragments,
                        TretmentList.class.getSimpleName(), bundle,
                        new TretmentList());
                break;

            case R.id.menu_btn:
                // The left drawer opens only when a connection is available.
                if (Utility.isConnectingToInternet(getActivity())) {
                    ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(((HomeActivity) getActivity()).LeftDrawer);
                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }
                break;
        }
    }

    @Override
    public void ErrorOccur(String ApiType) {

    }

    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0, "DevLog", APITYPE + " \n response :- " + response);
        if (APITYPE.equals(Search_api)) {
        }
    }

    private void checkversion() {
        try {
            // On NameNotFoundException the stack trace is printed and currentVersion keeps its
            // empty value. The store check still runs.
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            Log.e("Current Version", "::" + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The AsyncTask fetches the store page in doInBackground off the main thread and delivers
        // the result to onPostExecute on the main thread.
        GetVersionCode getVersionCode = new GetVersionCode();
        getVersionCode.execute();
    }

    /**
     * Inner, non-static class, so it can call getActivity() on the enclosing fragment from both of
     * its methods.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        // Reads the version shown next to "Current Version" on the Play Store page
        @Override
        protected String doInBackground(Void... voids) {

            // Stays null when the fetch throws or when no element carries the label text.
            String newVersion = null;
            try {
                // Waits up to 30 seconds, and sends a desktop-browser user agent and a referrer
                // with the request. Network and HTTP failures surface as IOException.
                Document document = Jsoup.connect(Utility.serverUrl("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&hl=en"))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Every sibling of every matching element overwrites newVersion, so the text
                    // of the last sibling seen wins. Example: a label element with a single
                    // sibling whose text is "2.1" yields "2.1".
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result, from a failed fetch or a missing label, shows nothing; nor
            // does a result that arrives after the fragment has left its activity.
            if (onlineVersion != null && !onlineVersion.isEmpty() && getActivity() != null) {
                // Plain string inequality. Installed "2.0" against store "2.1" shows the dialog,
                // as does a store version that is older or differently formatted.
                if (!onlineVersion.equals(currentVersion)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DatePickerDialogTheme).create();
                    alertDialog.setTitle("Update alert");
                    alertDialog.setIcon(R.drawable.accupressurenewsd);
                    alertDialog.setMessage("New features available. Please update your app");
                    // With outside touches ignored, the dialog closes only through one of its two
                    // buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The market scheme opens the store app. If no activity handles
                                // it, ActivityNotFoundException switches to the web URL. Either
                                // way the activity is finished afterwards.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                                getActivity().finish();
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                                getActivity().finish();
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Button colours are set in the show listener because AlertDialog returns its
                    // buttons only once the dialog has been shown.
                    alertDialog.setOnShowListener(dialog -> {
                        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    });
                    alertDialog.show();
                }
            }
            // Logged for every result, including null.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
}
