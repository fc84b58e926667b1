package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.accupresure.HomeActivity;

public class Thank_youFragment extends Fragment {
    Button continuebtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.thank_you_layout, container, false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        continuebtn = view1.findViewById(R.id.continuebtn);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops every entry above the one named with Homepage_fragment's simple name, so
                // that screen shows again. That fragment must have been added under that name, or
                // nothing is popped.
                getActivity().getSupportFragmentManager().popBackStack(Homepage_fragment.class.getSimpleName(), 0);
            }
        });

        return view1;
    }

}
