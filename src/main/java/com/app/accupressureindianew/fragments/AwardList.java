/*
 * Fetches a product list from one remote JSON endpoint through Retrofit and shows it with
 * CourseAdapter. Each entry of the "SUB" array with a non-empty productName becomes a Course.
 * Tapping a row opens CourseDetail with that entry's raw JSON. A progress dialog goes up before
 * the request; onResponse hides it on both its paths, and onFailure hides it too. TaskComplate is
 * a second, org.json parser for string responses tagged with the same endpoint value.
 */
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

public class AwardList extends Fragment implements ResponseInterface {
    CourseAdapter adapter;
    List<Course> awardList;
    ListView course_list;
    String Index;
    boolean IsFirstTimeUse = false;
    /**
     * Used twice: as the path handed to getJson and as the tag TaskComplate compares against.
     */
    String Award_api = "https://shop.example/product_json.asp?catChildId=19";
    LoginAndSignup awardListApi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.course_list_layout, container, false);

        Initview(view);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // When offline, only an alert shows, no request is made, and awardList and awardListApi
        // stay null.
        if (Utility.isConnectingToInternet(getActivity())) {
            // A new list is made each time the view is created, so coming back to this screen
            // fetches again into an empty list instead of adding duplicates.
            awardList = new ArrayList<>();
            awardListApi= ApiUtils.getLoginAndSignup();
            // This dialog stays up until the callback hides it, so both onResponse paths and
            // onFailure call hideProgressBar.
            Utility.showProgressBarDialog(getActivity());
            callAwardListApi();

        } else Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);

        return view;
    }
    private void Initview(View view) {

        course_list = view.findViewById(R.id.course_list);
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
            // position indexes awardList directly. This matches the rows because the adapter is
            // built from the same list.
            bundle.putString("response", awardList.get(position).getJson_result());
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
            // Handles only responses whose type equals Award_api. This org.json path reads
            // "prospect" but not "Descr". Any missing key throws and leaves the adapter unset.
            if (APITYPE.equals(Award_api)) {
                    JSONObject job=new JSONObject(response);
                    JSONArray awards=job.getJSONArray("SUB");

                Utility.DEBUG_Log(0, "awradList", "SUB tab item :- " + awards.toString());
                Utility.DEBUG_Log(0, "awradList", "SUB total items  :- " + awards.length());
                    for(int j=0;j<awards.length();j++){
                        Utility.DEBUG_Log(0, "Course_counter", " value of i :- " + j);
                        JSONObject objectCourse=awards.getJSONObject(j);
                        // Entries with an empty productName are skipped and only logged. This
                        // org.json path has no try around itemSize, so a missing itemSize throws
                        // here.
                        if (!objectCourse.getString("productName").equalsIgnoreCase("")) {
                            Course course=new Course();
                            course.setProductId(objectCourse.getString("productId"));
                            course.setCatchildid(objectCourse.getString("catchildid"));
                            course.setiBlock(objectCourse.getString("itemSize"));
                            course.setProductCode(objectCourse.getString("productCode"));
                            course.setProductName(objectCourse.getString("productName"));
                            course.setProductPrice(objectCourse.getString("productPrice"));
                            course.setProspect(objectCourse.getString("prospect"));
                            course.setIprice(objectCourse.getString("iprice"));
                            course.setSorder(objectCourse.getString("sorder"));
                            course.setImg(objectCourse.getString("Img"));
                            course.setBig(objectCourse.getString("Big"));
                            // Keeps the entry's full JSON text. The click listener sends it to
                            // CourseDetail as "response".
                            course.setJson_result(objectCourse.toString());

                            awardList.add(course);
                        }else{Utility.DEBUG_Log(2,"CourseList","Course Name NULL");}
                    }
                Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                // The adapter is made only after the loop, so all entries appear together or none
                // do.
                adapter = new CourseAdapter(getActivity(), awardList);
                course_list.setAdapter(adapter);
            }} catch (Exception e) {

                Utility.DEBUG_Log(2, "Error", "error " + e.getMessage());
                e.printStackTrace();
            }

    }

    @Override
    public void ErrorOccur(String ApiType) {

    }
    /**
     * Sends the request asynchronously and fills awardList in the callback. awardListApi and
     * awardList must be set before the call, as onCreateView does. Retrofit on Android runs these
     * callbacks on the main thread, which lets them touch the views directly.
     */
    public void callAwardListApi(){
        Call<JsonObject> list = awardListApi.getJson(Award_api);
        list.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("dsfsdfds",response.toString());
                try {

                    JsonObject object = response.body();
                    // body() is null for a non-2xx response. The resulting exception lands in the
                    // catch below, which still hides the progress bar and tells the user.
                    JsonArray awards = object.get("SUB").getAsJsonArray();
                    Log.i("dsfsdfsddfds",awards.toString());

                    Utility.DEBUG_Log(0, "awradList", "SUB tab item :- " + awards.toString());
                    // Entries are added in the order the server sends them, and no sort is
                    // applied.
                    for(int j=0;j<awards.size();j++){
                        Utility.DEBUG_Log(0, "Course_counter", " value of i :- " + j);
                        JsonObject objectCourse=awards.get(j).getAsJsonObject();
                        // get returns null for an absent key, and calling getAsString on it
                        // throws. One entry missing a required field stops the loop, so no adapter
                        // is set for any entry and the catch alerts.
                        if (!objectCourse.get("productName").getAsString().equalsIgnoreCase("")) {
                            Course course=new Course();
                            course.setProductId(objectCourse.get("productId").getAsString());
                            course.setCatchildid(objectCourse.get("catchildid").getAsString());
                            // itemSize alone has its own try. When it is missing or not a string,
                            // iBlock stays unset and the entry is still kept.
                            try{
                                course.setiBlock(objectCourse.get("itemSize").getAsString());}catch (Exception e){e.printStackTrace();}
                            course.setProductCode(objectCourse.get("productCode").getAsString());
                            course.setProductName(objectCourse.get("productName").getAsString());
                            course.setProductPrice(objectCourse.get("productPrice").getAsString());
                            course.setIprice(objectCourse.get("iprice").getAsString());
                            course.setSorder(objectCourse.get("sorder").getAsString());
                            course.setImg(objectCourse.get("Img").getAsString());
                            course.setBig(objectCourse.get("Big").getAsString());
                            // Descr is required on this path, so an entry missing it throws and
                            // ends up in the catch below.
                            course.setDescr(objectCourse.get("Descr").getAsString());
                            course.setJson_result(objectCourse.toString());

                            awardList.add(course);
                        }else{Utility.DEBUG_Log(2,"CourseList","Course Name NULL");}
                    }

                    Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                    adapter = new CourseAdapter(getActivity(), awardList);
                    course_list.setAdapter(adapter);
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
