/*
 * Shows the courses of one category, identified by the "Index" and "catname" arguments that
 * CourseCategoryFragments supplies. onStart, when online, resets the list, builds the product URL
 * for page 0, shows a progress dialog and enqueues the request. The callback fills courseList from
 * the "SUB" array and installs a new CourseAdapter over it. courseList is shared by both parsers
 * and the click listener, which sends the tapped entry's stored JSON to CourseDetail. parseData
 * reads a keyed-object form of the same data, appends to courseList, and shows a "No more Items"
 * dialog when its type does not match the current URL.
 */
package com.app.accupressureindianew.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseList extends Fragment implements ResponseInterface, AbsListView.OnScrollListener{
    /**
     * Category Id read from the arguments in onCreateView; onStart appends it to the URL, so the
     * arguments must be set before the fragment starts.
     */
    String Index;
    ListView course_list;

    // Adapter
    CourseAdapter adapter;
    LoginAndSignup listApi;
    /**
     * Base URL ending in an empty catChildId parameter; onStart rebuilds the full URL from it, and
     * parseData compares APITYPE against that full URL.
     */
    String Course_cate_api = "https://shop.example/product_json.asp?catChildId=";
    List<Course> courseList;

    boolean IsFirstTimeUse = false;
    /**
     * Page number sent as the page query parameter; onStart resets it to 0.
     */
    int page = 0;
    /**
     * Cleared after a successful load or parse, and set again when parseData sees a type that does
     * not match.
     */
    boolean IsNewAPiCall = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_list_layout, container, false);
        Initview(view);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // getArguments() must not be null; both keys are filled by the category list's click
        // handler.
        Index = getArguments().getString("Index");
        TextView productcat=view.findViewById(R.id.productcat);
        productcat.setText(getArguments().getString("catname"));
        return view;
    }
    private void Initview(View view){
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);

        course_list.setOnScrollListener(this);


    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    @Override
    public void onScroll(AbsListView view, int firstitemvisible, int visiableitemcount, int TotalitemCount) {
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When offline, only an alert is shown: no request is made, and the list keeps its
        // previous adapter.
        if(Utility.isConnectingToInternet(getActivity())) {
            listApi = ApiUtils.getLoginAndSignup();
            // Resetting to the base stops repeated starts from stacking suffixes. With Index "12"
            // the URL is always ...catChildId=12&page=0; without the reset, a second start would
            // produce ...catChildId=12&page=012&page=0.
            Course_cate_api = "https://shop.example/product_json.asp?catChildId=";
            // A fresh list on each start, so returning to this screen reloads the rows instead of
            // duplicating them.
            courseList = new ArrayList<>();
            page = 0;
            Utility.DEBUG_Log(0, "Dev", "Index :- " + Index);
            Course_cate_api = Course_cate_api + Index + "&page=" + page;
            Utility.showProgressBarDialog(getActivity());
            callCourseApi(Course_cate_api);
        }else{
            Utility.GetAlert(getActivity(),"","Check Internet Connection First",false);
        }
    }
    /**
     * Needs listApi to be set, which onStart does before calling this.
     */
    public void callCourseApi(String url) {
        Log.e("testing","URL======="+url);
        Call<JsonObject> call = listApi.getJson(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> responsedata) {
                Log.e("testing","Rfgdgdfgdfgd"+String.valueOf(responsedata.body()));
                try {
                    // A null body from a non-2xx response, or a missing SUB, throws into the
                    // catch, which hides the dialog and leaves the adapter as it was.
                    JsonObject jsonObject = responsedata.body();
                    JsonArray jArray = jsonObject.get("SUB").getAsJsonArray();

                    Utility.DEBUG_Log(0,"awradList","SUB tab item :- "+jArray.toString());
                    Utility.DEBUG_Log(0,"awradList","SUB total items  :- "+jArray.size());
                    for (int k = 0; k < jArray.size(); k++) {
                        Utility.DEBUG_Log(0,"Course_counter"," value of i :- "+k);
                        JsonObject jobj = jArray.get(k).getAsJsonObject();
                        // Entries with an empty productName are logged and skipped, so row
                        // positions count only named courses.
                        if(!jobj.get("productName").getAsString().equalsIgnoreCase("")) {
                            Course course = new Course();
                            course.setProductId(jobj.get("productId").getAsString());
                            course.setCatchildid(jobj.get("catchildid").getAsString());
                            // itemSize is the only optional field. Any other missing key throws
                            // and ends the loop, and the entries already added are never given an
                            // adapter, because the adapter is built after the loop.
                            try {
                                course.setiBlock(jobj.get("itemSize").getAsString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            course.setProductCode(jobj.get("productCode").getAsString());
                            course.setProductName(jobj.get("productName").getAsString());
                            course.setProductPrice(jobj.get("productPrice").getAsString());
                            course.setIprice(jobj.get("iprice").getAsString());
                            course.setSorder(jobj.get("sorder").getAsString());
                            course.setImg(jobj.get("Img").getAsString());
                            course.setBig(jobj.get("Big").getAsString());
                            course.setCorrDollarPrice(jobj.get("CorrDollarPrice").getAsString());
                            course.setCorrInrPrice(jobj.get("CorrInrPrice").getAsString());
                            course.setRegularDollarPrice(jobj.get("RegularDollarPrice").getAsString());
                            course.setRegularInrPrice(jobj.get("RegularInrPrice").getAsString());
                            // The whole entry is kept as a string for CourseDetail, which parses
                            // it again and reads its own set of keys.
                            course.setJson_result(jobj.toString());
                            courseList.add(course);
                            Log.i("DFddfsdf",jobj.get("CorrInrPrice").getAsString());
                        }else{
                            Utility.DEBUG_Log(2,"CourseList","Course Name NULL");
                        }
                    }
                    Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                    adapter = new CourseAdapter(getActivity(), courseList);
                    course_list.setAdapter(adapter);
                    IsNewAPiCall = false;
                    Utility.hideProgressBar();
                } catch(Exception e){
                    Utility.hideProgressBar();
                    Log.d("testing","COOURSE UNDER"+e.getMessage());

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing","Exception=====Notic"+t.getMessage());

            }
        });
    }
    /**
     * Only logs the page, response and type; responses arriving this way are not parsed.
     */
    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0,"Dev","page no. :- "+page);
        Utility.DEBUG_Log(0,"Dev","response :- "+response);
        Utility.DEBUG_Log(0,"Dev","API TYPE :- "+APITYPE);
    }
    /**
     * Treats SUB as a JSON object whose values are course entries, visited in the key iterator's
     * order. Each entry is appended to courseList, so running this after callCourseApi adds to the
     * rows already loaded.
     */
    public void parseData(String APITYPE, String response){
        Utility.DEBUG_Log(0,"awradList"," ");
        try {
            // APITYPE must equal the full current URL, page suffix included; any other value is
            // treated as the end of the data and shows the dialog.
            if (APITYPE.equals(Course_cate_api)) {
                JSONObject json = new JSONObject(response);
                // optJSONObject returns null when SUB is absent or is not an object; keys() then
                // throws and the catch only logs it.
                JSONObject jObject = json.optJSONObject("SUB");
                Iterator<String> keysToCopyIterator = jObject.keys();
                if(keysToCopyIterator.hasNext()){
                    while (keysToCopyIterator.hasNext()) {
                        String key = keysToCopyIterator.next();
                        JSONObject jobj = jObject.getJSONObject(key);
                        Course course = new Course();
                        if(jobj.has("productId")) {
                            course.setProductId(jobj.getString("productId"));
                        }else{
                            Utility.DEBUG_Log(0,"Dev","Product id not available");
                            // A missing productId becomes "0" instead of failing. Every key below
                            // is still required, and a missing one aborts the parse before the
                            // list is rebound.
                            course.setProductId("0");
                        }
                        course.setCatchildid(jobj.getString("catchildid"));
                        course.setiBlock(jobj.getString("itemSize"));
                        course.setProductCode(jobj.getString("productCode"));
                        course.setProductName(jobj.getString("productName"));
                        course.setProductPrice(jobj.getString("productPrice"));
                        course.setProspect(jobj.getString("prospect"));
                        course.setIprice(jobj.getString("iprice"));
                        course.setSorder(jobj.getString("sorder"));
                        course.setImg(jobj.getString("Img"));
                        course.setBig(jobj.getString("Big"));
                        course.setCorrDollarPrice(jobj.getString("CorrDollarPrice"));
                        course.setCorrInrPrice(jobj.getString("CorrInrPrice"));
                        course.setRegularDollarPrice(jobj.getString("RegularDollarPrice"));
                        course.setRegularInrPrice(jobj.getString("RegularInrPrice"));
                        course.setJson_result(jobj.toString());
                        courseList.add(course);
                    }
                }
                Utility.DEBUG_Log(0,"Course List","awradList loaded");
                adapter.notifyDataSetChanged();
                // The list is rebound to a new adapter over the same courseList so the appended
                // rows appear.
                adapter = new CourseAdapter(getActivity(), courseList);
                course_list.setAdapter(adapter);
                course_list.invalidate();
                IsNewAPiCall=false;
                adapter.notifyDataSetChanged();
                course_list.invalidate();
            } else {
                Utility.DEBUG_Log(0, "Dev", "API TYPE NOT match ");
                IsNewAPiCall = true;
                noMoreItem();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shown from parseData when the response type does not match; its button only dismisses it.
     */
    private void noMoreItem(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("No more Items");
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void ErrorOccur(String ApiType) {
        // Shows the app's generic error text as an alert whenever an API error is reported through
        // ResponseInterface.
        Utility.GetAlert(getActivity(),getString(R.string.app_name),getString(R.string.someThinkWrong),true);

    }
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Bundle bundle = new Bundle();
            // Puts the tapped entry's stored JSON under "response", the key CourseDetail reads in
            // onStart and forwards to CourseBuy; positions match because the adapter is built over
            // this same courseList.
            bundle.putString("response",courseList.get(position).getJson_result());
            Utility.FragmentReplace(getActivity(), R.id.fragments, CourseDetail.class.getSimpleName(), bundle,new CourseDetail());
        }
    };
}
