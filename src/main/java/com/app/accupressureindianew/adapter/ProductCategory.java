/*
 * Binds a list of CategoryModels to ListView rows. getCount takes the size of the backing
 * ArrayList, and getView fills one_category_item with the image, loaded by Glide, and the name.
 * The adapter keeps the caller's list object itself, so later edits to that list appear once the
 * owner calls notifyDataSetChanged.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * ListView adapter for product categories: image and name per row.
 */
public class ProductCategory extends BaseAdapter {
    Context mContext;
    ArrayList<CategoryModels> categoryList;

    public ProductCategory(Context mContext, ArrayList<CategoryModels> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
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
        // Reuses the recycled row when the ListView passes one, so inflation happens only for new
        // rows; attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.one_category_item, parent, false);
        }
        Glide.with(mContext).load(categoryList.get(position).getImage_uri())
                .into((ImageView) convertView.findViewById(R.id.cate_image));
        ((TextView) convertView.findViewById(R.id.cate_name)).setText(categoryList.get(position).getName());
        return convertView;
    }
}
