/*
 * Shows the clinic's offers page in a WebView behind a loading dialog and offers a button that
 * swaps in the instrument price list. onClick sends the cart id to the cart screen and the menu id
 * to the host's left drawer. It takes effect only for views that have this fragment set as their
 * click listener.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Loader;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

public class Offer_page extends Fragment implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.offer_layout,container,false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.offerwebview);
        // Created before the load starts and captured by the client below, which hides it.
        Loader loader=new Loader(getActivity());
        loader.Show("Loading");


        // loadUrl runs asynchronously, so the client set on the next line is in place before the
        // page finishes. onPageFinished can fire again for redirects, which calls Hide again.
        webView.loadUrl("https://clinic.example/discount_app.asp");
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.Hide();
            }
        });

        Button allProduct = view.findViewById(R.id.allproduct);
        allProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the contents of R.id.fragments with the price list, using the class
                // name as the tag.
                Utility.FragmentReplace(getActivity(),R.id.fragments, InstrumentalPriceList.class.getSimpleName(),null,new InstrumentalPriceList());

            }
        });

        return view;
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addtocart) {

            Utility.FragmentReplace(getActivity(), R.id.fragments, AddToCart_fragment.class.getSimpleName(), null, new AddToCart_fragment());
        } else if (id == R.id.menu_btn) {
            ((HomeActivity)getActivity()).mDrawerLayout.openDrawer(((HomeActivity)getActivity()).LeftDrawer);
        }
    }
}
