/*
 * The product home screen: an auto-scrolling banner pager, a horizontal strip of categories and a
 * horizontal strip of showcase products. onCreateView inflates the layout, sets up the recyclers,
 * shows the cart count from the local database and makes the toolbar visible. onActivityCreated
 * creates the category list and adapter, starts the banner scrolling, shows a progress dialog and
 * starts a chained load. The category request runs first, and its response handler then triggers
 * the showcase request, which closes the dialog. Both loaders append into lists that their
 * adapters already hold, and the click handlers index those same lists to open the product list or
 * product detail screens.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.Category_adapter;
import com.app.accupressureindianew.adapter.Product_adapter;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.app.accupressureindianew.interfaces.category_list_OnItemClick;
import com.app.accupressureindianew.interfaces.show_case_list_OnItemClick;
import com.app.accupressureindianew.library.AutoScrollViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductHome extends Fragment implements View.OnClickListener, ResponseInterface, category_list_OnItemClick,show_case_list_OnItemClick {

    EditText serach_txt;
    AutoScrollViewPager viewPager;
    RecyclerView category_list;
    RecyclerView show_case_list;
    /**
     * The Category_adapter holds this list and is notified in place, so replacing the list also
     * needs a new adapter, as onActivityCreated does.
     */
    ArrayList<CategoryModels> categoryList;
    ViewPagerAdapter adapter;
    Category_adapter cate_adapter;
    Product_adapter show_adapter;
    /**
     * Each item keeps its full JSON text, which the detail screen receives on click.
     */
    ArrayList<ProdctModel> showcaseList;
    boolean IsFirstTimeUse = false;
    /**
     * Both URLs double as the API type keys that TaskComplate compares against.
     */
    String Categroy_api = "http://www.store.example/catChild_json.asp";
    String showCaseApi = "http://www.store.example/show_pro.asp";
    LoginAndSignup listApi;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_fragment, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).totalItemCard.setText("" + new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION).getItems().size());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // The list must exist before onActivityCreated passes it to Product_adapter.
        showcaseList = new ArrayList<>();
        return view;
    }

    private void Initview(View view) {
        category_list = view.findViewById(R.id.category_list);
        // Each RecyclerView gets its own horizontal LinearLayoutManager, because one LayoutManager
        // instance cannot serve two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        category_list.setLayoutManager(linearLayoutManager);
        viewPager = view.findViewById(R.id.view_pager);
        adapter = new ViewPagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        show_case_list = view.findViewById(R.id.show_case_list);
        LinearLayoutManager show_case_list_linearLayoutManager = new LinearLayoutManager(getActivity());
        show_case_list_linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        show_case_list.setLayoutManager(show_case_list_linearLayoutManager);
        cate_adapter = new Category_adapter(getActivity(), categoryList, this);
        category_list.setAdapter(cate_adapter);
        adapter = new ViewPagerAdapter(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh list and adapter replace the ones attached in Initview, and the category
        // callback and category_listItemClick both use this list.
        categoryList = new ArrayList<>();
        cate_adapter = new Category_adapter(getActivity(), categoryList, this);
        category_list.setAdapter(cate_adapter);
        viewPager.startAutoScroll(10000);
        show_adapter = new Product_adapter(getActivity(), showcaseList,this);
        show_case_list.setAdapter(show_adapter);
        // The dialog is hidden when the showcase request succeeds or fails, or when the category
        // request fails.
        Utility.showProgressBarDialog(getActivity());
        // listApi must be set before callCategoryListApi, because both request methods use it.
        listApi = ApiUtils.getLoginAndSignup();
        callCategoryListApi();
    }

    public void callCategoryListApi(){
        listApi.getJson(Categroy_api).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject jsonObject = response.body();
                    Log.d("testing", "jsonObject"+jsonObject);
                    try {
                        // A parsing error stops the loop and is swallowed. Categories added so far
                        // stay and are shown, and the showcase request below is still made.
                        JsonArray arr = jsonObject.get("SUB").getAsJsonArray();
                        // Each element must carry Id, CatName and Image, and a missing one throws
                        // on getAsString.
                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject category = arr.get(i).getAsJsonObject();
                            CategoryModels categoryModels = new CategoryModels();
                            categoryModels.setId((category.get("Id")).getAsString());
                            categoryModels.setName(category.get("CatName").getAsString());
                            categoryModels.setImage_uri(category.get("Image").getAsString());
                            Utility.DEBUG_Log(0, "Devon", "Category Name :-" + category.get("CatName").getAsString()+category.get("Image").getAsString());
                            categoryList.add(categoryModels);
                        }
                        // The list was changed in place, so the existing adapter is notified
                        // instead of being replaced.
                        cate_adapter.notifyDataSetChanged();
                        category_list.invalidate();
                        Utility.DEBUG_Log(0, "devon", "adapter set");
                    }catch(Exception e){
                        cate_adapter.notifyDataSetChanged();
                        try{
                            e.printStackTrace();
                        }catch(Exception w){
                            w.printStackTrace();
                            Utility.DEBUG_Log(2, "Devon", "Error occur");
                        }
                    }
                    // the showcase list is loaded once the categories have been handled
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callShowCaseApi();
                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                    Log.d("testing", "Exception=====Notic"+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic"+t.getMessage());
            }
        });
    }

    /**
     * Appends one ProdctModel per element of "SUB", with its id, image, name and the element's own
     * JSON text. Calling it twice duplicates the strip, because showcaseList is never cleared.
     */
    public void callShowCaseApi(){
        Log.e("testing", "callShowCaseApi called");
        listApi.getJson(showCaseApi).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("testing", "SHOW POPULAR RESPONSE===="+response.body());
                try {
                    Utility.DEBUG_Log(0, "Devon", "json parsing of Product_api");
                    JsonArray arr = response.body().get("SUB").getAsJsonArray();
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject pro = arr.get(i).getAsJsonObject();
                        ProdctModel product = new ProdctModel();
                        product.setProductID(pro.get("productId").getAsString());
                        product.setPro_image(pro.get("Img").getAsString());
                        product.setProdutName(pro.get("productName").getAsString());
                        // The whole item is stored as text so show_case_list_ItemClick can pass it
                        // on under "details" without a new request.
                        product.setJson(pro.toString());
                        showcaseList.add(product);
                    }
                    show_adapter.notifyDataSetChanged();
                    show_case_list.invalidate();
                    Utility.hideProgressBar();
                } catch (Exception e) {
                    // The dialog is also closed on a parse error, such as a null body, so it does
                    // not stay on screen.
                    Utility.hideProgressBar();
                    Log.e("testing", "Exception on show popular==="+e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "ON FALIURE "+t.getMessage());
            }
        });
    }

    public void onClick(View v) {
        // Only the menu button is handled: it opens HomeActivity's left drawer, and clicks on any
        // other id are ignored.
        switch (v.getId()) {
            case R.id.menu_btn:
                ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(((HomeActivity) getActivity()).LeftDrawer);
                break;
        }
    }

    @Override
    public void TaskComplate(String APITYPE, String response) {
        Utility.DEBUG_Log(0, "Devon", "API TYpe :- " + APITYPE);
        Utility.DEBUG_Log(0, "Devon", " response2 :- " + response);
        try {
            // Category data arrives through callCategoryListApi, so this branch only logs.
            if (APITYPE.equals(Categroy_api)) {
                Utility.DEBUG_Log(0, "Devon", "category response  :- " + response);
            } else if (APITYPE.equals(showCaseApi)) {
                // An exception here, or a null APITYPE, is printed and dropped.
                showCaseListFill(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorOccur(String ApiType) {
        // The same alert is shown whatever ApiType failed.
        Utility.GetAlert(getActivity(), "Error", "Error in Communication", false);
    }

    @Override
    public void category_listItemClick(int PostionId) {
        Utility.DEBUG_Log(0, "Devon", "CAll new fragment " + PostionId);
        Bundle data = new Bundle();
        // PostionId comes from Category_adapter and indexes categoryList. The bundle keys match
        // those that ProductCategoryList sends to Product_fragment.
        data.putString("categoryId", categoryList.get(PostionId).getId());
        data.putString("catname", categoryList.get(PostionId).getName());
        Utility.FragmentReplace(getActivity(), R.id.fragments, "Product_fragment", data, new Product_fragment());
    }

    @Override
    public void show_case_list_ItemClick(int PostionId) {
        Bundle data = new Bundle();
        data.putString("details", showcaseList.get(PostionId).getJson());
        // The fragment's tag is its class's simple name, and the detail screen gets the stored
        // product JSON under "details".
        Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), data, new Product_detail_fragment());
    }

    private void showCaseListFill(String response) {
    }
}
