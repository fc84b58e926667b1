/*
 * Shows the cart screen from rows in DatabaseHandler, listed in the reverse of the order getItems
 * returns. The fragment passes itself to CartListAdapter as the DatabaseChange callback. When the
 * adapter calls Changed, the table is reread, a new adapter is set and the totals are recomputed.
 * TotalFind fills the rupee and Doller totals and the item count, both on screen and on
 * HomeActivity's badge. Buy moves on to Fill_user_detail only when the table has rows, and
 * Continue pops the back stack.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CartListAdapter;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class AddToCart_fragment extends Fragment implements DatabaseChange,View.OnClickListener, AbsListView.OnScrollListener {
    ListView cartItems;
    Button buyBtn, continuebtn;
    CartListAdapter adapter;
    TextView indianPrice, DollerPrice, total_item;
    /**
     * Holds this fragment so that every adapter built here can report cart edits back through
     * Changed.
     */
    DatabaseChange databaseChange;
    /**
     * Shared by the adapter, the row click listener and TotalFind. Changed replaces it with a new
     * list instead of changing it in place.
     */
    List<CARTDATA> cartlist;
    boolean IsFirstTimeuse = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.addtocart_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
        databaseChange = this;
        if (!IsFirstTimeuse) {
            DatabaseHandler db = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
            cartlist = db.getItems();
            total_item.setText("" + cartlist.size());
            // Reversed after the count is set, which the reverse does not change. The row getItems
            // returns last shows at the top.
            Collections.reverse(cartlist);
            adapter = new CartListAdapter(getActivity(), cartlist, databaseChange);
            cartItems.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            cartItems.invalidate();
        }

        TotalFind(cartlist);
        return view;
    }



    /**
     * Rupees use integer math on QTY and ITEMPRICE, and the Doller total uses float math. For QTY
     * "2", ITEMPRICE "150" and Doller "2.5", this gives 300 and 5.0, shown as "300" and "5". A QTY
     * or price that is not a plain integer throws NumberFormatException, which is not caught here.
     * An empty list shows "0" for both.
     */
    void TotalFind(List<CARTDATA> itemList) {
        Double total = 0.0;
        int rupees = 0;
        for (int i = 0; i < itemList.size(); i++) {
            rupees = rupees + Integer.parseInt(itemList.get(i).getQTY()) * Integer.parseInt(itemList.get(i).getITEMPRICE());
            total = total + Float.parseFloat(itemList.get(i).getDoller()) * (Float.parseFloat(itemList.get(i).getQTY()));
        }
        indianPrice.setText("" + new DecimalFormat("##.##").format(rupees));
        DollerPrice.setText("" + new DecimalFormat("##.##").format(total));
        // Reads the field cartlist, not the parameter. Both callers pass that same list. The
        // toolbar's cart badge follows the row count.
        total_item.setText("" + cartlist.size());
        ((HomeActivity) getActivity()).totalItemCard.setText("" + cartlist.size());
    }


    private void Initview(View view) {
        cartItems = view.findViewById(R.id.cartItems);
        cartItems.setOnScrollListener(this);
        cartItems.setOnItemClickListener(clickListener);
        buyBtn = view.findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(this);
        indianPrice = view.findViewById(R.id.text2);
        DollerPrice = view.findViewById(R.id.text4);
        continuebtn = view.findViewById(R.id.continuebtn);
        continuebtn.setOnClickListener(this);
        total_item = view.findViewById(R.id.total_item);
    }




    /**
     * The position indexes cartlist, the same list the adapter shows, so the row and the stored
     * JSON line up. The JSON is passed to the detail screen under "details".
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("details", cartlist.get(position).getJson());
            Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), bundle, new Product_detail_fragment());
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Rebuilds the whole list from the table after the adapter reports an add, edit or removal,
     * then reruns the totals.
     */
    @Override
    public void Changed() {
        Utility.DEBUG_Log(0,"AppDebug","On Changed");
        DatabaseHandler db = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
        cartlist = db.getItems();
        Collections.reverse(cartlist);
        // A new adapter is needed because cartlist is now a different list object from the one the
        // old adapter holds.
        adapter = new CartListAdapter(getActivity(), cartlist, databaseChange);
        cartItems.setAdapter(adapter);
        TotalFind(cartlist);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.buyBtn:
                // Checks the stored rows rather than cartlist. An empty cart shows an alert
                // instead of opening the user-detail form.
                DatabaseHandler db = new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);

                Utility.DEBUG_Log(0,"AppDebug","Size :- "+db.getItems().size());
                if(db.getItems().size()>0){
                Utility.FragmentReplace(getActivity(), R.id.fragments,Fill_user_detail.class.getSimpleName(),null,new Fill_user_detail());
            }else{Utility.GetAlert(getActivity(),"","Cart item is Zero.",false);}
            break;
            case R.id.continuebtn:
            // A cart opened by Add to cart pops two back-stack entries, past the detail to the
            // list; otherwise one.
            if (getArguments() != null && "AddToCart".equals(getArguments().getString("type"))) {
                getActivity().onBackPressed();
                getActivity().onBackPressed();

            } else {
                getActivity().onBackPressed();
            }
            break;
        }
    }
}
