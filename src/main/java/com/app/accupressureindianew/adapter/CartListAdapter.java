/*
 * Shows the rows of a shopping cart in a list and lets each row change the stored cart. Rows are
 * bound from the CARTDATA list given by the caller, but the plus, minus and close buttons act on
 * the DatabaseHandler opened in the constructor, not on that list. After each database write the
 * adapter calls DatabaseChange.Changed(), leaving it to the caller to reload the cart and refresh
 * the list. The adapter itself never changes cartdataList and never calls notifyDataSetChanged.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CartListAdapter extends BaseAdapter implements View.OnClickListener {
    Context mContext;
    /**
     * Held by reference, so the rows show whatever the caller has put in this list when the list
     * view next asks for views.
     */
    List<CARTDATA> cartdataList;
    DatabaseHandler db;
    DatabaseChange databaseChange;

    public CartListAdapter(Context mContext, List<CARTDATA> cartdataList, DatabaseChange databaseChange) {
        this.mContext = mContext;
        this.cartdataList = cartdataList;
        // Each adapter opens its own handler on the app database named in Constants, and every
        // button click below goes through it.
        db = new DatabaseHandler(mContext, Constants.DATABASE, null, Constants.DATABASEVERSION);
        this.databaseChange = databaseChange;
    }

    @Override
    public int getCount() {
        // One row per cart entry, so an empty list gives an empty cart view.
        return cartdataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated and has its views looked up. A recycled row gets its
        // ViewHolder back from the view tag, so the lookups run once per row view.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.addtocart_one_item, null);

            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.image);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.price_value = view.findViewById(R.id.price_value);
            viewHolder.doller_value = view.findViewById(R.id.doller_value);
            viewHolder.Quantity_value = view.findViewById(R.id.Quantity_value);
            viewHolder.closeBtn = view.findViewById(R.id.closeBtn);
            viewHolder.addBtn = view.findViewById(R.id.addBtn);
            viewHolder.removeBtn = view.findViewById(R.id.removeBtn);
            viewHolder.code_value = view.findViewById(R.id.code_value);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Copied into a final local so the click listeners, which are replaced on every bind, act
        // on the entry this row shows now and not on the one it showed before it was recycled.
        final int position = i;
        viewHolder.addBtn.setTag(i);
        viewHolder.removeBtn.setTag(i);
        viewHolder.closeBtn.setTag(i);

        // Glide loads the item image into the row. Both listener methods return false, so Glide
        // still handles the result itself and sets the image on success.
        Glide.with(mContext).load(cartdataList.get(i).getITEMURL())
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
                .into(viewHolder.image);
        viewHolder.name.setText(cartdataList.get(i).getITEMNAME());

        viewHolder.price_value.setText(cartdataList.get(i).getITEMPRICE());
        viewHolder.doller_value.setText(cartdataList.get(i).getDoller());
        viewHolder.Quantity_value.setText(cartdataList.get(i).getQTY());
        viewHolder.code_value.setText(cartdataList.get(i).getCode());


        Utility.DEBUG_Log(0, "Rohit", "List Display qty :-" + cartdataList.get(i).getQTY() + "" +
                "Name :- " + cartdataList.get(i).getITEMNAME() + "" + "" + "URL :- " + cartdataList.get(i).getITEMURL() +
                "" +
                "Item price :- " + cartdataList.get(i).getITEMPRICE()
                + "Item code" + cartdataList.get(i).getCode());

        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0, "Rohit", "Positon :- " + position);
                // Re-reads the entry from the database by its numeric ITEMID instead of using the
                // list copy. Integer.parseInt throws NumberFormatException if the id or the stored
                // quantity is not a plain integer.
                CARTDATA cartdata = db.getSingleItem(Integer.parseInt(cartdataList.get(position).getITEMID()));
                int qty = Integer.parseInt(cartdata.getQTY());
                // Quantity is stored as a string: for example, "2" is parsed to 2, raised to 3 and
                // written back as "3".
                qty++;
                cartdata.setQTY("" + qty);
                db.updateItem(cartdata);
                // Tells the owner the cart changed so it can reload rows and totals from the
                // database.
                databaseChange.Changed();

            }
        });

        viewHolder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.DEBUG_Log(0, "Rohit", "Positon :- " + position);
                CARTDATA cartdata = db.getSingleItem(Integer.parseInt(cartdataList.get(position).getITEMID()));
                int qty = Integer.parseInt(cartdata.getQTY());
                // Quantity never drops below one; the item is removed with the close button instead
                if (qty > 1) {
                    qty = qty - 1;
                    cartdata.setQTY("" + qty);
                    db.updateItem(cartdata);
                    databaseChange.Changed();
                } else {
                    // At quantity 1 only the alert is shown. Nothing is written and Changed() is
                    // not called.
                    Utility.GetAlert(mContext, "", "You have  Already Minimum quantity One", false);
                }
            }
        });

        viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0, "Rohit", "Positon :- " + position);
                // Deletes using the CARTDATA object from the list rather than a fresh database
                // read, then reports the change.
                db.DeleteItem(cartdataList.get(position));
                databaseChange.Changed();

            }
        });

        return view;
    }


    /**
     * Holder of the row currently being bound; it is reassigned at the start of each getView call.
     */
    ViewHolder viewHolder;

    /**
     * Caches a row's views so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        ImageView image;
        TextView name;
        TextView price_value;
        TextView doller_value;
        TextView Quantity_value;
        Button closeBtn, addBtn, removeBtn;
        TextView code_value;
    }

    @Override
    public void onClick(View view) {

    }
}
