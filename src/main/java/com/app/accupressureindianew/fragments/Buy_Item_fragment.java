/*
 * A checkout screen that shows the product passed in its arguments and fills the billing and
 * shipping fields from the "data" SharedPreferences. When the form passes validation, it saves
 * those fields and sends three GET requests, one after another: the first creates the order and
 * returns its number, the second adds the product to that order, and the third runs the mail
 * script. If all three succeed, the fragment hands the order number, totals, currency and payment
 * method to Sucess_fragment. The URL fields, OrderId, currencyType and buyItemApi are shared
 * across these steps, and ErrorOccur puts the URLs back to their starting values.
 */
package com.app.accupressureindianew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the quantity buttons handled in onClick, it implements ResponseInterface, and every
 * request step calls ErrorOccur on itself directly to report a failure.
 */
public class Buy_Item_fragment extends Fragment implements View.OnClickListener, ResponseInterface {

    ImageView image;
    TextView name, price_value, doller_value, Quantity_value;
    Spinner Payment_spinner, Payment_option, country_list, SPcountry_list;
    Button submitBtn, addBtn, removeBtn;
    /**
     * The three URL fields are changing state. Each request step rebuilds one of them by keeping
     * the text up to its first '?' (or its first '=' for the mail URL) and appending a new query,
     * so that marker must stay in the initial value.
     */
    String Order_view_json = "https://shop.example/order_view_json.asp?";
    String addPoduct_json = "https://shop.example/addProduct_json.asp?";
    /**
     * callAddProductApi keeps everything up to the first '=' and appends the order number. With
     * order 1234 the query ends in "orderID=1234". A later order replaces the old number instead
     * of adding to it.
     */
    String Email_jsom = "https://www.shop.example/mail_script_json.asp?orderID=";
    /**
     * Assigned in FillOder just before the first request; the product and mail steps reuse this
     * instance, so they only work after FillOder has run.
     */
    LoginAndSignup buyItemApi;

    EditText name_txt, email_txt, address_txt, pobox_txt, city_txt, Statet_txt, telephone_txt;
    EditText SPname_txt, SPaddress_txt, SPcity_txt, SPStatet_txt, SPtelephone_txt;
    CheckBox chk_box;
    SharedPreferences sharedPreferences;
    boolean IsFirtTimeUse = false;
    /**
     * Read from the arguments in onStart and sent as productId in the second request.
     */
    String itemid;
    /**
     * Parsed from the first response, then put into the product URL, the mail URL and the "oderid"
     * value for the success screen.
     */
    int OrderId;
    /**
     * Set in FillOder from the billing country label and passed unchanged to Sucess_fragment.
     */
    String currencyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.buy_item_layout, container, false);
        // Must run before Fillprevious, which writes into the views that Initview looks up.
        Initview(v);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        Fillprevious();
        return v;
    }

    /**
     * Restores the form from the keys FillOder saves. Each value is applied only if its key
     * exists, so on a first visit the layout defaults stay.
     */
    private void Fillprevious() {
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("Cusname")) {
            name_txt.setText(sharedPreferences.getString("Cusname", ""));
        }
        if (sharedPreferences.contains("email")) {
            email_txt.setText(sharedPreferences.getString("email", ""));
        }
        if (sharedPreferences.contains("address")) {
            address_txt.setText(sharedPreferences.getString("address", ""));
        }
        if (sharedPreferences.contains("pobox")) {
            pobox_txt.setText(sharedPreferences.getString("pobox", ""));
        }
        if (sharedPreferences.contains("city")) {
            city_txt.setText(sharedPreferences.getString("city", ""));
        }
        if (sharedPreferences.contains("state")) {
            Statet_txt.setText(sharedPreferences.getString("state", ""));
        }
        // Both "pobox" and "postal" go into pobox_txt. "postal" is applied second, so it wins when
        // both exist, and FillOder writes only "postal".
        if (sharedPreferences.contains("postal")) {
            pobox_txt.setText(sharedPreferences.getString("postal", ""));
        }

        if (sharedPreferences.contains("country")) {
            // Country is stored as a spinner position, not a label, so it restores correctly only
            // while the spinner's entry order stays the same.
            country_list.setSelection(sharedPreferences.getInt("country", 0));
        }
        if (sharedPreferences.contains("telephone")) {
            telephone_txt.setText(sharedPreferences.getString("telephone", ""));
        }
        if (sharedPreferences.contains("checked")) {
            chk_box.setChecked(sharedPreferences.getBoolean("checked", false));
        }

        // Depends on "checked" having been restored just above. When it is true, shipping is
        // rebuilt from the restored billing fields, because FillOder does not save the SP keys in
        // that case.
        if (chk_box.isChecked()) {
            SPname_txt.setText(name_txt.getText());
            SPaddress_txt.setText(address_txt.getText());
            SPcity_txt.setText(city_txt.getText());
            SPStatet_txt.setText(Statet_txt.getText());
            SPcountry_list.setSelection(country_list.getSelectedItemPosition());
            SPtelephone_txt.setText(telephone_txt.getText().toString());
        } else {
            if (sharedPreferences.contains("SPname")) {
                SPname_txt.setText(sharedPreferences.getString("SPname", ""));
            }
            if (sharedPreferences.contains("SPaddress")) {
                SPaddress_txt.setText(sharedPreferences.getString("SPaddress", ""));
            }
            if (sharedPreferences.contains("SPcity")) {
                SPcity_txt.setText(sharedPreferences.getString("SPcity", ""));
            }
            if (sharedPreferences.contains("SPStatet")) {
                SPStatet_txt.setText(sharedPreferences.getString("SPStatet", ""));
            }
            if (sharedPreferences.contains("SPpostal")) {
            }

            if (sharedPreferences.contains("SPcountry")) {
                SPcountry_list.setSelection(sharedPreferences.getInt("SPcountry", 0));
            }
            if (sharedPreferences.contains("SPtelephone")) {
                SPtelephone_txt.setText(sharedPreferences.getString("SPtelephone", ""));
            }

        }
    }

    /**
     * Binds the views, wires the checkbox and the submit button, and shows the product from the
     * arguments. getArguments() must be non-null here or this throws.
     */
    private void Initview(View v) {

        name_txt = v.findViewById(R.id.name_txt);
        email_txt = v.findViewById(R.id.email_txt);
        address_txt = v.findViewById(R.id.address_txt);
        pobox_txt = v.findViewById(R.id.pobox_txt);
        city_txt = v.findViewById(R.id.city_txt);
        Statet_txt = v.findViewById(R.id.Statet_txt);
        country_list = v.findViewById(R.id.country_list);
        telephone_txt = v.findViewById(R.id.telephone_txt);
        SPname_txt = v.findViewById(R.id.SPname_txt);
        SPaddress_txt = v.findViewById(R.id.SPaddress_txt);
        SPcity_txt = v.findViewById(R.id.SPcity_txt);
        SPStatet_txt = v.findViewById(R.id.SPStatet_txt);
        SPcountry_list = v.findViewById(R.id.SPcountry_list);
        SPtelephone_txt = v.findViewById(R.id.SPtelephone_txt);
        submitBtn = v.findViewById(R.id.submitBtn);

        chk_box = v.findViewById(R.id.chk_box);
        chk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both checking and unchecking. After unchecking, the copied billing
                // values stay in the shipping fields for editing.
                SPname_txt.setText(name_txt.getText());
                SPaddress_txt.setText(address_txt.getText());
                SPcity_txt.setText(city_txt.getText());
                SPStatet_txt.setText(Statet_txt.getText());
                // Copies the country by position, so both spinners must list the same countries in
                // the same order for the choice to match.
                SPcountry_list.setSelection(country_list.getSelectedItemPosition());
                SPtelephone_txt.setText(telephone_txt.getText().toString());

            }
        });

        image = v.findViewById(R.id.image);
        name = v.findViewById(R.id.name);
        price_value = v.findViewById(R.id.price_value);
        doller_value = v.findViewById(R.id.doller_value);
        Quantity_value = v.findViewById(R.id.Quantity_value);
        // The item bought, as Product_detail_fragment's Buy hands it on.
        Glide.with(getActivity()).load(getArguments().getString("productUrl")).into(image);
        name.setText(getArguments().getString("productname"));
        // The price and dollar strings are parsed as floats in callEmailJsonApi. A non-numeric
        // value ends the last step in its catch.
        price_value.setText(getArguments().getString("price_txt"));
        doller_value.setText(getArguments().getString("doller_value"));
        // Display only. The requests and totals read qty_value from the arguments, not from this
        // view, so the +/- buttons in onClick do not change what is ordered.
        Quantity_value.setText(getArguments().getString("qty_value"));


        Payment_spinner = v.findViewById(R.id.Payment_spinner);
        Payment_option = v.findViewById(R.id.Payment_option);

        // Submitting goes straight into FillOder, which validates before anything is saved or
        // sent.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "msdsd", Toast.LENGTH_SHORT).show();
                Log.d("testing", "Click on Submit BUTTON");
                Utility.DEBUG_Log(0, "DevLog", "Fill Order");
                FillOder();
            }
        });

    }

    /**
     * Checks name, city, state, email, country, payment method and telephone in that order. The
     * first failed check shows its alert and stops. Address and postal code are optional.
     */
    private void FillOder() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();

        if (name_txt.getText().length() > 0) {
            if (city_txt.getText().length() > 0) {
                if (Statet_txt.getText().length() > 0) {
                    if (email_txt.getText().length() > 0) {
                        // Passes unless the selected country entry equals the empty string.
                        if (!country_list.getSelectedItem().equals("")) {

                            // Position 0 is refused, so the first entry of the payment list can
                            // never be submitted.
                            if (Payment_spinner.getSelectedItemPosition() > 0) {
                                if (telephone_txt.getText().length() > 0) {
                                    //------------------------------ Store info in Shared prefs----------------------------------------
                                    // ============== Check find that sipping name and address as current address----------------------------
                                    if (chk_box.isChecked()) {
                                        // When checked, shipping is overwritten with billing
                                        // before saving, and only billing keys are stored.
                                        // Fillprevious copies shipping from billing again when
                                        // "checked" is true.
                                        addNameAndAddressAsSippingAddress();
                                        SPname_txt.setText(name_txt.getText());
                                        SPaddress_txt.setText(address_txt.getText());
                                        SPcity_txt.setText(city_txt.getText());
                                        SPStatet_txt.setText(Statet_txt.getText());
                                        SPcountry_list.setSelection(country_list.getSelectedItemPosition());
                                        SPtelephone_txt.setText(telephone_txt.getText().toString());
                                        editor.putString("Cusname", SPname_txt.getText().toString());
                                        editor.putString("address", SPaddress_txt.getText().toString());
                                        editor.putString("city", city_txt.getText().toString());
                                        editor.putString("state", SPStatet_txt.getText().toString());
                                        editor.putString("postal", pobox_txt.getText().toString());
                                        editor.putInt("country", SPcountry_list.getSelectedItemPosition());
                                        editor.putString("telephone", telephone_txt.getText().toString());
                                    } else {
                                        // When unchecked, billing and shipping are saved under
                                        // separate keys so that Fillprevious can restore each one.
                                        editor.putString("Cusname", name_txt.getText().toString());
                                        editor.putString("address", address_txt.getText().toString());
                                        editor.putString("city", city_txt.getText().toString());
                                        editor.putString("state", Statet_txt.getText().toString());
                                        editor.putString("postal", pobox_txt.getText().toString());
                                        editor.putInt("country", country_list.getSelectedItemPosition());
                                        editor.putString("telephone", telephone_txt.getText().toString());

                                        editor.putString("SPname", SPname_txt.getText().toString());
                                        editor.putString("SPaddress", SPaddress_txt.getText().toString());
                                        editor.putString("SPcity", SPcity_txt.getText().toString());
                                        editor.putString("SPStatet", SPStatet_txt.getText().toString());
                                        editor.putInt("SPcountry", SPcountry_list.getSelectedItemPosition());
                                        editor.putString("SPtelephone", SPtelephone_txt.getText().toString());

                                    }
                                    // Saved in both branches, because Fillprevious decides how to
                                    // rebuild shipping from this flag.
                                    editor.putBoolean("checked", chk_box.isChecked());
                                    editor.putString("email", email_txt.getText().toString());
                                    // commit() writes synchronously, so the values are stored
                                    // before the network chain starts.
                                    editor.commit();

                                    // Uses the device timezone. Time.month is zero-based, which is
                                    // why one is added below.
                                    Time today = new Time(Time.getCurrentTimezone());
                                    today.setToNow();
                                    String strPaymentMothod = Payment_spinner.getSelectedItem().toString();
                                    // Maps the two long labels to short codes that already use '+'
                                    // for spaces. shippayment_men is appended without encodeParam,
                                    // so any other label goes into the URL as it is.
                                    if (strPaymentMothod.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")) {
                                        strPaymentMothod = "Credit+Card";
                                    } else if (strPaymentMothod.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")) {
                                        strPaymentMothod = "Paypal+Payment+Gateway";
                                    }
                                    // An empty address or postal code becomes a single space,
                                    // which encodeParam turns into "+", so neither query value is
                                    // ever empty.
                                    String address = "";
                                    String pobox = "";
                                    if (address_txt.getText().toString().length() > 0){
                                        address = address_txt.getText().toString();
                                    }else {
                                        address = " ";
                                    }
                                    if (pobox_txt.getText().toString().length() > 0){
                                        pobox = pobox_txt.getText().toString();
                                    }else {
                                        pobox = " ";
                                    }
                                    // Example: monthDay 5 and month index 2 give month 3, so the
                                    // Date is "05-03-" followed by the year.
                                    int month = today.month + 1;
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("Date", String.format("%02d", today.monthDay) + "-" + String.format("%02d", month) + "-" + today.year);
                                    params.put("Name", name_txt.getText().toString());
                                    params.put("Email", email_txt.getText().toString());
                                    params.put("add", address);
                                    params.put("po", " ");
                                    params.put("city", city_txt.getText().toString());
                                    params.put("state", Statet_txt.getText().toString());
                                    params.put("post", pobox);
                                    params.put("tele", telephone_txt.getText().toString());
                                    params.put("country", country_list.getSelectedItem().toString());
                                    params.put("shiptele", telephone_txt.getText().toString());
                                    params.put("shippayment_men", strPaymentMothod);
                                    params.put("shipping_via", Payment_option.getSelectedItem().toString());

                                    // The currency depends on an exact match of the label "India";
                                    // every other country gets the dollar currency.
                                    if (country_list.getSelectedItem().equals("India")) {
                                        currencyType = "ruppes";
                                    } else {
                                        currencyType = "doller";
                                    }

                                    buyItemApi = ApiUtils.getLoginAndSignup();
                                    // The query is appended to the field's base URL, everything up
                                    // to its '?', so a second submit does not stack parameters;
                                    // addPoduct_json and Email_jsom are rebuilt the same way.
                                    Order_view_json = Order_view_json.substring(0, Order_view_json.indexOf('?') + 1) + "add=" + encodeParam(address) + "&country=" + encodeParam(country_list.getSelectedItem().toString()) + "&Email=" + encodeParam(email_txt.getText().toString()) +
                                            "&city=" + encodeParam(city_txt.getText().toString()) + "&Date=" + String.format("%02d", today.monthDay) + "-" + String.format("%02d", month) + "-" + today.year + "&Name=" + encodeParam(name_txt.getText().toString()) +
                                            "&post=" + encodeParam(pobox) + "&shippayment_men=" + strPaymentMothod + "&shipping_via=" + encodeParam(Payment_option.getSelectedItem().toString()) + "&shiptele=" + encodeParam(telephone_txt.getText().toString()) +
                                            "&state=" + encodeParam(Statet_txt.getText().toString()) + "&tele=" + encodeParam(telephone_txt.getText().toString());

                                    Log.e("cvxvxcvx", "Order_view_json============" + Order_view_json);
                                    // The dialog opened here is closed at the end of the email
                                    // step, or when a step fails.
                                    Utility.showProgressBarDialog(getActivity());
                                    // Starts the asynchronous chain. The toast below shows before
                                    // any response arrives.
                                    callByItemApi(Order_view_json);
                                    Toast.makeText(getActivity(), "dfsf", Toast.LENGTH_SHORT).show();
                                } else
                                    Utility.GetAlert(getActivity(), "", "First fill mobile no.", false);
                            } else
                                Utility.GetAlert(getActivity(), "", "First select Payment Method", false);
                        } else
                            Utility.GetAlert(getActivity(), "", "First Fill Country", false);
                    } else
                        Utility.GetAlert(getActivity(), "", "First Fill Email", false);
                } else
                    Utility.GetAlert(getActivity(), "", "First Fill State name", false);
            } else
                Utility.GetAlert(getActivity(), "", "First Fill City name", false);
        } else
            Utility.GetAlert(getActivity(), "", "First Fill Name", false);
    }


    /**
     * First step: creates the order. Retrofit's enqueue runs the request off the main thread and,
     * on Android, delivers the callbacks on the main thread. On success it moves on to
     * callAddProductApi.
     */
    public void callByItemApi(String url) {
        Log.e("testing", "HashMap=====" + url);
        buyItemApi.getJson(url)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        try {
                            // body() is null for a non-2xx reply, so the next line throws and the
                            // catch sends the failure to ErrorOccur.
                            JsonObject jsonObject = response.body();
                            Log.e("dfsfsdfsf", "Response Body--------" + jsonObject);
                            // The "Order" member must hold a numeric string here. In the product
                            // response the same key carries "Done" instead. An error reply (no body)
                            // or any other value ends the chain in the catch.
                            OrderId = Integer.parseInt(jsonObject.get("Order").getAsString());

                            // Sends the order number, itemid from onStart, and the quantity and
                            // colour from the arguments. pSize is wrapped in single quotes, so
                            // colour "Red" becomes pSize='Red'. A missing argument is sent as the
                            // text "null".
                            addPoduct_json = addPoduct_json.substring(0, addPoduct_json.indexOf('?') + 1) + "orderID=" + OrderId + "&productId=" + encodeParam(itemid) + "&qty=" + encodeParam(getArguments().getString("qty_value")) + "&pSize='" + encodeParam(getArguments().getString("color_txt")) + "'";
                            callAddProductApi(addPoduct_json);
                        } catch (Exception e) {
                            // The failed URL is passed only for logging. ErrorOccur also resets
                            // all three URL fields.
                            ErrorOccur(url);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.d("dasadad", "Exception=====Notic" + t.getMessage());
                        ErrorOccur(url);
                    }
                });
    }

    /**
     * Second step: adds the product line to the order. It continues to the mail step only when
     * "Order" reads "Done".
     */
    public void callAddProductApi(String url) {
        Log.e("testing", "callAddProductApi" + url);
        buyItemApi.getJson(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {


                    JsonObject jsonObject = response.body();
                    if (jsonObject.get("Order").getAsString().equals("Done")) {
                        // Rebuilds the mail URL from its prefix with the OrderId saved by the
                        // first step, then runs the last step.
                        Email_jsom = Email_jsom.substring(0, Email_jsom.indexOf('=') + 1) + OrderId;
                        callEmailJsonApi(Email_jsom);

                    } else {
                        // This branch does not go through ErrorOccur, so the URL fields keep their
                        // built values. The next submit still rebuilds them from their prefixes.
                        Utility.hideProgressBar();
                        Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);
                    }

                } catch (Exception e) {
                    Log.e("testing", "Exception==========" + e.getMessage());
                    e.printStackTrace();
                    ErrorOccur(url);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                ErrorOccur(url);
            }
        });
    }

    /**
     * Last step: runs the mail script for the order and, on success, switches to the success
     * screen.
     */
    public void callEmailJsonApi(String url) {
        Log.e("testing", "callEmailJsonApi" + url);
        buyItemApi.getJson(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {


                    JsonObject jsonObject = response.body();
                    // The chain ends only when "Info" is "True"; any other value reports an error.
                    // The progress dialog opened in FillOder is hidden on every outcome.
                    if (jsonObject.get("Info").getAsString().equals("True")) {

                        Bundle bnd = new Bundle();
                        bnd.putString("oderid", "" + OrderId);
                        // Example: qty "2" and price "150.0" give 300.0, which the next line
                        // concatenates into "300.0  ".
                        int qty = Integer.parseInt(getArguments().getString("qty_value"));
                        float price = Float.parseFloat(getArguments().getString("price_txt"));

                        bnd.putString("ammount", qty * price + "  ");  // Passing ammount
                        // The dollar total is worked out the same way: qty "2" times "2.5" gives
                        // "5.0  ".
                        bnd.putString("dollar", qty * Float.parseFloat(getArguments().getString("doller_value")) + "  ");
                        bnd.putString("currencyType", currencyType);
                        bnd.putString("PaymentMethod", Payment_spinner.getSelectedItem().toString());
                        // Replaces whatever fills R.id.fragments with Sucess_fragment, tagged
                        // "Sucess_fragment", with the bundle built above as its arguments.
                        Utility.FragmentReplace(getActivity(), R.id.fragments, "Sucess_fragment", bnd, new Sucess_fragment());
                        Utility.hideProgressBar();
                    } else {
                        ErrorOccur(url);
                    }

                } catch (Exception e) {
                    // An exception in this step only hides the dialog and logs it. No alert is
                    // shown and the URL fields are not reset.
                    Utility.hideProgressBar();
                    e.printStackTrace();
                    Log.e("testing", "Exception=========On Email Json" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notice" + t.getMessage());
                ErrorOccur(url);
            }
        });
    }

    /**
     * Form-encodes a value as UTF-8, so "A B&C" becomes "A+B%26C". A null value becomes the
     * literal "null" so the URL concatenation never fails. UTF-8 is a charset every Java platform
     * must support, so the catch only wraps the checked exception.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /*================================================
          Add Name and address as sipping name and addres
      =======================================================*/
    private void addNameAndAddressAsSippingAddress() {
        // This is the same billing-to-shipping copy that the checkbox listener does. FillOder
        // repeats it inline right after calling this method.
        SPname_txt.setText(name_txt.getText());
        SPaddress_txt.setText(address_txt.getText());
        SPcity_txt.setText(city_txt.getText());
        SPStatet_txt.setText(Statet_txt.getText());
        SPcountry_list.setSelection(country_list.getSelectedItemPosition());
        SPtelephone_txt.setText(telephone_txt.getText().toString());


    }

    @Override
    public void onStart() {
        super.onStart();
        // Read here, after the view is created and before the first request reads it in
        // callByItemApi.
        itemid = getArguments().getString("itemid");
    }

    @Override
    public void onClick(View v) {
        // Increments or decrements the displayed quantity, parsing the current text as an integer.
        // Removing never goes below 1: at 1 the alert is shown and the value stays.
        int qty;
        switch (v.getId()) {
            case R.id.addBtn:
                qty = Integer.parseInt(Quantity_value.getText().toString());
                qty = qty + 1;
                Quantity_value.setText("" + qty);
                break;
            case R.id.removeBtn:
                qty = Integer.parseInt(Quantity_value.getText().toString());
                if (qty > 1) {
                    qty = qty - 1;
                    Quantity_value.setText("" + qty);
                } else {
                    Utility.GetAlert(getActivity(), "", "You have already Minimum quantity", false);
                }
                break;
        }

    }

    @Override
    public void TaskComplate(String APITYPE, String response) {
        // Only logs. The order chain reports through Retrofit callbacks, not through this method.
        Log.e("testing", "TaskCoplated called");
    }

    @Override
    public void ErrorOccur(String ApiType) {
        // Closes the loader, reports a failed step and puts the three base URLs back.
        Utility.hideProgressBar();
        Utility.GetAlert(getActivity(), "", "Order id fail try again", true);
        Log.d("DevLog", "Error occur" + ApiType);
        // These literals must match the field initializers, so the next submit's prefix-based
        // rebuilds start from clean base URLs.
        Order_view_json = "https://shop.example/order_view_json.asp?";
        addPoduct_json = "https://shop.example/addProduct_json.asp?";
        Email_jsom = "https://www.shop.example/mail_script_json.asp?orderID=";

    }
}
