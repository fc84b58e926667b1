/*
 * Fills a list with one row per course, showing the image, name, product code and two price lines
 * that each give a dollar and a rupee amount. getView reuses a recycled row through a ViewHolder
 * stored in its tag. It then rebinds every field from courseList at that position, including
 * visibility. Courses whose child category id is "19" are shown with their price views hidden.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Kept by reference. getCount and getView read it directly, so changes to the caller's list
     * appear once the list view redraws.
     */
    List<Course> courseList;

    public CourseAdapter(Context context, List<Course> courseList) {
        mContext = context;
        this.courseList = courseList;
    }

    @Override
    public int getCount() {
        return courseList.size();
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
        ViewHolder viewHolder = null;
        // Only a new row inflates the layout and looks up its seven views. The ViewHolder is then
        // stored as the row's tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout attributes of the row are not
            // applied by the list.
            convertView = inflater.inflate(R.layout.course_one_item, null);
            viewHolder.course_image = convertView.findViewById(R.id.course_image);
            viewHolder.course_name = convertView.findViewById(R.id.course_name);
            viewHolder.productid_txt = convertView.findViewById(R.id.productid_txt);
            viewHolder.dollar_txt = convertView.findViewById(R.id.dollar_txt);
            viewHolder.price_txt = convertView.findViewById(R.id.price_txt);
            viewHolder.dollarname = convertView.findViewById(R.id.dollarname);
            viewHolder.indian_name = convertView.findViewById(R.id.indian_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both Glide listener methods return false, so Glide sets the image or handles the failure
        // itself.
        Glide.with(mContext).load(courseList.get(position).getImg())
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
                .into(viewHolder.course_image);
        viewHolder.course_name.setText(courseList.get(position).getProductName());
        viewHolder.productid_txt.setText(courseList.get(position).getProductCode());
        // Prices are hidden for courses of child category "19" and shown for the others, so a
        // recycled row shows them again
        if (courseList.get(position).getCatchildid().equals("19")) {
            viewHolder.dollar_txt.setVisibility(View.GONE);
            viewHolder.price_txt.setVisibility(View.GONE);
            viewHolder.indian_name.setVisibility(View.GONE);
            viewHolder.dollarname.setVisibility(View.GONE);
        } else {
            viewHolder.dollar_txt.setVisibility(View.VISIBLE);
            viewHolder.price_txt.setVisibility(View.VISIBLE);
            viewHolder.indian_name.setVisibility(View.VISIBLE);
            viewHolder.dollarname.setVisibility(View.VISIBLE);
        }
        // Both price lines use the same format: for example, 10 and 700 give " $ 10 ₹ 700".
        // dollar_txt gets the getCorr prices and price_txt the regular prices, and both are set
        // even when hidden.
        viewHolder.dollar_txt.setText(" $ " + courseList.get(position).getCorrDollarPrice() + " ₹ " + courseList.get(position).getCorrInrPrice());
        viewHolder.price_txt.setText(" $ " + courseList.get(position).getRegularDollarPrice() + " ₹ " + courseList.get(position).getRegularInrPrice());
        return convertView;
    }

    /**
     * Holds the seven looked-up row views. It is private because only getView uses it.
     */
    private class ViewHolder {

        ImageView course_image;
        TextView course_name;
        TextView productid_txt;
        TextView dollar_txt;
        TextView price_txt;
        TextView dollarname;
        TextView indian_name;
    }
}
