/*
 * Gives a list one row per product, but each row is a freshly inflated product_list_one_item with
 * nothing bound, so every row shows the layout's own default content. product_list is used only
 * for the row count.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;

import java.util.List;

public class product_adapter_list extends BaseAdapter {
    Context mContext;
    List<ProdctModel> product_list;

    public product_adapter_list(Context mContext, List<ProdctModel> product_list) {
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
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null parent, so the root layout attributes of the row are not applied by the list.
        return inflater.inflate(R.layout.product_list_one_item, null);
    }
}
