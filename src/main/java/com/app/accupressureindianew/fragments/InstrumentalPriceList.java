/*
 * Shows a product price list that two paged sources fill into the same productList behind one
 * product_adapter2. The first source is a Retrofit call through listApi. The second is an
 * AsynclassVolly request that is given this fragment as its ResponseInterface, with the response
 * parsed in TaskComplate. Reaching the end of the list asks both sources for the next page, but
 * only while IsNewAPiCall is false. The flag is set true when requests start and set false when a
 * page with items arrives, and an empty page shows a "No more Items" dialog that navigates back.
 * The first onStart sets everything up; later onStarts reattach a new adapter over the retained
 * list. Tapping a row opens Product_detail_fragment with that row's raw JSON.
 */
package com.app.accupressureindianew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Async.AsynclassVolly;
import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentalPriceList extends Fragment implements ResponseInterface, AbsListView.OnScrollListener {

    ListView product_list;
    LoginAndSignup listApi;
    ProgressDialog loader;
    List<ProdctModel> productList;
    String category_id;
    product_adapter2 product_adapter;
    /**
     * Fields survive while the fragment instance is kept, for example on the back stack. So after
     * the view is recreated, onStart reuses productList instead of reloading it.
     */
    boolean IsFirstTimeUse = false;
    /**
     * Shared page counter for both sources. The first load requests page 0 from each.
     */
    int pageno = 0;
    /**
     * Starts true so that scroll events before the first page arrives request nothing. An empty
     * list gives 0+0 == 0 in onScroll, but this guard blocks the call.
     */
    boolean IsNewAPiCall = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instrumental_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);

        product_list =view.findViewById(R.id.product_list);
        product_list.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!IsFirstTimeUse) {
            listApi = ApiUtils.getLoginAndSignup();

            // The loader is dismissed only by the Retrofit callbacks, not by TaskComplate.
            loader = ProgressDialog.show(getActivity(), "Acupressure", "loading");
            loader.show();


            // Called before productList and the adapter are created a few lines below. This works
            // because enqueue is asynchronous and the callback arrives on the main thread only
            // after onStart has finished.
            callInstrumentPriceListApi(0);

            String url1 = "https://shop.example/app_popular_insrument.asp?Page=";
            String TotalURL = url1+pageno;
            new AsynclassVolly(getActivity(), TotalURL, this);
            productList = new ArrayList<>();
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            IsFirstTimeUse = true;
        } else {
            // A fresh adapter over the kept list brings earlier rows back without any network
            // call. The item click listener is reattached along with it.
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
        }
    }


    public void callInstrumentPriceListApi(int page) {

      Toast.makeText(getActivity(), "sd", Toast.LENGTH_SHORT).show();
        Log.i("fdsfsdfdsf", String.valueOf(page));
        String url = "https://shop.example/app_pricelist.asp?Page=";
        // Example: page 2 gives the base URL followed by "2".
        String TotalURL = url+page;


        listApi.getJson(TotalURL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("testing","Array Is===="+response.body());
                try {
                    // A null body, which happens on an HTTP error, or a missing "SUB" or item key
                    // throws here or in the loop. The catch below then shows the partial rows, and
                    // IsNewAPiCall keeps its true value, so paging stops.
                    JsonArray js= response.body().get("SUB").getAsJsonArray();
                    Log.e("testing","Array Is===="+js);

                    if (js.size() > 0) {

                        for (int i = 0; i < js.size(); i++) {
                            JsonObject jsonob=js.get(i).getAsJsonObject();


                            ProdctModel prodctModel = new ProdctModel();
                            // Unlike TaskComplate, this path also stores categoryName.
                            prodctModel.setcategoryName(jsonob.get("categoryName").getAsString());
                            prodctModel.setProductID(jsonob.get("productId").getAsString());
                            prodctModel.setPro_image(jsonob.get("Img").getAsString());
                            prodctModel.setProdutName(jsonob.get("productName").getAsString());
                            prodctModel.setDescr(jsonob.get("Descr").getAsString());
                            prodctModel.setIprice(jsonob.get("iprice").getAsString());
                            prodctModel.setVstatus(jsonob.get("vstatus").getAsString());
                            prodctModel.setWeight(jsonob.get("productWeight").getAsString());
                            prodctModel.setDoller(jsonob.get("productPrice").getAsDouble());
                            prodctModel.setProductCode(jsonob.get("productCode").getAsString());
                            // The item's whole JSON text is kept so the detail screen can read
                            // every field.
                            prodctModel.setJson(jsonob.toString());
                            productList.add(prodctModel);
                        }

                        product_adapter.notifyDataSetChanged();
                        product_list.invalidate();
                        product_list.setOnItemClickListener(clickListener);
                        // Re-enables paging for the next end-of-list scroll.
                        IsNewAPiCall = false;
                    } else {
                        // An empty page ends paging and shows the dialog, which navigates back
                        // when confirmed.
                        IsNewAPiCall = true;
                        noMoreItem();
                    }
                }
                catch (Exception e)
                {
                    // Rows added before the failing one are shown.
                    product_adapter.notifyDataSetChanged();
                    loader.dismiss();
                    e.printStackTrace();
                }
                loader.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing","Exception====="+"Notic"+t.getMessage());
                // IsNewAPiCall is left unchanged, so after a failed page no further pages are
                // requested.
                loader.dismiss();

            }
        });


    }

    /**
     * Handles "SUB" either as an array or as an object whose values are the items. A missing key
     * in any item aborts the rest of that page. Items already added stay and are shown, and
     * IsNewAPiCall stays true, so no further pages load.
     */
    @Override
    public void TaskComplate(String APITYPE, String response) {
        try {


            // Invalid JSON throws and goes to the catch. A "SUB" that is neither an array nor an
            // object matches neither branch, so nothing happens and the flag stays as it was.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optJSONArray("SUB") != null) {
                JSONArray products = jsonObject.getJSONArray("SUB");
                if (products.length() > 0) {

                    for (int i = 0; i < products.length(); i++) {
                        JSONObject jsonObject1 = products.getJSONObject(i);

                        ProdctModel prodctModel = new ProdctModel();
                        prodctModel.setProductID(jsonObject1.getString("productId"));
                        prodctModel.setPro_image(jsonObject1.getString("Img"));
                        prodctModel.setProdutName(jsonObject1.getString("productName"));
                        prodctModel.setDescr(jsonObject1.getString("Descr"));
                        prodctModel.setIprice(jsonObject1.getString("iprice"));
                        prodctModel.setVstatus(jsonObject1.getString("vstatus"));
                        prodctModel.setWeight(jsonObject1.getString("productWeight"));
                        prodctModel.setDoller(jsonObject1.getDouble("productPrice"));
                        prodctModel.setProductCode(jsonObject1.getString("productCode"));
                        prodctModel.setJson(jsonObject1.toString());
                        productList.add(prodctModel);

                    }

                    product_adapter.notifyDataSetChanged();
                    product_list.invalidate();
                    product_list.setOnItemClickListener(clickListener);
                    IsNewAPiCall = false;
                } else {
                    IsNewAPiCall = true;
                    noMoreItem();
                }
            } else if (jsonObject.optJSONObject("SUB") != null) {

                JSONObject products = jsonObject.optJSONObject("SUB");
                // Example: "SUB" set to an object with keys "a" and "b", each holding an item,
                // yields two rows in the order keys() returns them.
                Iterator<String> keys = products.keys();
                // An empty object is treated like an empty array and ends paging.
                if (keys.hasNext()) {
                    while (keys.hasNext()) {
                        JSONObject jsonObject1 = products.getJSONObject(keys.next());
                        ProdctModel prodctModel = new ProdctModel();

                        prodctModel.setProductID(jsonObject1.getString("productId"));
                        prodctModel.setPro_image(jsonObject1.getString("Img"));
                        prodctModel.setProdutName(jsonObject1.getString("productName"));
                        prodctModel.setDescr(jsonObject1.getString("Descr"));
                        prodctModel.setIprice(jsonObject1.getString("iprice"));
                        prodctModel.setVstatus(jsonObject1.getString("vstatus"));
                        prodctModel.setWeight(jsonObject1.getString("productWeight"));
                        prodctModel.setDoller(jsonObject1.getDouble("productPrice"));
                        prodctModel.setProductCode(jsonObject1.getString("productCode"));
                        prodctModel.setJson(jsonObject1.toString());
                        productList.add(prodctModel);

                    }

                    product_adapter.notifyDataSetChanged();
                    product_list.invalidate();
                    product_list.setOnItemClickListener(clickListener);
                    IsNewAPiCall = false;
                } else {
                    IsNewAPiCall = true;
                    noMoreItem();
                }
            }

        } catch (Exception e) {
            // Only refreshes the list; the flag and the loader are left untouched.
            product_adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }


    @Override
    public void ErrorOccur(String ApiType) {

    }

    /**
     * Each source that returns an empty page shows its own copy of this dialog. Pressing Ok calls
     * onBackPressed, which leaves this screen.
     */
    private void noMoreItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No more Items");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstitemvisible, int visiableitemcount, int TotalitemCount) {
        // Index just past the last visible row. Example: first visible row 10 with 8 rows visible
        // gives 18, which equals a total of 18, so the end is reached.
        int visibleitemCount = firstitemvisible + visiableitemcount;

        Utility.DEBUG_Log(0, "DevLog", "visible Item :- " + visibleitemCount + "Total Item :- " + TotalitemCount);

        // Load the next page once the end of the list is reached
        if (visibleitemCount == TotalitemCount) {
            // onScroll fires repeatedly while the end is in view. Setting the flag true below,
            // right after the asynchronous requests start, blocks repeat requests until a page
            // with items clears it.
            if (!IsNewAPiCall) {
                // Advances once per trigger. Both requests below use the same new page number.
                pageno++;
                Utility.DEBUG_Log(0, "DevLog", "New APi Call" + pageno);
                Log.i("hgffhg", String.valueOf(pageno));
                callInstrumentPriceListApi(pageno);


                String url = "https://shop.example/app_popular_insrument.asp?Page=";
                String TotalURL = url+pageno;
                new AsynclassVolly(getActivity(),TotalURL
                        , this);



                IsNewAPiCall = true;
            }

        }
    }


    /**
     * Attached only after a page with items has loaded, or when onStart restores the list.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            try {

                Bundle bundle = new Bundle();
                Log.e("testing", "DeTALIS====" + productList.get(i).getJson());

                // Passes the row's stored JSON under "details". An exception, such as an
                // out-of-range index, is logged and navigation is skipped.
                bundle.putString("details", productList.get(i).getJson());
                Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), bundle,
                        new Product_detail_fragment());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
