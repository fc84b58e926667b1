/*
 * Fills a list with product rows showing the image, category name, product name, rupee and dollar
 * prices, and product code, all read from the ProdctModel at the given position. Every call builds
 * a fresh row and looks up each view by id. The prices are joined with "" so that setText receives
 * a String and never its int overload, which would treat the number as a resource id.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class product_adapter2 extends BaseAdapter {
    Context mContext;
    List<ProdctModel> product_list;

    public product_adapter2(Context mContext, List<ProdctModel> product_list) {
        this.mContext = mContext;
        this.product_list = product_list;
    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs every getView call, so one line appears for each row drawn.
        Utility.DEBUG_Log(0, "Rohit", "adapter set of product ");
        ProdctModel prodctModel = product_list.get(position);
        // A new row is inflated on every call; convertView is not reused
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.product_list_one_item, null);
          // A local variable rather than a cached one, because the row is new on every call.
          ImageView  image = convertView.findViewById(R.id.product_image);

        // Both listener methods return false, so Glide sets the image or handles the failure
        // itself.
        Glide.with(mContext).load(prodctModel.getPro_image()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(image);
        ((TextView)convertView.findViewById(R.id.categoryname)).setText(prodctModel.getcategoryName());
        ((TextView)convertView.findViewById(R.id.pro_name)).setText(prodctModel.getProdutName());
        ((TextView)convertView.findViewById(R.id.india)).setText(product_list.get(position).getIprice() + "");
        ((TextView)convertView.findViewById(R.id.doller)).setText(product_list.get(position).getDoller() + "");
        ((TextView)convertView.findViewById(R.id.product_code_value)).setText(product_list.get(position).getProductCode());
        return convertView;
    }


}
