/*
 * Displays a fixed screen whose content comes entirely from the layout resource. The cast to
 * HomeActivity means only that activity can host this fragment; any other host makes onCreateView
 * throw ClassCastException.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.accupresure.HomeActivity;

/**
 * Only inflates treatmetlist_layout and shows the toolbar; it reads no arguments and attaches no
 * listeners.
 */
public class TretmentList extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view1 = inflater.inflate(R.layout.treatmetlist_layout, container, false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);

        return view1;
    }
}
