/*
 * Feeds a RecyclerView with one tile per category, showing the category image and name, and passes
 * taps back to the screen. onCreateViewHolder inflates the tiles and onBindViewHolder fills them
 * from categoryList. Each tile forwards its clicks through its holder to the
 * category_list_OnItemClick given in the constructor, which receives only the tapped position.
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

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.interfaces.category_list_OnItemClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class Category_adapter extends RecyclerView.Adapter<Category_adapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, so binding reads the caller's
     * list.
     */
    List<CategoryModels> categoryList = new ArrayList<>();
    Context mContext;
    category_list_OnItemClick category_list_onItemClick;

    public Category_adapter(Context mContext, List<CategoryModels> categoryList, category_list_OnItemClick category_list_onItemClick) {
        this.categoryList = categoryList;
        this.mContext = mContext;
        this.category_list_onItemClick = category_list_onItemClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's size attributes
        // and lets RecyclerView attach the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_category_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Logs the image address of every bound row under the "testing" tag.
        Log.e("testing", "GETIMAGE URI=====" + categoryList.get(position).getImage_uri());
        // Both listener methods return false, so Glide handles loading and errors itself.
        Glide.with(mContext).load(categoryList.get(position).getImage_uri())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.e("testing", "onResourceReady======Image");
                        return false;
                    }
                })
                .into(holder.cate_img);
        holder.textView.setText(categoryList.get(position).getName());
    }


    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return categoryList.size() > 0 ? categoryList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cate_img;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            cate_img = itemView.findViewById(R.id.cate_image);
            textView = itemView.findViewById(R.id.cate_name);
            // The holder handles clicks on the whole row view, so the whole tile can be tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes only the position from getPosition(), so the receiver must map it to a
            // category using the same list order.
            category_list_onItemClick.category_listItemClick(getPosition());
        }
    }
}
