/*
 * Shows product images in a RecyclerView, one ImageView per image address in imageList. Each bind
 * loads the address at that position with Glide, and the adapter does no click handling.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ProductImageAaapter extends RecyclerView.Adapter<ProductImageAaapter.ViewHolderProduct> {
    List<String> imageList;
    Context mContext;

    public ProductImageAaapter(Context mContext, List<String> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
    }

    @Override
    public ViewHolderProduct onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the root of product_images are not
        // applied and RecyclerView supplies default layout parameters.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.product_images, null);
        return new ViewHolderProduct(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderProduct holder, int position) {
        // Loads the address at this position. Both listener methods return false, so Glide sets
        // the image or handles the failure itself.
        Glide.with(mContext).load(imageList.get(position)).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;

            }
        }).into(holder.images);


    }

    @Override
    public int getItemCount() {
        // One row per address, so an empty list shows nothing.
        return imageList.size();
    }

    public class ViewHolderProduct extends RecyclerView.ViewHolder {
        ImageView images;


        public ViewHolderProduct(View itemView) {
            super(itemView);
            // The only view looked up, once per holder.
            images = itemView.findViewById(R.id.images);


        }
    }
}
