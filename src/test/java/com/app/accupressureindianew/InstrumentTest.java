/*
 * Checks the instrument price list, which fills from two feeds as the user scrolls, and the offers
 * web page with its loader and its link to that list.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.Offer_page;
import com.app.accupressureindianew.fragments.Product_detail_fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The instrument price list and the offers page.
 */
public class InstrumentTest extends AppTest {
    @Test
    public void priceListAppendsBothFeedsPagesToTheEndAndOpensDetail() throws Exception {
        start();
        drawer(R.id.priceList_txt);
        waitForScreen(InstrumentalPriceList.class);
        ListView list = view(R.id.product_list);
        // Both feeds' pages arrive in any order; the user keeps scrolling to the end.
        waitUntil(() -> {
            // Each poll jumps to the last row to ask for more, until six rows are in and the
            // end-of-list message shows.
            list.setSelection(list.getAdapter().getCount() - 1);
            return list.getAdapter().getCount() == 6 && "No more Items".equals(dialogMessage());
        });
        // Row 5's name is read before the tap so the detail screen can be matched against it.
        String name = ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.pro_name)).getText().toString();
        tapRow(list, 5);
        waitForScreen(Product_detail_fragment.class);
        assertEquals(name, text(R.id.product_name));
    }

    @Test
    public void offersPageLoadsWithLoaderAndLeadsToPriceList() throws Exception {
        start();
        drawer(R.id.offer_txt);
        waitForScreen(Offer_page.class);
        WebView page = view(R.id.offerwebview);
        assertEquals("https://clinic.example/discount_app.asp", shadowOf(page).getLastLoadedUrl());
        Dialog loader = ShadowDialog.getLatestDialog();
        // The loader is already showing while the page loads.
        assertTrue(loader.isShowing());
        // The finish callback is called by hand, and it must close the loader opened with the
        // page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(loader.isShowing());
        click(R.id.allproduct);
        waitForScreen(InstrumentalPriceList.class);
    }
}
