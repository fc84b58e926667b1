/*
 * Contact screen: makes HomeActivity's toolbar1 visible again, which the splash screen hides, and
 * returns the inflated layout; any other host activity fails at the cast.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.accupresure.HomeActivity;

/**
 * Only inflates contact_us_layout.
 */
public class Contact_us_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        return inflater.inflate(R.layout.contact_us_layout, container, false);
    }
}
