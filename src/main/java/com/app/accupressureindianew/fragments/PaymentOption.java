/*
 * Shows the payment choices with the toolbar visible. The deposit button swaps the fragments
 * container's content through Utility.FragmentReplace, tagged with the target's simple class name.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

/**
 * The ways to pay; the deposit entry opens Deposit_cash_Fragment.
 */
public class PaymentOption extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_option_layout, container, false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        view.findViewById(R.id.depositBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null arguments mean Deposit_cash_Fragment starts with no Bundle; its simple
                // class name serves as the transaction tag.
                Utility.FragmentReplace(getActivity(), R.id.fragments, Deposit_cash_Fragment.class.getSimpleName(), null, new Deposit_cash_Fragment());
            }
        });
        return view;
    }
}
