/*
 * Hides HomeActivity's toolbar, then posts a task with a 2000 ms delay on the current thread's
 * looper; the task replaces the splash with Homepage_fragment.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

/**
 * First screen: the logo with the toolbar hidden, then, after a short delay, the home page.
 */
public class Splash_Screen extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_layout, container, false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch if the splash is no longer resumed when the delay ends, for
                // example after another screen has replaced it, so that no transaction runs from a
                // stopped fragment.
                if (isResumed()) {
                    Utility.FragmentReplace(getActivity(), R.id.fragments, Homepage_fragment.class.getSimpleName(), null, new Homepage_fragment());
                }
            }
        }, 2000);
        return view;
    }
}
