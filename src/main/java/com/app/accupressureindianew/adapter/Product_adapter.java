/*
 * Shows products as tiles in a RecyclerView, each with the product image and name, and reports
 * taps to a show_case_list_OnItemClick. It uses the one_category_item layout and view ids of the
 * category tiles, so product tiles look like category tiles. The listener receives only the tapped
 * position, which indexes product_list.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.interfaces.show_case_list_OnItemClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class Product_adapter extends RecyclerView.Adapter<Product_adapter.ViewHolderProduct> {
    Context mContext;
    List<ProdctModel> product_list;
    show_case_list_OnItemClick show_case_list_onItemClick;

    public Product_adapter(Context mContext, List<ProdctModel> product_list, show_case_list_OnItemClick show_case_list_onItemClick) {
        this.mContext = mContext;
        this.product_list = product_list;
        this.show_case_list_onItemClick = show_case_list_onItemClick;
    }

    @Override
    public ViewHolderProduct onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null parent, so the root layout attributes of one_category_item are dropped and
        // RecyclerView's default layout parameters apply.
        View view = layoutInflater.inflate(R.layout.one_category_item, null);
        return new ViewHolderProduct(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderProduct holder, int position) {
        // fitCenter scales the image to fit inside the view and keeps its aspect ratio. Both
        // listener methods return false, so Glide still sets the image itself.
        Glide.with(mContext).load(product_list.get(position).getPro_image()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.e("testing", "onResourceReady======Image");
                return false;
            }
        }).fitCenter().into(holder.cate_img);
        holder.textView.setText(product_list.get(position).getProdutName());

    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return product_list.size() > 0 ? product_list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolderProduct extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cate_img;
        TextView textView;

        public ViewHolderProduct(View itemView) {
            super(itemView);
            cate_img = itemView.findViewById(R.id.cate_image);
            textView = itemView.findViewById(R.id.cate_name);
            // Clicks anywhere on the tile go to this holder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Forwards the position from getPosition() to the show-case listener.
            show_case_list_onItemClick.show_case_list_ItemClick(getPosition());

        }
    }
}
