/*
 * A fragment that lists product categories in a ListView and, when a row is tapped, opens the
 * products of that category. onCreateView wires the list, creates an empty categoryList, gets the
 * API client and starts callProductCategoryList. Its Retrofit callback parses the "SUB" array into
 * CategoryModels and attaches a ProductCategory adapter. TaskComplate is a second, string-based
 * entry that rebuilds the list through categoryListFill. onItemClick reads categoryList by row
 * position, so the list and the adapter attached to course_list must hold the same items.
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

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ProductCategory;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductCategoryList extends Fragment implements ResponseInterface,
        AdapterView.OnItemClickListener {
    /**
     * Backing data for course_list. The row positions passed to onItemClick are indexes into this
     * list.
     */
    ArrayList<CategoryModels> categoryList;
    ListView course_list;
    ProductCategory adapter;
    /**
     * This value is both the request URL and the API type key that TaskComplate compares against.
     */
    String Categroy_api = "http://www.store.example/catChild_json.asp";
    LoginAndSignup listApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.product_category_list_layout, container, false);
        // The cast assumes the host activity is a HomeActivity, and throws ClassCastException
        // under any other host.
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(this);
        // The list is created before the request is enqueued because the callback appends into it
        // rather than replacing it.
        categoryList = new ArrayList<>();
        listApi = ApiUtils.getLoginAndSignup();
        // The request is asynchronous, so the view is returned with an empty list that fills only
        // when the callback runs.
        callProductCategoryList();
        return view;
    }

    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0, "Devon", " response2 :- " + response);
        Utility.DEBUG_Log(0, "Devon", "API TYpe :- " + APITYPE);
        try {
            // Responses with any other API type are logged and ignored. A null APITYPE throws here
            // and is caught below.
            if (APITYPE.equals(Categroy_api)) {
                categoryListFill(response);
            }
        } catch (Exception e) {
            Log.e("Devon", "EXCEPTION" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorOccur(String ApiType) {
        Utility.GetAlert(getActivity(), "Error", "Server time out", false);
    }

    /**
     * Unlike the Retrofit path, this replaces categoryList instead of appending to it, so a second
     * call shows only the new data. getString throws if an item lacks Id, CatName or Image, and
     * the catch then leaves the list partly built and no new adapter set.
     */
    private void categoryListFill(String categroy_json) {
        try {
            categoryList = new ArrayList<>();
            JSONObject whole_data = new JSONObject(categroy_json);
            JSONArray arr = whole_data.getJSONArray("SUB");
            // An empty "SUB" array shows a "No more items" alert, but an adapter over the empty
            // list is still set, which clears any rows shown before.
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject category = arr.getJSONObject(i);
                    CategoryModels categoryModels = new CategoryModels();
                    categoryModels.setId(category.getString("Id"));
                    categoryModels.setName(category.getString("CatName"));
                    categoryModels.setImage_uri(category.getString("Image"));
                    Utility.DEBUG_Log(0, "Devon", "Category Name :-" + category.getString("CatName"));
                    categoryList.add(categoryModels);
                }
            } else {
                Utility.GetAlert(getActivity(), "", "No more items", true);
            }

            adapter = new ProductCategory(getActivity(), categoryList);
            course_list.setAdapter(adapter);
            Utility.DEBUG_Log(0, "devon", "adapter set");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        // The position matches an index in categoryList only because the current adapter was built
        // on this same list.
        data.putString("categoryId", categoryList.get(position).getId());
        data.putString("catname",categoryList.get(position).getName());
        // The id and name go under "categoryId" and "catname", and Product_fragment replaces the
        // content of R.id.fragments.
        Utility.FragmentReplace(getActivity(), R.id.fragments, "Product_fragment", data, new Product_fragment());
        Utility.DEBUG_Log(0, "Devon", "CAll new fragment");
    }

    /**
     * The callback appends to categoryList without clearing it, so two calls double the rows. For
     * example, 3 categories fetched twice give 6 rows.
     */
    public void callProductCategoryList(){
        listApi.getJson(Categroy_api).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject jsonObject = response.body();
                    Log.d("testing", "jsonObject"+jsonObject);
                    try {
                        // A null body or a missing field throws a NullPointerException inside this
                        // try, so the adapter is never set and nothing is shown.
                        JsonArray arr = jsonObject.get("SUB").getAsJsonArray();
                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject category = arr.get(i).getAsJsonObject();
                            CategoryModels categoryModels = new CategoryModels();
                            categoryModels.setId((category.get("Id")).getAsString());
                            categoryModels.setName(category.get("CatName").getAsString());
                            categoryModels.setImage_uri(category.get("Image").getAsString());
                            Utility.DEBUG_Log(0, "Devon", "Category Name :-" + category.get("CatName").getAsString()+category.get("Image").getAsString());
                            categoryList.add(categoryModels);
                        }
                        adapter = new ProductCategory(getActivity(), categoryList);
                        course_list.setAdapter(adapter);
                        Utility.DEBUG_Log(0, "devon", "adapter set");
                    }catch(Exception e){
                        try{
                            e.printStackTrace();
                        }catch(Exception w){
                            w.printStackTrace();
                            Utility.DEBUG_Log(2, "Devon", "Error occur");
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Log.d("testing", "Exception=====Notic"+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged. No alert is raised, and the list stays empty.
                Log.d("testing", "Exception=====Notic"+t.getMessage());
            }
        });
    }
}
