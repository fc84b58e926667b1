/*
 * Shows an order summary after checkout and then moves on to payment. onCreateView inflates and
 * wires the views through Initview, and onStart fills them from the "oderid", "ammount" and
 * "dollar" arguments, computing discount, shipping and total for the rupee and dollar amounts with
 * four tiered helper methods. The payment button clears the local cart database, resets the cart
 * count on HomeActivity, and replaces this screen with Payments_Methods. The figures are
 * recomputed from the arguments on each onStart.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.database.DatabaseHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Sucess_fragment extends Fragment {
    TextView amount;
    TextView billValue;
    Button paymentbtn;
    TextView dollar;
    ImageView image;
    TextView price_value;
    TextView Quantity_value;
    TextView discountDollarTxt;
    TextView shippingDollarCharge;
    TextView totalPaidAmountDollar;
    TextView doller_value;
    TextView name;
    TextView discountINRTxt;
    TextView shippingINRCharge;
    TextView totalPaidAmountINR;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.success_layout, container, false);
        // The views must be bound here because onStart, which runs after onCreateView, writes into
        // all of them.
        Initview(view1);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);

        Utility.hideKeyboard(getActivity());
        return view1;
    }

    private void Initview(View view1) {
        amount = view1.findViewById(R.id.amount);

        billValue = view1.findViewById(R.id.billValue);
        paymentbtn = view1.findViewById(R.id.paymentbtn);
        dollar = view1.findViewById(R.id.dollar);
        paymentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0, "Debug", "Payment method :- " + getArguments().getString("PaymentMethod"));
                // The cart table is emptied and the badge set to "0" before navigating, so the
                // next screen starts from an empty cart.
                new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION).DeleteAllItem();
                ((HomeActivity) getActivity()).totalItemCard.setText("0");

                Bundle bundle = new Bundle();
                // The order id read under "oderid" is passed on under the key "id".
                bundle.putString("id", getArguments().getString("oderid"));
                bundle.putString("PaymentMethod", getArguments().getString("PaymentMethod"));
                bundle.putString("Mode", "Product");

                Utility.FragmentReplace(getActivity(), R.id.fragments, Payments_Methods.class.getSimpleName(), bundle, new Payments_Methods());

            }
        });

        discountINRTxt = view1.findViewById(R.id.discountINRTxt);
        discountDollarTxt = view1.findViewById(R.id.discountDollarTxt);
        shippingINRCharge = view1.findViewById(R.id.shippingINRCharge);
        shippingDollarCharge = view1.findViewById(R.id.shippingDollarCharge);
        totalPaidAmountINR = view1.findViewById(R.id.totalPaidAmountINR);
        totalPaidAmountDollar = view1.findViewById(R.id.totalPaidAmountDollar);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Bill number shown is the order id offset by 1000
        billValue.setText(Integer.parseInt(getArguments().getString("oderid")) + 1000 + "");
        Double formattedValue = Double.parseDouble(getArguments().getString("ammount"));
        // Pattern "##" prints no decimal digits, rounding half-even by default: 1234.5 shows as
        // "1234"; "##.##" below keeps up to two decimals and drops trailing zeros, so 12.50 shows
        // as "12.5".
        amount.setText(new DecimalFormat("##").format(formattedValue));
        Double formattedDoller = Double.parseDouble(getArguments().getString("dollar"));
        dollar.setText(new DecimalFormat("##.##").format(formattedDoller));


        double discountINRAmount = getDiscountINR(Double.parseDouble(getArguments().getString("ammount")));
        Utility.DEBUG_Log(0, "discountINR", "discountINR : " + discountINRAmount);


        double discountDollarAmount = getDiscountDollar(Double.parseDouble(getArguments().getString("dollar")));
        Utility.DEBUG_Log(0, "discountDollar", "discountDollar : " + discountDollarAmount);


        double shippingINRAmount = shippingChargeINR(Double.parseDouble(getArguments().getString("ammount")));
        Utility.DEBUG_Log(0, "shippingINR", "shippingINR  : " + shippingINRAmount);


        double shippingDollarAmount = shippingChargeDollar(Double.parseDouble(getArguments().getString("dollar")));
        Utility.DEBUG_Log(0, "shippingDollar", "shippingDollar : " + shippingDollarAmount);

        // Rupee total is amount minus discount plus shipping; for 3000 the discount is 300 and
        // shipping 300, giving 3000.
        double totalPaidINRAmount = (Double.parseDouble(getArguments().getString("ammount")) - discountINRAmount) + shippingINRAmount;
        // Dollar shipping is left out here and added when the total is displayed below.
        double totalPaidDollarAmount = (Double.parseDouble(getArguments().getString("dollar")) - discountDollarAmount);


        discountINRTxt.setText("" + new DecimalFormat("##").format(discountINRAmount));
        discountDollarTxt.setText("" + new DecimalFormat("##.##").format(discountDollarAmount));
        shippingINRCharge.setText("" + new DecimalFormat("##").format(shippingINRAmount));
        shippingDollarCharge.setText("" + new DecimalFormat("##.##").format(shippingDollarAmount));
        totalPaidAmountINR.setText("" + new DecimalFormat("##").format(totalPaidINRAmount));
        totalPaidAmountDollar.setText("" + new DecimalFormat("##.##").format(totalPaidDollarAmount + shippingDollarAmount));


    }

    /**
     * Tiered dollar shipping: 30 up to 30; from above 30 to 200 it equals the amount itself; above
     * 200 and below 400 it is 80 percent, so 250 gives 200; from 400 up it is half, so 500 gives
     * 250. Results pass through float, so they carry float precision.
     */
    private double shippingChargeDollar(double itemAmountDollar) {


        if (itemAmountDollar <= 30) {
            return 30;
        } else if (itemAmountDollar > 30 && itemAmountDollar <= 200) {
            // Formatting with Locale.ROOT symbols yields a '.' decimal separator that
            // Double.valueOf can parse whatever the device locale; the amount is rounded to at
            // most two decimals first.
            double v = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(itemAmountDollar));
            return (float) v;
        } else if (itemAmountDollar > 200 && itemAmountDollar < 400) {
            Double v = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(itemAmountDollar));
            return (float) (v * 0.8);
        } else if (itemAmountDollar >= 400) {
            Double v = Double.valueOf(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(itemAmountDollar));
            return (float) (v * 0.5);
        }
        // Reached only for NaN, where every comparison above is false.
        return 0;

    }


    /**
     * Tiered dollar discount: none up to 100, 10 percent above 100 up to 200 (150 gives 15), 20
     * percent up to 2000, 30 percent above. The quotient is narrowed to float before multiplying.
     */
    private double getDiscountDollar(double itemAmountdollar) {

        if (itemAmountdollar <= 100)
            return 0;
        else if (itemAmountdollar > 100 && itemAmountdollar <= 200) {
            return (float) (itemAmountdollar / 100) * 10;
        } else if (itemAmountdollar > 200 && itemAmountdollar <= 2000) {
            return (float) (itemAmountdollar / 100) * 20;

        } else if (itemAmountdollar > 2000) {
            return (float) (itemAmountdollar / 100) * 30;
        }
        return 0;
    }

    /**
     * Tiered rupee discount: none up to 2000, 10 percent to 5000, 20 percent to 10000. The fourth
     * branch is reached only above 10000 up to 30000, since smaller amounts returned earlier, and
     * gives 30 percent; above 30000 it is 40 percent.
     */
    private double getDiscountINR(double itemAmountINR) {

        if (itemAmountINR <= 2000)
            return 0;
        else if (itemAmountINR > 2000 && itemAmountINR <= 5000) {
            return (itemAmountINR / 100) * 10;
        } else if (itemAmountINR > 5000 && itemAmountINR <= 10000) {
            return (itemAmountINR / 100) * 20;
        } else if (itemAmountINR > 1000 && itemAmountINR <= 30000) {
            return (itemAmountINR / 100) * 30;
        } else if (itemAmountINR > 30000) {
            return (itemAmountINR / 100) * 40;
        }
        // Reached only for NaN, where every comparison above is false.
        return 0;
    }

    /**
     * Tiered rupee shipping: 100 up to 500, 150 up to 2000, 300 up to 5000, and above that 80
     * percent of the amount, so 6000 gives 4800. With 290 returning 0 only for NaN.
     */
    private double shippingChargeINR(double itemAmountINR) {
        if (itemAmountINR <= 500) {
            return 100;
        } else if (itemAmountINR > 500 && itemAmountINR <= 2000) {
            return 150;
        } else if (itemAmountINR > 2000 && itemAmountINR <= 5000) {
            return 300;
        } else if (itemAmountINR > 5000) {
            return (float) (itemAmountINR * 0.8);
        }
        return 0;
    }

}
