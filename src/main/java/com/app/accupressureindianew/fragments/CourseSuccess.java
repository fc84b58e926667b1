/*
 * Shows a course price in rupees and dollars and, when the payment button is tapped, opens
 * Payments_Methods with the course details. onCreateView inflates the layout and wires the button.
 * onStart fills the two amount labels from the "ruppes" and "dollar" arguments each time the
 * fragment starts.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;

public class CourseSuccess extends Fragment{

	TextView amount;
	private Button paymentbtn;
	TextView dollar_txt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.course_success_layout, container, false);
		InitiView(view);
		Utility.hideKeyboard(getActivity());
		return view;
	}

	private void InitiView(View view) {
		amount=view.findViewById(R.id.amount);
		paymentbtn=view.findViewById(R.id.paymentbtn);
		dollar_txt = view.findViewById(R.id.dollar_txt);
		paymentbtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The tap does nothing unless the arguments carry "PaymentMethod". Here and in
                // onStart, getArguments() must not be null, or the call throws.
                if (getArguments().containsKey("PaymentMethod")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",
                            getArguments().getString("id"));
                    bundle.putString("PaymentMethod",
                            getArguments().getString("PaymentMethod"));
                    // id, PaymentMethod and ProductId are copied through from the arguments, and
                    // Mode is always "Course".
                    bundle.putString("Mode",
                            "Course");

                    bundle.putString("ProductId", getArguments().getString("ProductId"));
                    Utility.FragmentReplace(getActivity(),
                            R.id.fragments,
                            Payments_Methods.class.getSimpleName(),
                            bundle,new Payments_Methods());
                }
            }
        });
	}
	

	@Override
	public void onStart() {
		super.onStart();
		amount.setText(getArguments().getString("ruppes"));
		dollar_txt.setText(getArguments().getString("dollar"));
	}
	

}
