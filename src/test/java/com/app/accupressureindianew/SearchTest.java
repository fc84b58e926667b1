/*
 * Checks the toolbar's search box: the search key with a matching term, and the search button with
 * an empty box or a term that matches nothing.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Search_product;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The toolbar's search box.
 */
public class SearchTest extends AppTest {
    @Test
    public void searchKeyListsMatchesAndOpensDetail() throws Exception {
        start();
        EditText box = activity.findViewById(R.id.serach_txt);
        box.setText("roller");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForScreen(Search_product.class);
        // The box is cleared once the results open; "roller" matches two products, and the second
        // row opens Karela Roller.
        assertEquals("", box.getText().toString());
        ListView results = view(R.id.product_list);
        assertEquals(2, results.getAdapter().getCount());
        tapRow(results, 1);
        waitForScreen(Product_detail_fragment.class);
        assertEquals("Karela Roller", text(R.id.product_name));
    }

    @Test
    public void searchButtonWithEmptyBoxOrNoMatch() throws Exception {
        start();
        EditText box = activity.findViewById(R.id.serach_txt);
        activity.findViewById(R.id.search_btn).performClick();
        // An empty box is caught with a dialog before any search runs.
        assertEquals("Write Product name and then search", dialogMessage());
        box.setText("no such thing");
        activity.findViewById(R.id.search_btn).performClick();
        // With no match only a toast appears, and home stays the current screen.
        waitUntil(() -> "No Product found!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof Homepage_fragment);
    }
}
