/*
 * A contact screen that lets the user reach the clinic four ways: a direct phone call, an email
 * app, a WhatsApp chat link, or a complaint form sent as a GET query. The form path starts at the
 * continue button. Its checks pass, the query string is rebuilt on the compaintApi field, and
 * callComplainApi sends the request on the LoginAndSignup service and reports the outcome through
 * alerts. makecomplainApi is assigned only inside that button handler, so callComplainApi needs
 * that step first. HTTP errors and network failures both end in ErrorOccur.
 */
package com.app.accupressureindianew.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeComplain extends Fragment implements ResponseInterface{

    EditText edittext1,mobile_txt,email_txt,address_txt;
    EditText name_txt;
    Button continuebtn;
    /**
     * Base URL ending in '?'. The submit handler overwrites this field with the full query and
     * keeps everything up to the first '?' each time.
     */
    String compaintApi = "https://clinic.example/send_complain.asp?";
    /**
     * Set only when a valid form is submitted. callComplainApi uses it, so calling that method
     * before a submit leaves it null.
     */
    LoginAndSignup makecomplainApi;
    Spinner complaintType,country_list;
    TextView text5,text8;
    LinearLayout layout5,emailLayout;
    /**
     * Holds this fragment itself. It is assigned in onCreateView and not read anywhere in this
     * class.
     */
    ResponseInterface responseInterface;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.make_complain_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        name_txt=view.findViewById(R.id.name_txt);
        edittext1=view.findViewById(R.id.edittext1);
        continuebtn=view.findViewById(R.id.continuebtn);
        mobile_txt=view.findViewById(R.id.mobile_txt);
        email_txt=view.findViewById(R.id.email_txt);
        address_txt=view.findViewById(R.id.address_txt);

        complaintType=view.findViewById(R.id.complaintType);

        country_list=view.findViewById(R.id.country_list);

        layout5=view.findViewById(R.id.layout5);
        text5=view.findViewById(R.id.text5);
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call directly, without the dialer, and needs the
                // CALL_PHONE permission granted. Until it is, the permission is asked for instead.
                // The number is whatever text5 currently shows.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The method returns without placing the call. Once the permission is granted,
                    // a fresh tap on layout5 places it.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text5.getText()));
                startActivity(intent);
            }
        });

        emailLayout=view.findViewById(R.id.emailLayout);
        text8=view.findViewById(R.id.text8);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type limits the chooser to email apps. Only the recipient is
                // filled in, taken from the text text8 shows.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{text8.getText().toString()});
                startActivity(intent);
            }
        });

        LinearLayout whatsappr=view.findViewById(R.id.whatsappr);
        LinearLayout wahtapp=view.findViewById(R.id.wahtapp);
        // This handler and the one on whatsappr are identical, so both layouts open the same chat
        // with the same prefilled message.
        wahtapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Intent.ACTION_VIEW);
                try{
                    // URLEncoder form-encodes the message, turning spaces into '+'. UTF-8 is
                    // always supported by the Java platform, so the catch branch is not expected
                    // to run.
                    i.setData(Uri.parse("https://api.whatsapp.com/send?phone="+"+91 00000 00000" +"&text="+ URLEncoder.encode("I have a querry need help!! pls call me back","UTF-8")));
                    startActivity(i);
                }catch (UnsupportedEncodingException e){
                    Log.d("notSupport","thrown by encoder");
                }
            }
        });

        whatsappr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Intent.ACTION_VIEW);
                try{
                    i.setData(Uri.parse("https://api.whatsapp.com/send?phone="+"+91 00000 00000" +"&text="+ URLEncoder.encode("I have a querry need help!! pls call me back","UTF-8")));
                    startActivity(i);
                }catch (UnsupportedEncodingException e){
                    Log.d("notSupport","thrown by encoder");
                }
            }
        });

        responseInterface=MakeComplain.this;
        continuebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checks run in this order: connection, email, message, complaint type,
                // country. The first one that fails shows its alert and nothing is sent. Name,
                // mobile and address may be empty, and the email is only checked for being
                // non-empty.
                if (Utility.isConnectingToInternet(getActivity())) {

                    if (email_txt.getText().toString().length() > 0) {

                        if (edittext1.getText().length() > 0) {

                            // getSelectedItemPosition returns AdapterView.INVALID_POSITION only
                            // when nothing is selected, for example when the spinner's adapter is
                            // empty.
                            if(complaintType.getSelectedItemPosition()!= AdapterView.INVALID_POSITION){

                                if(country_list.getSelectedItemPosition()!= AdapterView.INVALID_POSITION){

                                    // Rebuild the query from the base URL so repeated submits don't stack parameters
                                    compaintApi=compaintApi.substring(0, compaintApi.indexOf('?') + 1)+"Head="+Uri.encode(complaintType.getSelectedItem().toString())+"&Name="+Uri.encode(name_txt.getText().toString())+"&Mobile="+
                                            Uri.encode(mobile_txt.getText().toString())+"&Email="+Uri.encode(email_txt.getText().toString())+"&Country="+Uri.encode(country_list.getSelectedItem().toString())+"&Add="+Uri.encode(address_txt.getText().toString())+"&Complain="+Uri.encode(edittext1.getText().toString());

                                    // compaintApi now holds the full query. For example, the type
                                    // 'Back pain' with the message 'a&b' gives Head=Back%20pain …
                                    // &Complain=a%26b. Uri.encode escapes spaces and '&', so user
                                    // text can't split a parameter. The service is fetched here,
                                    // just before the call that needs it.
                                    makecomplainApi = ApiUtils.getLoginAndSignup();
                                    // The progress dialog shown here is hidden in both callbacks
                                    // in callComplainApi.
                                    Utility.showProgressBarDialog(getActivity());
                                    Log.i("dfdsfsdfsdf",compaintApi);
                                    callComplainApi(compaintApi);

                                }else {
                                    Utility.GetAlert(getActivity(), "", "Select country list first",false);
                                }

                            }else {
                                Utility.GetAlert(getActivity(), "", "Please select Complaint type",true);
                            }

                        } else {
                            Utility.GetAlert(getActivity(), "", "Please write a message",true);
                        }

                    } else {
                        Utility.GetAlert(getActivity(), "", "Please fill email address",true);
                    }

                }else {
                    Utility.GetAlert(getActivity(), "", "Please check internet connection",true);
                }

            }
        });


        return view;
    }

    /**
     * Sends the request asynchronously. On Android, Retrofit delivers onResponse or onFailure on
     * the main thread, so the callbacks can touch the views. The parameter shadows the field of
     * the same name. makecomplainApi must already have been set by the submit handler.
     */
    public void callComplainApi(String compaintApi){

        Log.e("testing", "Compain Api URl=="+compaintApi);

        Call<JsonObject> call = makecomplainApi.getJson(compaintApi);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx. Those are
                // reported as not sent and the form is kept; the body is only logged.
                Log.e("testing", "ONRESPONSE CALLED==========="+response.body());

                Utility.hideProgressBar();
                if (!response.isSuccessful()) {
                    ErrorOccur(compaintApi);
                    return;
                }
                // A 2xx reply counts as sent whatever its body holds. The five text fields are
                // cleared, and the two spinners keep their selections.
                try{
                        Utility.GetAlert(getActivity(), "Success", "Message Submit Successfully.",false);
                        name_txt.setText("");
                        edittext1.setText("");
                        mobile_txt.setText("");
                        email_txt.setText("");
                        address_txt.setText("");

                }catch(Exception e){
                    Utility.GetAlert(getActivity(), "Unsuccess", "Message not Submit.",false);
                    name_txt.setText("");
                    edittext1.setText("");
                    mobile_txt.setText("");
                    email_txt.setText("");
                    address_txt.setText("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors, timeouts and body conversion failures end up here. The progress
                // dialog is closed before the alert is shown.
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                ErrorOccur(compaintApi);
            }
        });

    }

    @Override
    public void TaskComplate(String APITYPE,String response) {
        APITYPE.equals(compaintApi);

    }

    @Override
    public void ErrorOccur(String ApiType) {
        Utility.GetAlert(getActivity(), "Unsuccess", "Complain not send.",false);
    }
}
