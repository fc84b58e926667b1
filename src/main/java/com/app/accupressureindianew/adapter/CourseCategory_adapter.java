/*
 * Lists course categories by name, one text row per entry of the list given to the constructor.
 * Recycled rows are reused through a ViewHolder kept in the row's tag.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CourseCategrory;
import com.app.accupressureindianew.R;

import java.util.List;

public class CourseCategory_adapter extends BaseAdapter {
    List<CourseCategrory> courseCategroryList;
    Context context;

    public CourseCategory_adapter(Context context, List<CourseCategrory> courseCategroryList) {
        this.context = context;
        this.courseCategroryList = courseCategroryList;
    }

    @Override
    public int getCount() {
        return courseCategroryList.size();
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
        View v = convertView;
        ViewHolder viewHolder = null;
        // A new row is inflated and its single TextView is looked up once. A recycled row takes
        // its holder from the tag instead.
        if (v == null) {
            viewHolder = new ViewHolder();
                        LayoutInflater layoutInflater =
                             (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            v = layoutInflater.inflate(R.layout.course_category_one_item, null);
            viewHolder.Name = v.findViewById(R.id.course_Name);
            v.setTag(viewHolder);
        } else {
            // Here convertView is the same view as v, so its tag is the holder set when the row
            // was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the category name is bound; the row shows no other data.
        viewHolder.Name.setText(courseCategroryList.get(position).getCatName());
        return v;
    }


    private class ViewHolder {
        TextView Name;
    }

}
