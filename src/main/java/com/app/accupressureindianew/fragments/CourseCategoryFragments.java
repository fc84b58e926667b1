/*
 * Fetches the course category feed with Retrofit and shows each named category in a ListView under
 * an auto-scrolling banner pager. onCreateView wires the views, shows a progress dialog and
 * enqueues the request, and the callback rebuilds courseCategroryList from the feed's "SUB" array
 * and installs a new adapter over it. courseCategroryList is shared by both parsers and the click
 * listener, so a row position is resolved against whichever list the last parse built. A tap hands
 * the chosen entry's Id and CatName to CourseList through Bundle keys that CourseList reads back.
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

import com.app.accupressureindianew.Models.CourseCategrory;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CourseCategory_adapter;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.app.accupressureindianew.library.AutoScrollViewPager;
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
 * Lists course categories from the category feed. Tapping one opens CourseList for that category's
 * Id. The feed can arrive through callCategoryListApi or TaskComplate, and both rebuild the list
 * the same way.
 */
public class CourseCategoryFragments extends Fragment implements ResponseInterface {
    ListView course_list;
    // Adapter
    CourseCategory_adapter adapter;
    /**
     * Used both as the request URL and as the value TaskComplate compares APITYPE against, so a
     * response is parsed there only when its type string equals this exact text.
     */
    String Course_api = "https://shop.example/course_cat_json.asp";
    /**
     * Replaced with a new list on every parse, never cleared in place; the click listener indexes
     * it by row position, so it must hold the same entries in the same order as the adapter's
     * rows.
     */
    List<CourseCategrory> courseCategroryList;
    boolean IsFirstTimeUse = false;
    private String TAG = "CourseCategory";
    /**
     * Retrofit service assigned in onCreateView; callCategoryListApi calls getJson on it, so it
     * must be set before that call.
     */
    LoginAndSignup listApi;
    AutoScrollViewPager view_pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_category_list_layout, container, false);
        // Must run before the branches below, which use course_list and view_pager looked up here.
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // First-load path: the banner adapter, the progress dialog, the request, and then an empty
        // list adapter so the ListView has rows to bind before the response arrives.
        if (IsFirstTimeUse == false) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity());
            view_pager.setAdapter(adapter);
            Utility.showProgressBarDialog(getActivity());
            listApi = ApiUtils.getLoginAndSignup();
            // The request is only enqueued and Retrofit delivers its callback on the main thread
            // after this method returns, so the empty list and adapter created just below exist
            // before the callback replaces them.
            callCategoryListApi();
            courseCategroryList = new ArrayList<>();
            this.adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
            course_list.setAdapter(this.adapter);
        } else {
            adapter.notifyDataSetChanged();
            course_list.invalidate();
            view_pager.invalidate();
        }
        // Auto-scroll is started on both paths, each time the view is created.
        view_pager.startAutoScroll(10000);
        return view;
    }

    private void Initview(View view) {
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);
        view_pager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Parses the same feed as callCategoryListApi, but from a raw string with org.json. A missing
     * Desc or Detail is logged and the entry is still added. A missing Id, CatId, CatName or Order
     * throws to the outer catch, which ends the loop and skips the adapter swap, so the rows on
     * screen stay as they were.
     */
    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0, "Dev", response);
        try {
            if (APITYPE.equals(Course_api)) {
                JSONObject json = new JSONObject(response);
                JSONArray jArray = json.getJSONArray("SUB");
                courseCategroryList = new ArrayList<>();
                for (int k = 0; k < jArray.length(); k++) {
                    JSONObject sub = jArray.getJSONObject(k);
                    // Entries with an empty CatName are dropped, so positions skip them: with
                    // three SUB entries where the second has CatName "", the list holds two and
                    // row 1 is the third entry.
                    if (!sub.getString("CatName").equalsIgnoreCase("")) {
                        CourseCategrory coursecategroryObj = new CourseCategrory();
                        coursecategroryObj.setId(sub.getString("Id"));
                        coursecategroryObj.setCatId(sub.getString("CatId"));
                        coursecategroryObj.setCatName(sub.getString("CatName"));
                        try {
                            coursecategroryObj.setDesc(sub.getString("Desc"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        coursecategroryObj.setOrder(sub.getString("Order"));
                        try {
                            coursecategroryObj.setDetail(sub.getString("Detail"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        courseCategroryList.add(coursecategroryObj);
                    }
                }
                // A fresh adapter is built around the rebuilt list because the list field now
                // points at a new object.
                adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
                course_list.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.DEBUG_Log(2, "Dev", "Error occur");
        }
    }

    @Override
    public void ErrorOccur(String ApiType) {

    }

    /**
     * Reads courseCategroryList at the tapped position and stores its Id under "Index" and its
     * CatName under "catname", the two keys CourseList reads from its arguments in onCreateView.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            Utility.DEBUG_Log(0, TAG, "Selected index :- " + position);
            bundle.putString("Index", courseCategroryList.get(position).getId());
            bundle.putString("catname", courseCategroryList.get(position).getCatName());
            Utility.FragmentReplace(getActivity(), R.id.fragments, CourseList.class.getSimpleName(), bundle, new CourseList());
        }
    };

    /**
     * Requires listApi to be set. Enqueues the feed request; the callback applies the same
     * filtering and optional fields as TaskComplate, but using Gson.
     */
    public void callCategoryListApi() {
        Call<JsonObject> call = listApi.getJson(Course_api);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> responsedata) {
                try {
                    // Retrofit gives a null body for a non-2xx response; jsonObject.get then
                    // throws inside the inner try, whose catch still hides the progress dialog.
                    JsonObject jsonObject = responsedata.body();
                    Log.d("testing", "jsonObject" + jsonObject);
                    int k = 0;
                    try {
                        // A missing or non-array SUB throws here, before the list field is
                        // replaced, so the previous list and adapter remain in use.
                        JsonArray jArray = jsonObject.get("SUB").getAsJsonArray();
                        courseCategroryList = new ArrayList<>();
                        for (k = 0; k < jArray.size(); k++) {
                            JsonObject sub = jArray.get(k).getAsJsonObject();
                            if (!sub.get("CatName").getAsString().equalsIgnoreCase("")) {
                                CourseCategrory coursecategroryObj = new CourseCategrory();
                                coursecategroryObj.setId(sub.get("Id").getAsString());
                                coursecategroryObj.setCatId(sub.get("CatId").getAsString());
                                coursecategroryObj.setCatName(sub.get("CatName").getAsString());
                                try {
                                    // Gson's get returns null for an absent key, so a missing Desc
                                    // or Detail throws and is caught for that field alone, and the
                                    // entry is still added. An absent Id, CatId, CatName or Order
                                    // instead reaches the inner catch and ends the loop with no
                                    // new adapter set.
                                    coursecategroryObj.setDesc(sub.get("Desc").getAsString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                coursecategroryObj.setOrder(sub.get("Order").getAsString());
                                try {
                                    coursecategroryObj.setDetail(sub.get("Detail").getAsString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                courseCategroryList.add(coursecategroryObj);

                            }
                        }
                        Log.e("testing", "courseCategroryList====" + courseCategroryList.size());
                        adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
                        course_list.setAdapter(adapter);
                        // The dialog opened in onCreateView is hidden here on success, in the
                        // inner catch, and in onFailure.
                        Utility.hideProgressBar();
                    } catch (Exception e) {
                        Utility.hideProgressBar();
                        e.printStackTrace();
                        Utility.DEBUG_Log(2, "Dev", "Error occur");
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("testing", "Exception=====Notic" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this for network errors or a body it cannot convert; it only
                // hides the dialog and logs, so the list keeps what it showed before.
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
            }
        });
    }
}
