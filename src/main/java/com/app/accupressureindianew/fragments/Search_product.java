/*
 * Shows a list of products parsed from a JSON string passed in the "response" argument, and opens
 * a detail screen for a tapped row. onCreateView reads that argument, parsing fills
 * prodctModelList from the "SUB" array, and the list is bound to a product_adapter2. The click
 * listener forwards the tapped item's stored JSON text under "details" to Product_detail_fragment.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search_product extends Fragment {
    ListView product_list;
    /**
     * Set to true after the first parse; fields of the fragment instance outlive its view, so a
     * later onCreateView on the same instance reuses the list instead of parsing again.
     */
    boolean IsFirstTimeUse = false;
    List<ProdctModel> prodctModelList;
    product_adapter2 product_adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.product_list_fragment, container, false);
        Initview(view1);
        Utility.hideKeyboard(getActivity());

        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // getArguments() returns null when no Bundle was set on the fragment, so this line needs
        // arguments carrying a "response" string.
        String response = getArguments().getString("response");

        // The response is parsed only once; when the view is recreated the parsed list is reused
        if (!IsFirstTimeUse) {
            prodctModelList = new ArrayList<>();
            parsing(response);
            product_adapter = new product_adapter2(getActivity(), prodctModelList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
            IsFirstTimeUse = true;
        } else {
            // A new adapter and listener are bound because the ListView here is freshly inflated,
            // even though the data list is the one kept from the first pass.
            product_adapter = new product_adapter2(getActivity(), prodctModelList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
        }
        return view1;
    }

    /**
     * The position indexes prodctModelList directly, which matches the rows because the adapter is
     * built on that same list and no header views are added.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("details", prodctModelList.get(position).getJson());
            Utility.FragmentReplace(getActivity(), R.id.fragments, "Product_detail_fragment", bundle,
                    new Product_detail_fragment());
        }
    };

    private void parsing(String productdetails) {
        Log.e("testing", "Response========" + productdetails);
        try {
            // The input must be an object with a "SUB" array; a missing key or wrong type throws
            // JSONException, caught below, so items parsed before the failing one stay in the list
            // and later ones are skipped.
            JSONObject jo = new JSONObject(productdetails);
            JSONArray jsonArray = jo.getJSONArray("SUB");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ProdctModel prodctModel = new ProdctModel();

                prodctModel.setProductID(jsonObject.getString("productId"));
                prodctModel.setPro_image(jsonObject.getString("Img"));
                prodctModel.setProdutName(jsonObject.getString("productName"));
                prodctModel.setDescr(jsonObject.getString("Descr"));
                prodctModel.setIprice(jsonObject.getString("iprice"));
                // Read with getDouble, which also accepts a numeric string value, unlike the other
                // fields here, which are read as strings.
                prodctModel.setDoller(jsonObject.getDouble("productPrice"));
                prodctModel.setProductCode(jsonObject.getString("productCode"));
                prodctModel.setVstatus(jsonObject.getString("vstatus"));
                prodctModel.setWeight(jsonObject.getString("productWeight"));
                // The full object text is kept on the model; the click listener passes it on
                // unchanged as "details".
                prodctModel.setJson(jsonObject.toString());
                prodctModelList.add(prodctModel);
            }
            product_adapter.notifyDataSetChanged();
            product_list.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Initview(View view1) {
        product_list = view1.findViewById(R.id.product_list);
    }
}
