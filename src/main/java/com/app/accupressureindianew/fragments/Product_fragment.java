/*
 * Lists the products of one category, loading pages from a JSON endpoint through Retrofit as the
 * user scrolls. The first onStart starts page 0 and builds the list and adapter; later starts
 * reuse the rows already loaded. onScroll asks for the next page when the last row becomes
 * visible, and the IsNewAPiCall flag shared with the response callback lets only one request run
 * at a time and stops paging after an empty page. Tapping a row opens Product_detail_fragment with
 * that row's raw JSON.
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

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Product_fragment extends Fragment implements ResponseInterface,AbsListView.OnScrollListener {
    ListView product_list;
    LoginAndSignup listApi;
    /**
     * Index of the last page requested; starts at 0 and is increased before each further request.
     */
    int pageno=0;
    String category_id;
    TextView productcat;
   product_adapter2 product_adapter;
    List<ProdctModel> productList;
    /**
     * Set after the first load so a later onStart keeps the loaded rows rather than requesting
     * page 0 again.
     */
    boolean IsFirstTimeUse=false;
    String catname;
    /**
     * True while a page is loading or once paging has stopped; it starts true so scroll events
     * before the first reply start nothing.
     */
    boolean IsNewAPiCall=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.product_list_fragment,container,false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        product_list=view.findViewById(R.id.product_list);
        productcat=view.findViewById(R.id.productcat);
   product_list.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments must hold "categoryId" and "catname".
        category_id=getArguments().getString("categoryId");
        catname=getArguments().getString("catname");
        productcat.setText(catname);
        if(IsFirstTimeUse==false) {
            Log.d("testing","Product Category==="+category_id);
            Log.d("testing","PAGENO==="+pageno);
            listApi = ApiUtils.getLoginAndSignup();
            Utility.showProgressBarDialog(getActivity());
            // The list and adapter are created after the call: enqueue replies asynchronously, so
            // both exist by the time onResponse adds rows.
            callProductApi(0,category_id);
            productList=new ArrayList<>();
            product_adapter=new product_adapter2(getActivity(),productList);
            product_list.setAdapter(product_adapter);
            IsFirstTimeUse=true;
        }
        else
        {
            // A new adapter over the retained productList shows the earlier rows again without a
            // request.
            product_adapter=new product_adapter2(getActivity(),productList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
        }
            HeaderUpdate();
    }

    /**
     * Sets the cart badge in HomeActivity to the number of entries getItems returns.
     */
    public void HeaderUpdate(){
        DatabaseHandler databaseHandler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
        ((HomeActivity)getActivity()).totalItemCard.setText(""+databaseHandler.getItems().size());
    }
    @Override
    public void TaskComplate(String APITYPE, String response) {

    }

    private void noMoreItem()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage("No more Items");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void ErrorOccur(String ApiType) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstitemvisible, int visiableitemcount, int TotalitemCount) {
        // Load the next page once the end of the list is visible and no request is pending
        int limit=firstitemvisible+visiableitemcount;
        Utility.DEBUG_Log(0,"AppDebug","visible Item :- "+limit+"Total Item :- "+TotalitemCount);
        if(limit==TotalitemCount)
        {
            if(IsNewAPiCall==false)
            {
                Utility.DEBUG_Log(0,"AppDebug","New APi Call");
                // Pre-increment: after page 0 the next request is page 1.
                callProductApi(++pageno,category_id);
                IsNewAPiCall=true;
            }
        }
    }
    public void callProductApi(final int page, String category_id){
        // The URL carries the category id and the pageno field.
        listApi.getJson("https://shop.example/product_json.asp?catChildId="+category_id+"&Page="+pageno).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    JsonObject data=response.body();
                    // A missing body or "SUB" key throws and lands in the catch, which leaves
                    // IsNewAPiCall true, so no later page is requested.
                    if(data.get("SUB").getAsJsonArray()!=null)
                    {
                        JsonArray products = data.get("SUB").getAsJsonArray();
                        if(products.size()>0) {
                            for (int counter = 0; counter < products.size(); counter++) {
                                JsonObject product = products.get(counter).getAsJsonObject();
                                ProdctModel prodctModel=new ProdctModel();
                                // Rows with an empty productId are skipped.
                                if(!product.get("productId").getAsString().equalsIgnoreCase("")) {
                                    prodctModel.setProductID(product.get("productId").getAsString());
                                    prodctModel.setPro_image(product.get("Img").getAsString());
                                    prodctModel.setProdutName(product.get("productName").getAsString());
                                    prodctModel.setDescr(product.get("Descr").getAsString());
                                    prodctModel.setIprice(product.get("iprice").getAsString());
                                    prodctModel.setVstatus(product.get("vstatus").getAsString());
                                    prodctModel.setWeight(product.get("productWeight").getAsString());
                                    // productPrice must be numeric. Otherwise the exception ends
                                    // this page in the catch, which refreshes the list with the
                                    // rows already added.
                                    prodctModel.setDoller(product.get("productPrice").getAsDouble());
                                    prodctModel.setProductCode(product.get("productCode").getAsString());
                                    // The full product JSON is kept so the detail screen can read
                                    // productId, Big, Descr and the other fields from it.
                                    prodctModel.setJson(product.toString());
                                    Utility.DEBUG_Log(0,"prodcts","prodcts"+prodctModel.getDoller());
                                    productList.add(prodctModel);
                                }
                            }
                            product_adapter.notifyDataSetChanged();
                            product_list.invalidate();
                            product_list.setOnItemClickListener(clickListener);
                            // Only a non-empty page re-enables loading on scroll.
                            IsNewAPiCall=false;
                        }
                        else
                        {
                            // An empty page ends paging: the flag stays true and the user is told
                            // there are no more items.
                            IsNewAPiCall=true;
                            noMoreItem();
                        }
                    }

                    Utility.hideProgressBar();
                }catch (Exception e){
                    // Rows added before the failing one are shown.
                    product_adapter.notifyDataSetChanged();
                    Utility.hideProgressBar();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the flag is left unchanged, so after a failed page scrolling requests
                // no more pages.
                Utility.hideProgressBar();
                Log.d("testing","Exception====="+"Notic"+t.getMessage());
            }
        }); }

    /**
     * Passes the tapped row's stored JSON as "details", the argument Product_detail_fragment
     * parses in Initview and onStart.
     */
    AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {

                Bundle bundle=new Bundle();
                bundle.putString("details",productList.get(i).getJson());
                Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), bundle, new Product_detail_fragment());

            }
            catch (Exception e){e.printStackTrace();}
        }
    };
}
