/*
 * Collects a customer's contact details and places a shop order in three chained requests: the
 * order itself, one add-product request per cart item, and an order email. onStart restores the
 * saved details from the "data" preferences and reloads the cart from the database. FillOder
 * validates the form, saves it and sends the order request. TaskComplate tells the replies apart
 * by URL and sends the next step. When the email reply is "True", the cart is cleared and the
 * totals go to Sucess_fragment. ErrorOccur re-enables submit and resets the URL fields.
 */
package com.app.accupressureindianew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Async.AsynclassVolly;
import com.app.accupressureindianew.Async.AsynclassVollyPost;
import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CartListAdapter;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;
import com.app.accupressureindianew.interfaces.ResponseInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets network replies because it passes itself as the ResponseInterface of each request it
 * starts.
 */
public class Fill_user_detail extends Fragment implements DatabaseChange,
        ResponseInterface {

    /**
     * Set in onStart to the private "data" preferences that FillOder also writes, so saved details
     * come back on the next start.
     */
    SharedPreferences sharedPreferences;

    /**
     * The selected label of Payment_spinner becomes the query's payment value and is also passed
     * on to the next screen. Payment_option supplies shipping_via.
     */
    Spinner Payment_spinner;
    Spinner Payment_option;
    EditText name_txt,
            email_txt,
            address_txt,
            pobox_txt,
            city_txt,
            Statet_txt,
            postal_txt,
            telephone_txt;

    Spinner country_list;
    Button submitBtn;
    boolean IsFirtTimeUse = false;

    /**
     * Base order URL. TaskComplate rebuilds the expected reply key from it plus orderQuery, and
     * ErrorOccur resets it to this same value.
     */
    String Order_view_json = "https://shop.example/order_view_json.asp";
    String liv = "https://shop.example/order_view_json.asp";
    /**
     * Ends in '=' so that TaskComplate can append the order id. ErrorOccur puts the bare base
     * back.
     */
    String Email_jsom = "https://www.shop.example/mail_script_json.asp?orderID=";
    CartListAdapter adapter;

    /**
     * Rebuilt from its base for every cart item. TaskComplate recognises add-product replies by
     * this base as a prefix, so the two literals must match.
     */
    String addProduct_json = "https://shop.example/addProduct_json.asp?";
    DatabaseChange databaseChange;
    ListView item_list;
    String itemid;

    /**
     * After the add-product loop, this holds the index of the last item queued. Each "Done"
     * response counts it down, and the one that finds it at 0 sends the email request.
     */
    int ItemCounter = 0;
    /**
     * The totals are added up in TaskComplate, from zero for each order.
     */
    int TotalAmmount = 0;
    /**
     * Dollar total, a double because item dollar prices may have fractions, e.g. 4.5 × 3 = 13.5.
     */
    double Dollarammount = 0;
    final String TAG = Fill_user_detail.class.getSimpleName();

    /**
     * Order number from the order reply. It is used in each add-product URL, in the email URL and
     * in the bundle for Sucess_fragment.
     */
    String OrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.user_detail_fill, container,
                false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        return view;
    }

    /**
     * Binds the views and wires submit. It runs from onCreateView, before onStart writes saved
     * values into these same fields.
     */
    private void Initview(View view) {
        name_txt = view.findViewById(R.id.name_txt);
        email_txt = view.findViewById(R.id.email_txt);
        address_txt = view.findViewById(R.id.address_txt);
        pobox_txt = view.findViewById(R.id.pobox_txt);
        city_txt = view.findViewById(R.id.city_txt);
        Statet_txt = view.findViewById(R.id.Statet_txt);
        postal_txt = view.findViewById(R.id.postal_txt);
        country_list = view.findViewById(R.id.country_list);
        telephone_txt = view.findViewById(R.id.telephone_txt);
        submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.hideKeyboard(getActivity());
                FillOder();
            }
        });
        Payment_spinner = view.findViewById(R.id.Payment_spinner);
        Payment_option = view.findViewById(R.id.Payment_option);
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: connection, email
     * format, name, city, state, non-blank email, country, payment method, phone. Because the
     * format check comes first, a blank email reports "Email id not valid" rather than "First Fill
     * Email". Only when all checks pass are the details saved and the order sent.
     */
    private void FillOder() {
        final SharedPreferences.Editor sharedPreferencesEditor = getActivity()
                .getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        if (Utility.isConnectingToInternet(getActivity())) {
            if (isValidEmail(email_txt.getText())) {
                if (name_txt.getText().length() > 0) {
                    if (city_txt.getText().length() > 0) {
                        if (Statet_txt.getText().length() > 0) {
                            if ((email_txt.getText().toString().trim().length() > 0)) {
                                // A country entry equal to the empty string counts as not chosen.
                                if (!country_list.getSelectedItem().equals("")) {
                                    // Position 0 counts as no payment method, so choosing the
                                    // first entry is rejected.
                                    if (Payment_spinner.getSelectedItemPosition() > 0) {
                                        if (telephone_txt.getText().length() > 0) {
                                            sharedPreferencesEditor.putString("Cusname", name_txt.getText().toString());
                                            sharedPreferencesEditor.putString("address", address_txt.getText().toString());
                                            sharedPreferencesEditor.putString("pobox", pobox_txt.getText().toString());
                                            sharedPreferencesEditor.putString("city", city_txt.getText().toString());
                                            sharedPreferencesEditor.putString("state", Statet_txt.getText().toString());
                                            sharedPreferencesEditor.putString("postal", postal_txt.getText().toString());
                                            // Country is stored as a spinner position rather than
                                            // text, so restoring it depends on the entries keeping
                                            // their order.
                                            sharedPreferencesEditor.putInt("country", country_list.getSelectedItemPosition());
                                            sharedPreferencesEditor.putString("telephone", telephone_txt.getText().toString());
                                            sharedPreferencesEditor.putString("email", email_txt.getText().toString());
                                            // commit writes synchronously before the network call,
                                            // so the form is refilled by onStart even if the order
                                            // later fails.
                                            sharedPreferencesEditor.commit();
                                            Time today = new Time(
                                                    Time.getCurrentTimezone());
                                            today.setToNow();
                                            String payment_methd = Payment_spinner.getSelectedItem().toString();
                                            // The two long labels map to short server values with
                                            // '+' for spaces, and any other label is sent as it
                                            // is. This is the one value in orderQuery not passed
                                            // through Uri.encode, so those '+' signs reach the URL
                                            // unchanged.
                                            if (payment_methd
                                                    .equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")) {
                                                payment_methd = "Credit+Card";
                                            } else if (payment_methd
                                                    .equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")) {
                                                payment_methd = "Paypal+Payment+Gateway";
                                            }

                                            String pos = "";
                                            String adds = "";
                                            // A blank postal code or address is replaced by a
                                            // single space, and the query below uses these
                                            // replaced values.
                                            if (postal_txt.getText().toString().length() > 0) {
                                                pos = postal_txt.getText().toString();
                                            } else {
                                                pos = " ";
                                            }
                                            if (address_txt.getText().length() > 0) {
                                                adds = address_txt.getText().toString();
                                            } else {
                                                adds = " ";
                                            }
                                            Map<String, String> dataMap = new HashMap<String, String>();
                                            // The date is day-month-year with a two-digit day and
                                            // month. Time counts months from 0, hence the +1:
                                            // monthDay 5 and month 2 give 05-03, then the year.
                                            // orderQuery repeats this format.
                                            dataMap.put("Date",
                                                    String.format("%02d",today.monthDay)
                                                            + "-"
                                                            + String.format("%02d",
                                                            today.month + 1)
                                                            + "-" + today.year);
                                            dataMap.put("Name", name_txt
                                                    .getText().toString());
                                            dataMap.put("Email", email_txt
                                                    .getText().toString());
                                            dataMap.put("add", adds);
                                            dataMap.put("po", pobox_txt
                                                    .getText().toString());
                                            dataMap.put("city", city_txt
                                                    .getText().toString());
                                            dataMap.put("state", Statet_txt
                                                    .getText().toString());
                                            dataMap.put("post",
                                                    pos);
                                            dataMap.put("tele", telephone_txt
                                                    .getText().toString());
                                            dataMap.put("country",
                                                    country_list.getSelectedItem()
                                                            .toString());
                                            dataMap.put("shiptele", telephone_txt
                                                    .getText().toString());
                                            dataMap.put("shippayment_men",
                                                    payment_methd);
                                            dataMap.put("shipping_via",
                                                    Payment_option
                                                            .getSelectedItem()
                                                            .toString());
                                            // Parsing and converting back to a string leaves the
                                            // URL text as it was. The result is what TaskComplate
                                            // later prefixes to orderQuery.
                                            Uri builder = Uri.parse(Order_view_json);
                                            Order_view_json = builder.toString();
                                            Utility.DEBUG_Log(0, "DevLog", "Uri d:- " + builder);
                                            Utility.DEBUG_Log(0, "DevLog", Order_view_json);


                                            // Only an exact "India" selection marks the order as
                                            // rupees; anything else is dollars. The value reaches
                                            // Sucess_fragment as currencyType.
                                            if(country_list.getSelectedItem().equals("India")){
                                                currencyType = "ruppes";
                                            }else{
                                                currencyType = "doller";
                                            }

                                            Log.i("Dfsdfsdfsdf",Order_view_json + dataMap);

                                            // Order_view_json + orderQuery is both the request
                                            // URL and the key TaskComplate matches. So neither may
                                            // change before the order response arrives.
                                            orderQuery = "?add=" + Uri.encode(adds) +
                                                    "&country=" + Uri.encode(country_list.getSelectedItem().toString()) +
                                                    "&Email=" + Uri.encode(email_txt.getText().toString()) +
                                                    "&city=" + Uri.encode(city_txt.getText().toString()) +
                                                    "&Date=" +  String.format("%02d", today.monthDay) + "-" + String.format("%02d", today.month + 1) + "-" + today.year +
                                                    "&Name=" + Uri.encode(name_txt.getText().toString()) +
                                                    "&post=" + Uri.encode(pos) +
                                                    "&shippayment_men=" + payment_methd +
                                                    "&shipping_via=" + Uri.encode(Payment_option.getSelectedItem().toString()) +
                                                    "&shiptele=" + Uri.encode(telephone_txt.getText().toString()) +
                                                    "&state=" + Uri.encode(Statet_txt.getText().toString()) +
                                                    "&tele=" + Uri.encode(telephone_txt.getText().toString()) +
                                                    "&po=" + Uri.encode(pobox_txt.getText().toString());

                                            // The response comes back through TaskComplate or
                                            // ErrorOccur, which are the callbacks this fragment
                                            // implements. Submit stays off until the order ends in
                                            // an error, so a second tap places no second order.
                                            submitBtn.setEnabled(false);
                                            new AsynclassVollyPost(
                                                    getActivity(), Order_view_json + orderQuery, null, this
                                            );

                                        } else {
                                            Utility.GetAlert(getActivity(), "",
                                                    "First enter contact no.",
                                                    false);
                                        }

                                    } else {
                                        Utility.GetAlert(getActivity(), "",
                                                "First select payment method",
                                                false);
                                    }
                                } else {
                                    Utility.GetAlert(getActivity(), "",
                                            "First Fill Country", false);
                                }
                            } else {
                                Utility.GetAlert(getActivity(), "",
                                        "First Fill Email", false);
                            }
                        } else {
                            Utility.GetAlert(getActivity(), "",
                                    "First Fill State name", false);
                        }
                    } else {
                        Utility.GetAlert(getActivity(), "",
                                "First Fill City name", false);
                    }
                } else {
                    Utility.GetAlert(getActivity(), "", "First Fill Name",
                            false);
                }
            } else {
                Utility.GetAlert(getActivity(), "", "Email id not valid",
                        false);
            }
        } else {
            Utility.GetAlert(getActivity(), "",
                    "Check Internet Connection First", false);
        }
    }

    /**
     * Cart rows read from the database on each onStart. TaskComplate walks this list, so its size
     * sets how many add-product requests go out.
     */
    List<CARTDATA> cartlist;

    @Override
    public void onStart() {
        super.onStart();
        sharedPreferences = getActivity().getSharedPreferences("data",
                Context.MODE_PRIVATE);

        // Each field is restored only if its key was saved, so a first visit keeps the layout's
        // defaults.
        if (sharedPreferences.contains("Cusname"))
            name_txt.setText(sharedPreferences.getString("Cusname", ""));
        if (sharedPreferences.contains("email"))
            email_txt.setText(sharedPreferences.getString("email", ""));
        if (sharedPreferences.contains("address"))
            address_txt.setText(sharedPreferences.getString("address", ""));
        if (sharedPreferences.contains("pobox"))
            pobox_txt.setText(sharedPreferences.getString("pobox", ""));
        if (sharedPreferences.contains("city"))
            city_txt.setText(sharedPreferences.getString("city", ""));
        if (sharedPreferences.contains("state"))
            Statet_txt.setText(sharedPreferences.getString("state", ""));
        if (sharedPreferences.contains("postal"))
            postal_txt.setText(sharedPreferences.getString("postal", ""));
        // Country comes back as a position, matching the putInt in FillOder.
        if (sharedPreferences.contains("country"))
            country_list.setSelection(sharedPreferences.getInt("country", 0));
        if (sharedPreferences.contains("telephone"))
            telephone_txt
                    .setText(sharedPreferences.getString("telephone", ""));
        DatabaseHandler handler = new DatabaseHandler(getActivity(),
                Constants.DATABASE, null, Constants.DATABASEVERSION);
        // Reloaded on every start, so the order covers the cart as it stands now.
        cartlist = handler.getItems();
    }

    /**
     * Left empty, so database changes have no effect on this screen.
     */
    @Override
    public void Changed() {

    }

    /**
     * Dispatches on APITYPE: an exact match with the order URL, any URL with the add-product
     * prefix, or an exact match with the current email URL. Any other value is ignored. In each
     * branch, a parse failure or missing key goes to ErrorOccur.
     */
    @Override
    public void TaskComplate(String APITYPE, String Json) {
        Log.i("kj", Json);
        Log.i("orderveo", Order_view_json);
        Log.i("APOITYOE", APITYPE);
        // Rebuilt from the same two fields the request used. If either changed in between, the
        // order reply would match no branch.
        String api = Order_view_json + orderQuery;
        Utility.DEBUG_Log(0, "DevLog", "response :- " + Json);
        if (APITYPE.equals(api)) {
            Utility.DEBUG_Log(0, "DevLog", "Order View response :-" + Json);
            try {
                JSONObject jsonObject = new JSONObject(Json);
                // A reply without an "Order" key throws JSONException and ends in ErrorOccur
                // before any item request is sent.
                OrderId = jsonObject.getString("Order");
                TotalAmmount = 0;
                Dollarammount = 0;
                // This first pass only builds and logs each item's URL. Requests and totals come
                // from the second pass.
                for (int i = 0; i < cartlist.size(); i++) {
                    addProduct_json = "https://shop.example/addProduct_json.asp?";
                    // The size value is wrapped in single quotes, URL-encoded. For example:
                    // orderID=12&productId=7&qty=2&pSize='Matte%20Bronze'.
                    addProduct_json = addProduct_json + "orderID=" + OrderId
                            + "&" + "productId=" + cartlist.get(i).getITEMID()
                            + "&" + "qty=" + cartlist.get(i).getQTY()
                            + "&pSize='" + Uri.encode(cartlist.get(i).getSIZE()) + "'";
                    Utility.DEBUG_Log(0, TAG, "ITEM PRice " + addProduct_json);
                    Utility.DEBUG_Log(
                            0,
                            TAG,
                            "ITEM PRice  indian : "
                                    + cartlist.get(i).getITEMPRICE()
                                    + " Quantity : "
                                    + cartlist.get(i).getQTY());
                    Utility.DEBUG_Log(
                            0,
                            TAG,
                            "ITEM PRICE DOLLAR  :  "
                                    + cartlist.get(i).getDoller()
                                    + " Quantity : " + cartlist.get(i).getQTY());
                    Log.i("FDsfdsfsdf",addProduct_json);
                }

                for (int i = 0; i < cartlist.size(); i++) {
                    addProduct_json = "https://shop.example/addProduct_json.asp?";
                    addProduct_json = addProduct_json + "orderID=" + OrderId
                            + "&" + "productId=" + cartlist.get(i).getITEMID()
                            + "&" + "qty=" + cartlist.get(i).getQTY()
                            + "&pSize='" + Uri.encode(cartlist.get(i).getSIZE()) + "'";
                    Utility.DEBUG_Log(0, "DevLog", "add product :- "
                            + addProduct_json);
                    Utility.DEBUG_Log(0, "DevLog", "add product :- "
                            + addProduct_json);
                    // Prices and quantities are strings: price "250" with quantity "3" adds 750. A
                    // price that is not a whole number makes parseInt throw, which ends in
                    // ErrorOccur after the earlier items' requests have already been sent.
                    int Ammount = (Integer.parseInt(cartlist.get(i).getITEMPRICE()) * Integer
                            .parseInt(cartlist.get(i).getQTY()));

                    double dollarap = (Double.parseDouble(cartlist.get(i).getDoller()) * Integer
                            .parseInt(cartlist.get(i).getQTY()));
                    Dollarammount = Dollarammount + dollarap;
                    TotalAmmount = TotalAmmount + Ammount;
                    // After the loop, ItemCounter is the last index. With 3 items it is 2: the
                    // first two "Done" replies take it to 1 and then 0, and the third finds 0 and
                    // sends the email. With an empty cart the loop sends nothing, so no email
                    // request follows.
                    ItemCounter = i;
                    new AsynclassVolly(getActivity(), addProduct_json, this);
                    Utility.DEBUG_Log(0, "DevLog", "next Api :- "
                            + addProduct_json);

                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorOccur(APITYPE);
            }
        } else if (APITYPE.startsWith("https://shop.example/addProduct_json.asp?")) {
            Utility.DEBUG_Log(0, "DevLog", "Counter :- " + ItemCounter + "Size :- "
                    + (cartlist.size() - 1));
            Utility.DEBUG_Log(0, "DevLog", "Add product Json:- " + Json);
            try {
                JSONObject jsonObject = new JSONObject(Json);
                String check = jsonObject.getString("Order");
                if (check.equals("Done")) {
                    // The email request goes out once every item's response has said "Done": the
                    // counter counts down from the last item's index, one step per "Done".
                    if (ItemCounter-- == 0) {
                        // Everything up to and including the first '=' is kept and the id
                        // appended, so the URL holds one id even after earlier orders; e.g. id 12
                        // ends it with orderID=12.
                        Email_jsom = Email_jsom.substring(0, Email_jsom.indexOf('=') + 1) + OrderId;
                        new AsynclassVolly(getActivity(), Email_jsom, this);
                    }

                } else {
                    // A reply other than "Done" is not counted, so the countdown never reaches the
                    // email step for this order. Submit is re-enabled so the user can try again.
                    submitBtn.setEnabled(true);
                    Utility.GetAlert(
                            getActivity(),
                            "",
                            "We have getting some problem is server side please try after some time",
                            false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorOccur(APITYPE);
            }
        } else if (APITYPE.equals(Email_jsom)) {
            Utility.DEBUG_Log(0, "DevLog", "Email Send APi");
            try {
                JSONObject jsonObject = new JSONObject(Json);
                String check = jsonObject.getString("Info");
                // The chain only continues on "True"; anything else is an error. The cart is
                // emptied before switching screens. The totals go in as strings, for example
                // "750" and "13.5".
                if (check.equals("True")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("oderid", OrderId);
                    bundle.putString("ammount", "" + TotalAmmount);
                    bundle.putString("dollar", "" + Dollarammount);
                    bundle.putString("currencyType", currencyType);
                    // The label as shown in the spinner, not the shortened query value, is passed
                    // on.
                    bundle.putString("PaymentMethod",Payment_spinner.getSelectedItem().toString());
                    Utility.DEBUG_Log(0, "DevLog", "Delete All item in cart");
                    DatabaseHandler handler = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
                    // The cart rows are deleted and the badge set to "0" before the screen switch.
                    // The cast requires HomeActivity as host.
                    handler.DeleteAllItem();
                    ((HomeActivity) getActivity()).totalItemCard.setText("0");
                    Utility.FragmentReplace(getActivity(),
                            R.id.fragments,
                            "Sucess_fragment",
                            bundle,new Sucess_fragment());
                } else {
                    ErrorOccur(APITYPE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorOccur(APITYPE);
            }
        }
    }

    /**
     * FillOder sets orderQuery and TaskComplate reads it back to match the order reply.
     * currencyType is set in FillOder and passed on with the totals.
     */
    String orderQuery,currencyType;

    /**
     * Also called from each catch block in TaskComplate. It shows a short toast, lets the user
     * submit again and puts both URL fields back to their bases. ItemCounter, OrderId and the
     * totals are not reset here; the next order reply resets the totals.
     */
    @Override
    public void ErrorOccur(String ApiType) {
        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
        submitBtn.setEnabled(true);
        Order_view_json = "https://shop.example/order_view_json.asp";
        Email_jsom = "https://www.shop.example/mail_script_json.asp?orderID=";
    }

    /**
     * Null is invalid. Otherwise the whole text must match Patterns.EMAIL_ADDRESS, so leading or
     * trailing spaces fail.
     */
    public final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
