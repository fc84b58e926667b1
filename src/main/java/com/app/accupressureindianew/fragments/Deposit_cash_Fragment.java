/*
 * Shows the cash-deposit screen and makes the home activity's toolbar1 visible. Tapping continue
 * returns to the Homepage_fragment entry on the back stack and pops the entries above it.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

public class Deposit_cash_Fragment extends Fragment {

	Button continuebtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		View view = inflater.inflate(R.layout.deposit_cash_layout, container, false);
		Utility.hideKeyboard(getActivity());
		((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
		continuebtn=view.findViewById(R.id.continuebtn);
		continuebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Pops every back stack entry above the one named after Homepage_fragment's
				// simple name, so that screen shows again.
				getActivity().getSupportFragmentManager().popBackStack(Homepage_fragment.class.getSimpleName(),0);
		
			}
		});
		return view;
	}

}
