/*
 * Walks the cart flows through HomeActivity: product detail with its quantity buttons and buy
 * page, adding products, per-row buttons, the totals in rupees and dollars, and the empty-cart
 * alerts. Cart rows are built with getView on the adapter rather than found on screen, so each
 * read or click sees the adapter's current data.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.Buy_Item_fragment;
import com.app.accupressureindianew.fragments.Fill_user_detail;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Product_fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Product detail, adding to the cart, the cart and its totals.
 */
public class CartTest extends AppTest {
    @Test
    public void detailShowsImagesAndKeepsQuantityAtLeastOneThenBuys() throws Exception {
        start();
        // Category 0, product 2 is the mat that the assertions below expect.
        openProduct(0, 2);
        assertEquals("Foot Mat", text(R.id.product_name));
        WebView description = view(R.id.pro_description);
        // The description goes into a WebView as HTML through loadDataWithBaseURL and is read back
        // from the shadow.
        assertEquals("<p>Mat with pyramids for the soles, 100% rubber (#3 of our mats).</p>",
                shadowOf(description).getLastLoadDataWithBaseURL().data);
        RecyclerView images = view(R.id.product_list);
        // The image list fills in asynchronously, and this product has two images.
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);
        // addtocart sits on the activity, not the screen, and opens the cart page even when
        // nothing has been added.
        activity.findViewById(R.id.addtocart).performClick();
        waitForScreen(AddToCart_fragment.class);
        // Coming back must rebuild the image list with exactly the same two images.
        activity.onBackPressed();
        waitForScreen(Product_detail_fragment.class);
        RecyclerView imagesAgain = view(R.id.product_list);
        waitUntil(() -> imagesAgain.getAdapter() != null);
        assertEquals(2, imagesAgain.getAdapter().getItemCount());
        // Quantity starts at 1, and removing at 1 shows the minimum-quantity alert instead of
        // going lower.
        click(R.id.removeBtn);
        assertEquals("You have all ready minimum amount of quantity", dialogMessage());
        click(R.id.addBtn);
        click(R.id.addBtn);
        // 1 plus two presses gives 3; one removal then leaves 2 for the buy page.
        assertEquals("3", text(R.id.qty_value_txt));
        click(R.id.removeBtn);
        click(R.id.buyBtn);
        waitForScreen(Buy_Item_fragment.class);
        assertEquals("Foot Mat", text(R.id.name));
        // The buy page carries over the name, the two price values and the quantity 2.
        assertEquals("950", text(R.id.price_value));
        assertEquals("12.5", text(R.id.doller_value));
        assertEquals("2", text(R.id.Quantity_value));
    }

    @Test
    public void cartRowsTotalsAndButtons() throws Exception {
        start();
        // Product 0 of category 0 is the roller in the worked totals below.
        openProduct(0, 0);
        // addtocard is the detail page's add button, distinct from the toolbar's addtocart.
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        assertEquals("1", text(R.id.total_item));
        activity.onBackPressed();
        waitForScreen(Product_detail_fragment.class);
        assertEquals("1", ((TextView) activity.findViewById(R.id.totalItemCard)).getText().toString());
        // Adding the same product again keeps one row: the 1 on screen is added to the 1 in the
        // cart, so the amount is 2 x 350 = 700.
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        assertEquals("1", text(R.id.total_item));
        assertEquals("700", text(R.id.text2));
        activity.onBackPressed();
        // Two backs: from the cart to the detail page, then from the detail page to the product
        // list.
        activity.onBackPressed();
        waitForScreen(Product_fragment.class);
        // Row 1 of the product list is the pointer.
        tapRow(view(R.id.product_list), 1);
        waitForScreen(Product_detail_fragment.class);
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);

        // Newest first: the pointer (250 INR, $3) above the roller (2 x 350 INR, 2 x $4.5).
        ListView rows = view(R.id.cartItems);
        // totalItemCard counts rows, here 2, not the 3 units.
        assertEquals("2", activity.totalItemCard.getText().toString());
        assertEquals("Jimmy Pointer", rowText(rows, 0, R.id.name));
        assertEquals("2", rowText(rows, 1, R.id.Quantity_value));
        // 950 = 250 + 2 x 350 rupees and 12 = 3 + 2 x 4.5 dollars.
        assertEquals("950", text(R.id.text2));
        assertEquals("12", text(R.id.text4));
        // One more pointer: 1200 = 2 x 250 + 2 x 350 and 15 = 2 x 3 + 2 x 4.5.
        rowButton(rows, 0, R.id.addBtn);
        assertEquals("1200", text(R.id.text2));
        assertEquals("15", text(R.id.text4));
        // One less roller: 850 = 500 + 350 and 10.5 = 6 + 4.5.
        rowButton(rows, 1, R.id.removeBtn);
        assertEquals("850", text(R.id.text2));
        assertEquals("10.5", text(R.id.text4));
        // At quantity 1, the row's remove button alerts instead of reaching zero.
        rowButton(rows, 1, R.id.removeBtn);
        assertEquals("You have  Already Minimum quantity One", dialogMessage());
        // closeBtn deletes the pointer row, so both counters drop to 1 and the totals are the
        // roller alone.
        rowButton(rows, 0, R.id.closeBtn);
        assertEquals("1", activity.totalItemCard.getText().toString());
        assertEquals("1", text(R.id.total_item));
        assertEquals("350", text(R.id.text2));
        assertEquals("4.5", text(R.id.text4));

        // Tapping a cart row opens that product's detail page.
        tapRow(rows, 0);
        waitForScreen(Product_detail_fragment.class);
        assertEquals("Acupressure Roller", text(R.id.product_name));
        activity.onBackPressed();
        waitForScreen(AddToCart_fragment.class);
        // With an item in the cart, buy opens the order form; emptyCartAlerts covers an empty
        // cart.
        click(R.id.buyBtn);
        waitForScreen(Fill_user_detail.class);
        activity.onBackPressed();
        waitForScreen(AddToCart_fragment.class);
        // Raises the roller to 2 before going back to the product list with continuebtn.
        rowButton(view(R.id.cartItems), 0, R.id.addBtn);
        click(R.id.continuebtn);
        waitForScreen(Product_fragment.class);
        // Add to cart adds the quantity on screen to the 2 in the cart.
        tapRow(view(R.id.product_list), 0);
        waitForScreen(Product_detail_fragment.class);
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        // 1 on screen plus 2 in the cart gives 3.
        assertEquals("3", rowText(view(R.id.cartItems), 0, R.id.Quantity_value));
    }

    @Test
    public void emptyCartAlerts() throws Exception {
        start();
        // Opens the cart without adding anything.
        activity.findViewById(R.id.addtocart).performClick();
        waitForScreen(AddToCart_fragment.class);
        click(R.id.buyBtn);
        assertEquals("Cart item is Zero.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.continuebtn);
        // Continue shows no alert even with an empty cart, and the home page is on screen.
        assertNull(dialogMessage());
        assertTrue(screen() instanceof Homepage_fragment);
    }

    private static String rowText(ListView rows, int position, int id) {
        // A fresh row on each call, so the text reflects the adapter's data now rather than a
        // stale view.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void rowButton(ListView rows, int position, int id) {
        // Clicks a button inside a fresh, unattached row; the 100 ms idle lets its effects, such
        // as updated totals, reach the screen.
        rows.getAdapter().getView(position, null, rows).findViewById(id).performClick();
        idle(100);
    }
}
