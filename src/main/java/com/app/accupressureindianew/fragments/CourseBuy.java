/*
 * Collects a course enrollment form, pre-fills it from values kept in the "data"
 * SharedPreferences, and submits it to the server as one GET URL. onStart parses the course JSON
 * passed in the "response" argument into a Course. On submit, Validation checks the contact
 * number, the payment choice and the terms box, saves the form back to preferences, and starts an
 * asynchronous Retrofit call. callCourseBuyApi then works out the fee from the course type and
 * identity-card choice and opens CourseSuccess. The fields gender, relation, courseType and
 * identityCard are set in Validation and read again when the response arrives.
 */
package com.app.accupressureindianew.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment listens for clicks on three views: the download link, the birthday button and the
 * submit button. All three are wired to this listener in Initview.
 */
public class CourseBuy extends Fragment implements View.OnClickListener {

    /**
     * Holds the inflated layout so the radio-group listener and Validation can look views up after
     * onCreateView returns.
     */
    View view;
    TextView download_from;
    EditText name_txt, parent_name, address_txt, city_txt, nationlity_txt, postal_txt, corresponding_address, contact_no, perfession_txt, email_txt, Education_txt, Experience_txt,certifacte_txt;
    /*Radio Button*/
    RadioButton male, female, husband, Father, Mother, Guardian, Regular, Correspondence, genderradioButton;
    EditText place_txt, recommed_txt, state_txt;

    /*Spinner*/
    Spinner country_list, medium, Payment_spinner;

    /*Button*/
    Button birthday, submitBtn;

    /*Check box*/
    CheckBox identity_card, agree;
    /**
     * Holds the full request URL built in Validation and passed to callCourseBuyApi.
     */
    String CourseSubmit_api;

    /**
     * The "data" preferences file, opened in onCreateView. FillDataBase reads the form from it and
     * SaveinDataBase writes the form to it, using the same keys.
     */
    SharedPreferences sharedPreferences;

    /**
     * Set to "yes" or "no" from the identity_card box in Validation. callCourseBuyApi reads it
     * again to decide whether 500 is added to the rupee price.
     */
    String identityCard;

    //Api
    LoginAndSignup courseBuyApi;

    /**
     * gender and relation hold the codes sent to the server and saved to preferences. courseType
     * holds "By Correspondence" or "By Regular", and the response handler picks the price pair
     * from it.
     */
    private String gender, relation, courseType;
    /**
     * Built in onStart from the "response" argument. It supplies the name, id and prices used when
     * submitting and when pricing.
     */
    Course course;
    TextView formname;
    RadioGroup radiogroup;
    /**
     * Holds the id of the checked course-type button as read in Validation. Before the first
     * submit it is still 0.
     */
    int selectedId;

    public CourseBuy() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and Initview must run before anything else here, because
        // FillDataBase and the listener below write to the views it finds.
        view = inflater.inflate(R.layout.course_buy_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        /*Hide Toolbar*/
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // FillDataBase needs sharedPreferences from the line above and the views from Initview, so
        // it cannot move earlier.
        FillDataBase();
        // This sets the course-type radio to Correspondence on every creation, whatever
        // course_type was restored. The listener below is attached afterwards, so this call does
        // not run it. Validation reads the group again at submit, so courseType is always
        // recomputed then.
        Correspondence.setChecked(true);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radiogroup = view.findViewById(R.id.radiogroup);
                // View.NO_ID is what RadioGroup reports when no button in the group is checked.
                if (checkedId == View.NO_ID) {
                    courseType = "By Correspondence";
                    Toast.makeText(getActivity(), "Nothing selected", Toast.LENGTH_SHORT).show();
                } else {
                    RadioButton radioButton = radiogroup.findViewById(checkedId);
                    if (radioButton.getText().equals("Correspondence (Postal or Online)")) {
                        courseType = "By Correspondence";
                    } else {
                        courseType = "By Regular";
                    }


                }
            }

        });
        return view;
    }

    /**
     * Looks up every form view in the inflated layout. Only the download link, the birthday button
     * and the submit button get click handling here.
     */
    private void Initview(View view) {
        download_from = view.findViewById(R.id.download_from);
        download_from.setOnClickListener(this);
        radiogroup = view.findViewById(R.id.radiogroup);
        genderradioButton = radiogroup.findViewById(selectedId);

        name_txt = view.findViewById(R.id.name_txt);
        parent_name = view.findViewById(R.id.parent_name);
        address_txt = view.findViewById(R.id.address_txt);
        city_txt = view.findViewById(R.id.city_txt);
        postal_txt = view.findViewById(R.id.postal_txt);
        corresponding_address = view.findViewById(R.id.corresponding_address);
        contact_no = view.findViewById(R.id.contact_no);
        email_txt = view.findViewById(R.id.email_txt);
        nationlity_txt = view.findViewById(R.id.nationlity_txt);
        perfession_txt = view.findViewById(R.id.perfession_txt);
        Education_txt = view.findViewById(R.id.Education_txt);
        Experience_txt = view.findViewById(R.id.Experience_txt);
        place_txt = view.findViewById(R.id.place_txt);
        recommed_txt = view.findViewById(R.id.recommed_txt);
        state_txt = view.findViewById(R.id.state_txt);
        certifacte_txt = view.findViewById(R.id.certifacte_txt);
        country_list = view.findViewById(R.id.country_list);
        medium = view.findViewById(R.id.medium);
        Payment_spinner = view.findViewById(R.id.Payment_spinner);
        birthday = view.findViewById(R.id.birthday);
        birthday.setOnClickListener(this);
        Calendar.getInstance();
        identity_card = view.findViewById(R.id.identity_card);
        agree = view.findViewById(R.id.agree);
        submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        agree = view.findViewById(R.id.agree);
        radiogroup = view.findViewById(R.id.radiogroup);
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        Regular = view.findViewById(R.id.Regular);
        Correspondence = view.findViewById(R.id.Correspondence);
        Father = view.findViewById(R.id.Father);
        Mother = view.findViewById(R.id.Mother);
        Guardian = view.findViewById(R.id.Guardian);
        husband = view.findViewById(R.id.husband);
        formname = view.findViewById(R.id.formname);
    }

    @Override
    public void onClick(View view) {
        // Routes the three click targets: the download link opens a URI in a viewing intent,
        // birthday opens the date picker, and submit hides the keyboard and runs Validation.
        switch (view.getId()) {
            case R.id.download_from:
                Uri uri = Uri.parse("http://goo.gl/hxHVoa");
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(intent);
                break;
            case R.id.birthday:
                // DatePickerDialog months are zero-based, so year 1990, month 1, day 1 opens the
                // picker on the second month of 1990. The chosen date goes to datePickerListener.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, 1990, 1, 1);
                Utility.DEBUG_Log(0, "DevTag", "Datetime picker call");
                dialog.show();
                break;
            case R.id.submitBtn:
                Utility.hideKeyboard(getActivity());
                Validation();
                break;
        }
    }

    @Override
    public void onStart() {
        // Runs each time the fragment starts, so course is rebuilt from the arguments every time.
        super.onStart();
        try {
            // If getArguments() is null, or a key below is missing, the exception is caught at the
            // bottom. Parsing stops at that point and the remaining Course fields stay unset.
            JSONObject object = new JSONObject(getArguments().getString("response"));
            Log.i("adadadad", getArguments().getString("response"));
            course = new Course();
            course.setProductId(object.getString("productId"));
            course.setCatchildid(object.getString("catchildid"));
            // The "itemSize" value of the JSON is stored through setiBlock.
            course.setiBlock(object.getString("itemSize"));
            course.setProductCode(object.getString("productCode"));
            course.setProductName(object.getString("productName"));
            course.setProductPrice(object.getString("productPrice"));
            course.setProspect(object.getString("prospect"));
            course.setIprice(object.getString("iprice"));
            course.setSorder(object.getString("sorder"));
            course.setImg(object.getString("Img"));
            course.setBig(object.getString("Big"));
            course.setCorrDollarPrice(object.getString("CorrDollarPrice"));
            course.setCorrInrPrice(object.getString("CorrInrPrice"));
            course.setRegularDollarPrice(object.getString("RegularDollarPrice"));
            course.setRegularInrPrice(object.getString("RegularInrPrice"));
            // The whole JSON text is also kept on the Course as json_result.
            course.setJson_result(object.toString());
            formname.setText(object.getString("productName"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recomputes courseType from the radio group, then applies three checks in order: a non-empty
     * contact number, a payment position other than 0, and the terms box. A failed check shows the
     * matching alert and nothing is saved or sent.
     */
    private void Validation() {
        radiogroup = view.findViewById(R.id.radiogroup);
        selectedId = radiogroup.getCheckedRadioButtonId();
        // This covers the case where no course-type button is checked. The fragment then falls
        // back to correspondence and shows a short notice, but still goes on to the checks below.
        if (selectedId == View.NO_ID) {
            courseType = "By Correspondence";
            Toast.makeText(getActivity(), "Nothing selected", Toast.LENGTH_SHORT).show();
        } else {
            RadioButton selectedView = radiogroup.findViewById(selectedId);
            if(selectedView.getText().equals("Correspondence (Postal or Online)")){
                courseType = "By Correspondence";
            }else {
                courseType = "By Regular";
            }
        }
        if (!contact_no.getText().toString().equals("")) {
            // Spinner position 0 is treated as no payment method chosen.
            if (Payment_spinner.getSelectedItemPosition() != 0) {
                if (agree.isChecked()) {
                    String Payment_method = Payment_spinner.getSelectedItem().toString();
                    // Only these two labels are mapped. The India card or net-banking label
                    // becomes "Credit+Card", and the gateway label stays the same. Any other label
                    // is sent as it appears in the spinner.
                    if (Payment_method.equalsIgnoreCase("Online payment (India) Debit card/Net Banking"))
                        Payment_method = "Credit+Card";
                    else if (Payment_method.equalsIgnoreCase("Paypal Payment Gateway"))
                        Payment_method = "Paypal Payment Gateway";

                    gender = "";
                    // The gender code is "male", "female", or "Not selected" when neither box is
                    // checked. FillDataBase restores "Not selected" as male.
                    if (male.isChecked()) {
                        gender = "male";
                    } else if (female.isChecked()) {
                        gender = "female";
                    } else {
                        gender = "Not selected";
                    }
                    if (identity_card.isChecked()) {
                        identityCard = "yes";
                    } else {
                        identityCard = "no";
                    }
                    // Relation codes: Father gives "1", husband gives "3", and anything else
                    // (Mother, Guardian or none) gives "2". FillDataBase checks Father for every
                    // code except "3".
                    if (Father.isChecked()) {
                        relation = "1";
                    } else if (husband.isChecked()) {
                        relation = "3";
                    } else {
                        relation = "2";
                    }

                    Calendar calendar = Calendar.getInstance();
                    // The enrollment date is today in the default locale, formatted as a two-digit
                    // day, a short month name and a four-digit year, joined by hyphens.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    String strDate = sdf.format(calendar.getTime());

                    // Collects the same keys as the query string below. Here "signature" is a
                    // single space and "crsid" is fixed at "1".
                    Map<String, String> FinalObject = new HashMap<String, String>();
                    FinalObject.put("courseenroll", Utility.getdata(course.getProductName()));
                    FinalObject.put("name", Utility.getdata(name_txt.getText().toString()));
                    FinalObject.put("sex", Utility.getdata(gender));
                    FinalObject.put("padd", Utility.getdata(address_txt.getText().toString()));
                    FinalObject.put("cadd", Utility.getdata(corresponding_address.getText().toString()));
                    FinalObject.put("gname", Utility.getdata(parent_name.getText().toString()));
                    FinalObject.put("relation", Utility.getdata(relation));
                    FinalObject.put("contact", Utility.getdata(contact_no.getText().toString()));
                    FinalObject.put("dob", Utility.getdata(birthday.getText().toString()));
                    FinalObject.put("nation", Utility.getdata(nationlity_txt.getText().toString()));
                    FinalObject.put("profession", Utility.getdata(perfession_txt.getText().toString()));
                    FinalObject.put("qual", Utility.getdata(Education_txt.getText().toString()));
                    FinalObject.put("exp", Utility.getdata(Experience_txt.getText().toString()));
                    FinalObject.put("medium", Utility.getdata(medium.getSelectedItem().toString()));
                    FinalObject.put("mop", Utility.getdata(Payment_method));
                    FinalObject.put("reccom", Utility.getdata(recommed_txt.getText().toString()));
                    FinalObject.put("place", Utility.getdata(place_txt.getText().toString()));
                    FinalObject.put("enrolldate", Utility.getdata(strDate));
                    FinalObject.put("signature", " ");
                    FinalObject.put("crsid", "1");
                    // The total sent is the course's iprice, whatever the course type or
                    // identity-card choice. The price shown afterwards is computed separately in
                    // callCourseBuyApi.
                    FinalObject.put("intTotal", Utility.getdata(course.getIprice()));
                    FinalObject.put("courseby", Utility.getdata(courseType));
                    FinalObject.put("email", Utility.getdata(email_txt.getText().toString()));
                    FinalObject.put("postalcode", Utility.getdata(postal_txt.getText().toString()));
                    FinalObject.put("city", Utility.getdata(city_txt.getText().toString()));
                    FinalObject.put("state", Utility.getdata(state_txt.getText().toString()));
                    FinalObject.put("country", Utility.getdata(country_list.getSelectedItem().toString()));
                    FinalObject.put("icard", identityCard);
                    FinalObject.put("cartiname", Utility.getdata(certifacte_txt.getText().toString()));
                    FinalObject.put("prdid", Utility.getdata(course.getProductId()));


                    // Builds the GET URL by concatenation, passing each form value through
                    // Utility.getdata. "signature" is sent empty and "crsid" is fixed at 1.
                    CourseSubmit_api = "https://acupressure-app.example/app_course_json.asp?"
                            + "name=" + Utility.getdata(name_txt.getText().toString()) +
                            "&sex=" + Utility.getdata(gender) +
                            "&courseenroll=" + Utility.getdata(course.getProductName()) +
                            "&padd=" + Utility.getdata(address_txt.getText().toString()) +
                            "&cadd=" + Utility.getdata(corresponding_address.getText().toString()) +
                            "&gname=" + Utility.getdata(parent_name.getText().toString()) +
                            "&relation=" + Utility.getdata(relation) +
                            "&contact=" + Utility.getdata(contact_no.getText().toString()) +
                            "&dob=" + Utility.getdata(birthday.getText().toString()) +
                            "&nation=" + Utility.getdata(nationlity_txt.getText().toString()) +
                            "&profession=" + Utility.getdata(perfession_txt.getText().toString()) +
                            "&qual=" + Utility.getdata(Education_txt.getText().toString()) +
                            "&exp=" + Utility.getdata(Experience_txt.getText().toString()) +
                            "&medium=" + Utility.getdata(medium.getSelectedItem().toString()) +
                            "&mop=" + Utility.getdata(Payment_method) +
                            "&reccom=" + Utility.getdata(recommed_txt.getText().toString()) +
                            "&place=" + Utility.getdata(place_txt.getText().toString()) +
                            "&enrolldate=" + Utility.getdata(strDate) +
                            "&signature=&crsid=1&intTotal=" + Utility.getdata(course.getIprice()) +
                            "&courseby=" + Utility.getdata(courseType) +
                            "&email=" + Utility.getdata(email_txt.getText().toString()) +
                            "&postalcode=" + Utility.getdata(postal_txt.getText().toString()) +
                            "&city=" + Utility.getdata(city_txt.getText().toString()) +
                            "&state=" + Utility.getdata(state_txt.getText().toString()) +
                            "&country=" + Utility.getdata(country_list.getSelectedItem().toString()) +
                            "&cartiname=" + Utility.getdata(certifacte_txt.getText().toString()) +
                            "&prdid=" + Utility.getdata(course.getProductId()
                            + "&icard=" + identityCard);

                    // The form is saved before the request, so it is kept even if the server call
                    // fails.
                    SaveinDataBase();
                    CourseSubmit_api = Uri.parse(CourseSubmit_api).toString();
                    courseBuyApi = ApiUtils.getLoginAndSignup();
                    // The progress dialog shown here is hidden in both the success and failure
                    // paths of callCourseBuyApi.
                    Utility.showProgressBarDialog(getActivity());
                    callCourseBuyApi(CourseSubmit_api);
                } else {
                    Utility.GetAlert(getActivity(), "", "Accept our terms and condition first.", false);
                }
            } else {
                Utility.GetAlert(getActivity(), "", "Select valid payment method.", false);
            }
        } else {
            Utility.GetAlert(getActivity(), "", "Fill valid Contact No.", false);
        }

    }

    /**
     * Writes every form value under the keys FillDataBase reads. Spinners are stored as positions
     * and the radio choices as their codes. commit() writes synchronously and its boolean result
     * is ignored.
     */
    private void SaveinDataBase() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name_txt", name_txt.getText().toString());
        editor.putString("parent_name", parent_name.getText().toString());
        editor.putString("address_txt", address_txt.getText().toString());
        editor.putString("city_txt", city_txt.getText().toString());
        editor.putString("postal_txt", postal_txt.getText().toString());
        editor.putString("corresponding_address", corresponding_address.getText().toString());
        editor.putString("contact_no", contact_no.getText().toString());
        editor.putString("email_txt", email_txt.getText().toString());
        editor.putString("nationlity_txt", nationlity_txt.getText().toString());
        editor.putString("perfession_txt", perfession_txt.getText().toString());
        editor.putString("Education_txt", Education_txt.getText().toString());
        editor.putString("Experience_txt", Experience_txt.getText().toString());
        editor.putString("place_txt", place_txt.getText().toString());
        editor.putString("recommed_txt", recommed_txt.getText().toString());
        editor.putString("state_txt", state_txt.getText().toString());
        editor.putString("certifacte_txt", certifacte_txt.getText().toString());
        editor.putInt("country_list", country_list.getSelectedItemPosition());
        editor.putInt("medium", medium.getSelectedItemPosition());
        editor.putInt("Payment_spinner", Payment_spinner.getSelectedItemPosition());
        editor.putString("course_type", courseType);
        editor.putString("birthday", birthday.getText().toString());
        editor.putString("relation", relation);
        editor.putString("gender", gender);
        editor.commit();
    }

    /**
     * Restores the saved form. Each key is applied only if present, so a first run leaves the
     * layout defaults. Spinner positions are restored through setSelection.
     */
    private void FillDataBase() {

        if (sharedPreferences.contains("name_txt")) {
            name_txt.setText(sharedPreferences.getString("name_txt", ""));
        }
        if (sharedPreferences.contains("parent_name")) {
            parent_name.setText(sharedPreferences.getString("parent_name", ""));
        }
        if (sharedPreferences.contains("address_txt")) {
            address_txt.setText(sharedPreferences.getString("address_txt", ""));
        }
        if (sharedPreferences.contains("city_txt")) {
            city_txt.setText(sharedPreferences.getString("city_txt", ""));
        }
        if (sharedPreferences.contains("postal_txt")) {
            postal_txt.setText(sharedPreferences.getString("postal_txt", ""));
        }
        if (sharedPreferences.contains("corresponding_address")) {
            corresponding_address.setText(sharedPreferences.getString("corresponding_address", ""));
        }
        if (sharedPreferences.contains("contact_no")) {
            contact_no.setText(sharedPreferences.getString("contact_no", ""));
        }
        if (sharedPreferences.contains("email_txt")) {
            email_txt.setText(sharedPreferences.getString("email_txt", ""));
        }
        if (sharedPreferences.contains("nationlity_txt")) {
            nationlity_txt.setText(sharedPreferences.getString("nationlity_txt", ""));
        }
        if (sharedPreferences.contains("perfession_txt")) {
            perfession_txt.setText(sharedPreferences.getString("perfession_txt", ""));
        }
        if (sharedPreferences.contains("Education_txt")) {
            Education_txt.setText(sharedPreferences.getString("Education_txt", ""));
        }
        if (sharedPreferences.contains("Experience_txt")) {
            Experience_txt.setText(sharedPreferences.getString("Experience_txt", ""));
        }
        if (sharedPreferences.contains("place_txt")) {
            place_txt.setText(sharedPreferences.getString("place_txt", ""));
        }
        if (sharedPreferences.contains("recommed_txt")) {
            recommed_txt.setText(sharedPreferences.getString("recommed_txt", ""));
        }
        if (sharedPreferences.contains("state_txt")) {
            state_txt.setText(sharedPreferences.getString("state_txt", ""));
        }
        if (sharedPreferences.contains("certifacte_txt")) {
            certifacte_txt.setText(sharedPreferences.getString("certifacte_txt", ""));
        }

        if (sharedPreferences.contains("country_list")) {
            country_list.setSelection(sharedPreferences.getInt("country_list", 0));
        }
        if (sharedPreferences.contains("medium")) {
            medium.setSelection(sharedPreferences.getInt("medium", 0));
        }
        if (sharedPreferences.contains("Payment_spinner")) {
            Payment_spinner.setSelection(sharedPreferences.getInt("Payment_spinner", 0));
        }

        if (sharedPreferences.contains("course_type")) {
            // The restored course type only sets the field. The radio button shown comes from
            // onCreateView, and Validation overwrites the field at submit.
            courseType = sharedPreferences.getString("course_type", "");
        }
        if (sharedPreferences.contains("birthday")) {
            birthday.setText(sharedPreferences.getString("birthday", ""));
        }
        if (sharedPreferences.contains("relation")) {
            relation = sharedPreferences.getString("relation", "");
            // Code "3" checks husband. Code "1", "2" or any other value checks Father.
            switch (relation) {
                case "1":
                    Father.setChecked(true);
                    break;
                case "3":
                    husband.setChecked(true);
                    break;
                default:
                    Father.setChecked(true);
                    break;
            }
        }
        if (sharedPreferences.contains("gender")) {
            gender = sharedPreferences.getString("gender", "");
            // Both an unknown stored value and the "Not selected" code end with male checked.
            switch (gender) {
                case "female":
                    female.setChecked(true);
                    break;
                case "male":
                    male.setChecked(true);
                    break;
                default:
                    male.setChecked(true);
                    break;
            }
        } else {
            // With nothing saved yet, male starts checked.
            male.setChecked(true);
        }
    }

    /**
     * Receives the date chosen in the picker opened from the birthday button and writes it back as
     * the button's text. Validation sends that text as "dob" and SaveinDataBase stores it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Utility.DEBUG_Log(0, "DevTag", "Selected :- " + selectedDay + " " + selectedMonth);
            Calendar calendar = Calendar.getInstance();
            // Calendar also uses zero-based months, so the picker's month index converts directly
            // to the right month name.
            calendar.set(selectedYear, selectedMonth, selectedDay);
            String displayMonthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            // The text is the day without padding, the short month name in the default locale and
            // the year, for example "5-Mar-" followed by the year. It is shown on the button and
            // later sent as "dob".
            birthday.setText(selectedDay + "-" + displayMonthName + "-" + selectedYear);

        }
    };

    /**
     * Sends the prepared URL asynchronously. On success it reads the "Course" id, sets the rupee
     * and dollar amounts to pass on, and replaces the screen with CourseSuccess.
     */
    public void callCourseBuyApi(String URL) {

        courseBuyApi.getJson(URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("fgbtgtb", "fgfgfgf " + response.body());
                try {
                    // If the body is null or has no "Course" key, the exception is caught below,
                    // which hides the progress dialog and shows an error alert.
                    String id = response.body().get("Course").getAsString();

                    Utility.GetAlert(getActivity(), "", "Course Submited Succefully", false);
                    Bundle bundle = new Bundle();
                    // Correspondence pricing adds 10 to the dollar price, and adds 500 rupees only
                    // when the identity card is requested. For example, rupee 3000 and dollar 100
                    // give 3000 and 110 without the card, and 3500 and 110 with it.
                    if (courseType.equals("By Correspondence")) {
                        if (identityCard.equals("no")){
                            Log.i("fdfdfd",course.getCorrInrPrice());
                            // Integer.parseInt throws on a non-integer or unset price. The catch
                            // below then treats the response as failed, even though the submission
                            // was accepted.
                            int ruppes = Integer.parseInt(course.getCorrInrPrice());
                            int Dollar = Integer.parseInt(course.getCorrDollarPrice())+10;
                            bundle.putString("ruppes", ""+ruppes);
                            bundle.putString("dollar", ""+Dollar);
                        }else {
                            Log.i("fdfdfd",course.getCorrInrPrice());
                            int ruppes = Integer.parseInt(course.getCorrInrPrice())+500;
                            int Dollar = Integer.parseInt(course.getCorrDollarPrice())+10;
                            bundle.putString("ruppes", ""+ruppes);
                            bundle.putString("dollar", ""+Dollar);
                        }
                    } else if (courseType.equals("By Regular")) {
                        // Regular prices are passed on as the course's strings, with no surcharge.
                        bundle.putString("ruppes", course.getRegularInrPrice());
                        bundle.putString("dollar", course.getRegularDollarPrice());
                    }
                    // PaymentMethod carries the spinner label as shown, not the mapped value sent
                    // as "mop".
                    bundle.putString("PaymentMethod", Payment_spinner.getSelectedItem().toString());
                    bundle.putString("id", id);
                    bundle.putString("ProductId", course.getProductId());

                    // The bundle goes to a new CourseSuccess placed in the fragments container
                    // through Utility.FragmentReplace. The progress dialog is hidden only after
                    // that call.
                    Utility.FragmentReplace(getActivity(), R.id.fragments, CourseSuccess.class.getSimpleName(), bundle, new CourseSuccess());
                    Utility.hideProgressBar();
                } catch (Exception ex) {
                    Utility.hideProgressBar();
                    ex.printStackTrace();
                    Utility.GetAlert(getActivity(), "", "Somethink went wrong", null);
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
            }
        });
    }


}
