/*
 * Shows one product from the JSON string passed in the "details" argument and lets the user add it
 * to the cart or buy it. Initview binds the views and button handlers, reads productId and starts
 * a request for the product's extra images, whose reply arrives in TaskComplate and fills a
 * horizontal gallery. onStart fills the text fields, big image and HTML description from the same
 * JSON each time the fragment starts. The quantity field is changed through onClick. Add to cart
 * writes to the local DatabaseHandler table and then opens AddToCart_fragment. Buy passes the
 * values in a bundle to Buy_Item_fragment.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.Async.AsynclassVolly;
import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ProductImageAaapter;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_detail_fragment extends Fragment implements View.OnClickListener, ResponseInterface {
    ImageView big_image;
    TextView product_name,qty_value_txt,product_code,product_size,price_txt,weight_txt,doller_value;
    WebView pro_description;
    EditText color_txt;
    Button addtocard,addBtn,removeBtn,buyBtn;
    RecyclerView product_list,product_images;
    /**
     * Image ids from the image reply; TaskComplate fills it and hands it to ProductImageAaapter.
     */
    List<String> productImages=new ArrayList<>();
    /**
     * product_imageApi is both the request URL and the key TaskComplate compares replies against;
     * itemid comes from "productId", while productUrl and descr are set in onStart.
     */
    String product_imageApi,productUrl,itemid,descr;
    boolean IsfirstTimeuse=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.product_detail,container,false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // The badge shows the size of the list getItems returns, so one stored entry counts once
        // whatever its quantity.
        DatabaseHandler databaseHandler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
        ((HomeActivity)getActivity()).totalItemCard.setText(""+databaseHandler.getItems().size());
        return view;
    }

    private void Initview(View view) {
        big_image=view.findViewById(R.id.big_image);
        product_name=view.findViewById(R.id.product_name);
        product_code=view.findViewById(R.id.product_code);
        product_size=view.findViewById(R.id.product_size);
        price_txt=view.findViewById(R.id.price_txt);
        weight_txt=view.findViewById(R.id.weight_txt);
        pro_description=view.findViewById(R.id.pro_description);
        addtocard=view.findViewById(R.id.addtocard);
        doller_value=view.findViewById(R.id.doller_value);
        color_txt=view.findViewById(R.id.color_txt);
        qty_value_txt=view.findViewById(R.id.qty_value_txt);
        addBtn=view.findViewById(R.id.addBtn);
        removeBtn=view.findViewById(R.id.removeBtn);
        addBtn.setOnClickListener(this);
        removeBtn.setOnClickListener(this);
        // Each of the three branches below ends on AddToCart_fragment with type "AddToCart"; they
        // differ only in whether the row is added or updated.
        addtocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHandler databaseHandler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
                Utility.DEBUG_Log(0,"AppDebug","count :- "+databaseHandler.getItemsCount()+" ID :- "+itemid);
                // With an empty table there is nothing to look up, so the product is added
                // directly.
                if(databaseHandler.getItemsCount()>0)
                {
                    Utility.DEBUG_Log(0,"AppDebug","Come in count more then zero");
                    // itemid must parse as an integer here; the lookup finds whether this product
                    // already has a row.
                    CARTDATA cartdata=databaseHandler.getSingleItem(Integer.parseInt(itemid));
                    // No row for this id means a new row holding the quantity now on screen.
                    if(cartdata==null)
                    {
                        Utility.DEBUG_Log(0,"AppDebug","come in new ADD");
                        CARTDATA data=new CARTDATA();
                        data.setITEMID(itemid);
                        data.setITEMNAME(product_name.getText().toString());
                        data.setITEMPRICE(price_txt.getText().toString());
                        data.setITEMURL(productUrl);
                        data.setDoller(doller_value.getText().toString());
                        data.setSIZE(color_txt.getText().toString());
                        data.setQTY(qty_value_txt.getText().toString());
                        data.setDescr(descr);
                        // The raw details JSON given to this fragment is stored with the row next
                        // to the fields read from the screen.
                        data.setJson(getArguments().getString("details"));
                        data.setCode(product_code.getText().toString());
                        databaseHandler.addItem(data);
                        Bundle bundle=new Bundle();
                        bundle.putString("type","AddToCart");
                        Utility.FragmentReplace(getActivity(),R.id.fragments,"AddtoCart_fragment",bundle,new AddToCart_fragment());
                    }
                    else
                    {
                        // Item already in the cart: update it with its quantity raised by the one on screen
                        Utility.DEBUG_Log(0,"AppDebug","on update");
                       CARTDATA data=new CARTDATA();
                       data.setITEMID(itemid);
                       data.setITEMNAME(product_name.getText().toString());
                       data.setITEMPRICE(price_txt.getText().toString());
                       data.setITEMURL(productUrl);
                       data.setDoller(doller_value.getText().toString());
                       data.setSIZE(color_txt.getText().toString());
                       data.setDescr(descr);
                       data.setJson(getArguments().getString("details"));
                         data.setCode(product_code.getText().toString());
                       // The quantity shown on this screen is added to the quantity stored for the
                       // row. With 3 stored and 1 on screen the row is saved with 4.
                       data.setQTY((Integer.parseInt(cartdata.getQTY())+Integer.parseInt(qty_value_txt.getText().toString()))+"");
                       databaseHandler.updateItem(data);
                        Bundle bundle=new Bundle();
                        bundle.putString("type","AddToCart");
                        Utility.FragmentReplace(getActivity(),R.id.fragments,"AddtoCart_fragment",bundle,new AddToCart_fragment());
                    }
                }
                else {
                    // Same row as the new-item branch above, written when the table holds no items
                    // at all.
                    CARTDATA data=new CARTDATA();
                    data.setITEMID(itemid);
                    data.setITEMNAME(product_name.getText().toString());
                    data.setITEMPRICE(price_txt.getText().toString());
                    data.setITEMURL(productUrl);
                    data.setDoller(doller_value.getText().toString());
                    data.setSIZE(color_txt.getText().toString());
                    data.setQTY(qty_value_txt.getText().toString());
                    data.setDescr(descr);
                    data.setJson(getArguments().getString("details"));
                    data.setCode(product_code.getText().toString());
                    databaseHandler.addItem(data);
                    Bundle bundle=new Bundle();
                    bundle.putString("type","AddToCart");
                    Utility.FragmentReplace(getActivity(),R.id.fragments,"AddtoCart_fragment",bundle,new AddToCart_fragment());
                }
            }
        });
            buyBtn=view.findViewById(R.id.buyBtn);
            // Buy does not touch the database; the product values and the on-screen quantity reach
            // Buy_Item_fragment only through this bundle.
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CARTDATA data=new CARTDATA();
                    data.setITEMID(itemid);
                    data.setITEMNAME(product_name.getText().toString());
                    data.setITEMPRICE(price_txt.getText().toString());
                    data.setITEMURL(productUrl);
                    data.setDoller(doller_value.getText().toString());
                    data.setSIZE(color_txt.getText().toString());
                    data.setQTY(qty_value_txt.getText().toString());
                    data.setCode(product_code.getText().toString());
                    Bundle bundle=new Bundle();
                    bundle.putString("type","buy");
                    bundle.putString("itemid",itemid);
                    bundle.putString("productname",product_name.getText().toString());
                    bundle.putString("price_txt",price_txt.getText().toString());
                    bundle.putString("productUrl",productUrl);
                    bundle.putString("doller_value",doller_value.getText().toString());
                    bundle.putString("color_txt",color_txt.getText().toString());
                    bundle.putString("qty_value",qty_value_txt.getText().toString());
                    Utility.FragmentReplace(getActivity(),R.id.fragments, Buy_Item_fragment.class.getSimpleName(),bundle,new Buy_Item_fragment());

                }
            });
        product_list=view.findViewById(R.id.product_list);
        product_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any parse error is printed and ignored, so without a valid productId itemid stays unset
        // and no image request is sent.
        try{
            String details = getArguments().getString("details");
            JSONObject product=new JSONObject(details);
            itemid=product.getString("productId");
            // The id is appended to the request URL; the whole string is kept so the reply can be
            // matched in TaskComplate.
            product_imageApi="https://shop.example/product_img_view.asp?productId="+itemid;
            new AsynclassVolly(getActivity(),product_imageApi,this);


        }catch (Exception e){e.printStackTrace();}
    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the views are bound; because it runs on every start,
        // returning to this fragment refills the fields from the arguments.
        try {
            String details = getArguments().getString("details");
            JSONObject product=new JSONObject(details);
            // The "Big" URL is loaded into the large image; both listener methods return false, so
            // Glide goes on with its own handling of the result or failure.
            Glide.with(getActivity()).load(product.getString("Big")).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Log.e("testing","onResourceReady======Image");
                    return false;
                }
            }).into(big_image);
            itemid=product.getString("productId");
            productUrl=product.getString("Big");
            product_name.setText(product.getString("productName"));
            product_code.setText(product.getString("productCode"));
            product_size.setText(product.getString("itemSize"));
            price_txt.setText(product.getString("iprice"));
            weight_txt.setText(product.getString("productWeight"));
            // Descr is HTML and is rendered in the WebView with no base URL; the same text is kept
            // in descr for the cart row.
            pro_description.loadDataWithBaseURL(null, product.getString("Descr"), "text/html", "utf-8", null);
            descr=product.getString("Descr");
            doller_value.setText(product.getString("productPrice"));

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.addBtn:
                // The field must hold an integer; a value of 2 becomes 3.
                int qtycount=Integer.parseInt(qty_value_txt.getText().toString())+1;
                qty_value_txt.setText(""+qtycount);
                break;


            case R.id.removeBtn:
                int qty=Integer.parseInt(qty_value_txt.getText().toString());
                // Quantity has a floor of 1: 2 becomes 1, while at 1 an alert is shown and the
                // value stays.
                if(qty!=1)
                {
                    --qty;
                    qty_value_txt.setText(""+qty);
                }
                else
                {
                    Utility.GetAlert(getActivity(),"","You have all ready minimum amount of quantity",false);
                }
                break;
        }
    }

    @Override
    public void TaskComplate(String APITYPE, String response) {
      // Only the reply to the image request built in Initview is handled; other types are ignored.
      if(APITYPE.equalsIgnoreCase(product_imageApi))
      {
          try {
              // Cleared first so a repeated reply replaces the gallery instead of appending to it.
              productImages.clear();
              JSONObject jsonObject=new JSONObject(response);
              JSONArray categoryarray = jsonObject.getJSONArray("SUB");
              for (int i=0;i<categoryarray.length();i++)
              {
                  JSONObject jsonObject1=categoryarray.getJSONObject(i);
                  // Entries without an "id" key are skipped; the "id" value is what the image
                  // adapter receives.
                  if(jsonObject1.has("id"))
                  {
                      Utility.DEBUG_Log(0,"AppDebug","Images URl :  "+jsonObject1);
                      productImages.add(jsonObject1.getString("id"));

                  }

              }
              // Replaces the vertical layout manager set in Initview so the images scroll
              // sideways.
              LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
              linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
              product_list.setLayoutManager(linearLayoutManager);
              ProductImageAaapter productImageAaapter=new ProductImageAaapter(getActivity(),productImages);
              product_list.setAdapter(productImageAaapter);
          }catch (Exception e)
          {e.printStackTrace();}
          }
    }

    /**
     * Request errors are ignored; the gallery then gets no adapter.
     */
    @Override
    public void ErrorOccur(String ApiType) {

    }
}
