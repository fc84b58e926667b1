package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CourseAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists entries from the "SUB" array of the product response, one Course each. Tapping a row opens
 * CourseDetail with that entry's raw JSON.
 */
public class AwardList extends Fragment implements ResponseInterface {
    CourseAdapter adapter;
    List<Course> awradList;
    ListView course_list;
    String Index;
    boolean IsFirstTimeUse = false;
    /**
     * The request URL doubles as the API type that TaskComplate compares against.
     */
    String awartList = "https://shop.example/product_json.asp?catChildId=19";
    LoginAndSignup awardListApi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.course_list_layout, container, false);

        Initview(view);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // The list, the API client and the progress dialog are created only when a connection
        // exists. Otherwise only an alert shows and the ListView has no adapter.
        if (Utility.isConnectingToInternet(getActivity())) {
            awradList = new ArrayList<>();
            awardListApi= ApiUtils.getLoginAndSignup();
            Utility.showProgressBarDialog(getActivity());
            callAwardListApi();

        } else Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);

        return view;
    }
    private void Initview(View view) {

        course_list = (ListView) view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes awradList directly. This matches the rows because the adapter is
            // built from the same list.
            bundle.putString("response", awradList.get(position).getJson_result());
            Utility.FragmentReplace(getActivity(), R.id.fragments, CourseDetail.class.getSimpleName(), bundle, new CourseDetail());
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0, "dsfsdfsdf", "response :- " + response);
        Utility.DEBUG_Log(0, "AppDebug", "API TYPE :- " + APITYPE);
        Log.i("sdfsdfdsf",response);
        try {
            // Handles only responses whose type equals awartList. This org.json path reads
            // "prospect" but not "Descr". Any missing key throws and leaves the adapter unset.
            if (APITYPE.equals(awartList)) {
                    JSONObject job=new JSONObject(response);
                    JSONArray jsaArrisapes=job.getJSONArray("SUB");

                Utility.DEBUG_Log(0, "awradList", "SUB tab item :- " + jsaArrisapes.toString());
                Utility.DEBUG_Log(0, "awradList", "SUB total items  :- " + jsaArrisapes.length());
                    for(int j=0;j<jsaArrisapes.length();j++){
                        Utility.DEBUG_Log(0, "Course_counter", " value of i :- " + j);
                        JSONObject objectCourse=null;
                        objectCourse=jsaArrisapes.getJSONObject(j);
                        // Entries with an empty productName are skipped and logged, so list
                        // positions count only the kept entries.
                        if (!objectCourse.getString("productName").equalsIgnoreCase("")) {
                            Course cardDeatils=new Course();
                            cardDeatils.setProductId(objectCourse.getString("productId"));
                            cardDeatils.setCatchildid(objectCourse.getString("catchildid"));
                            cardDeatils.setiBlock(objectCourse.getString("itemSize"));
                            cardDeatils.setProductCode(objectCourse.getString("productCode"));
                            cardDeatils.setProductName(objectCourse.getString("productName"));
                            cardDeatils.setProductPrice(objectCourse.getString("productPrice"));
                            cardDeatils.setProspect(objectCourse.getString("prospect"));
                            cardDeatils.setIprice(objectCourse.getString("iprice"));
                            cardDeatils.setSorder(objectCourse.getString("sorder"));
                            cardDeatils.setImg(objectCourse.getString("Img"));
                            cardDeatils.setBig(objectCourse.getString("Big"));
                            cardDeatils.setJson_result(objectCourse.toString());

                            awradList.add(cardDeatils);
                        }else{Utility.DEBUG_Log(2,"CourseList","Course Name NULL");}
                    }
                Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                adapter = new CourseAdapter(getActivity(), awradList);
                course_list.setAdapter(adapter);
            }} catch (Exception e) {

                Utility.DEBUG_Log(2, "Error", "error " + e.getMessage());
                e.printStackTrace();
            }

    }

    @Override
    public void ErrorOccur(String ApiType) {

    }
    public void callAwardListApi(){
        Call<JsonObject> list = awardListApi.getJson(awartList);
        list.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("dsfsdfds",response.toString());
                try {

                    JsonObject object = response.body();
                    // body() is null for a non-2xx response. The resulting exception lands in the
                    // catch below, which still hides the progress bar and tells the user.
                    JsonArray jsaArrisapes = object.get("SUB").getAsJsonArray();
                    Log.i("dsfsdfsddfds",jsaArrisapes.toString());

                    Utility.DEBUG_Log(0, "awradList", "SUB tab item :- " + jsaArrisapes.toString());
                    for(int j=0;j<jsaArrisapes.size();j++){
                        Utility.DEBUG_Log(0, "Course_counter", " value of i :- " + j);
                        JsonObject objectCourse=null;
                        objectCourse=jsaArrisapes.get(j).getAsJsonObject();
                        // get returns null for an absent key, and calling getAsString on it
                        // throws. One entry missing a required field stops the loop, so no adapter
                        // is set for any entry and the catch alerts.
                        if (!objectCourse.get("productName").getAsString().equalsIgnoreCase("")) {
                            Course cardDeatils=new Course();
                            cardDeatils.setProductId(objectCourse.get("productId").getAsString());
                            cardDeatils.setCatchildid(objectCourse.get("catchildid").getAsString());
                            // itemSize is the only field allowed to be missing. Its failure is
                            // caught here, and the entry is still added with iBlock unset.
                            try{
                                cardDeatils.setiBlock(objectCourse.get("itemSize").getAsString());}catch (Exception e){e.printStackTrace();}
                            cardDeatils.setProductCode(objectCourse.get("productCode").getAsString());
                            cardDeatils.setProductName(objectCourse.get("productName").getAsString());
                            cardDeatils.setProductPrice(objectCourse.get("productPrice").getAsString());
                            cardDeatils.setIprice(objectCourse.get("iprice").getAsString());
                            cardDeatils.setSorder(objectCourse.get("sorder").getAsString());
                            cardDeatils.setImg(objectCourse.get("Img").getAsString());
                            cardDeatils.setBig(objectCourse.get("Big").getAsString());
                            cardDeatils.setDescr(objectCourse.get("Descr").getAsString());
                            cardDeatils.setJson_result(objectCourse.toString());

                            // Entries are appended. A repeated call adds to whatever the list
                            // already holds.
                            awradList.add(cardDeatils);
                        }else{Utility.DEBUG_Log(2,"CourseList","Course Name NULL");}
                    }

                    Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                    adapter = new CourseAdapter(getActivity(), awradList);
                    course_list.setAdapter(adapter);
                    // The dialog is hidden on success, in the catch and in onFailure, so every
                    // outcome closes the dialog opened in onCreateView.
                    Utility.hideProgressBar();



                    }catch(Exception e){Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);

                    Utility.DEBUG_Log(2, "Error", "error " + e.getMessage());
                    e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
            }
        });


    }
}
