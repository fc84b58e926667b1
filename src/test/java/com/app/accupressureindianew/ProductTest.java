/*
 * Checks product categories and their paged product lists, a catalogue with a bad row, and the
 * product home page's category and showcase lists. Paging is driven by selecting the last loaded
 * row, after which the list fetches its next page. The second test edits the catalogue from
 * ShopServer.catalogue and passes it to restartShop before the app starts.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.ProductHome;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Product_fragment;

import com.google.gson.JsonObject;

import org.junit.Test;

import standin.ShopServer;

/**
 * Product categories, a category's pages of products, the product home page.
 */
public class ProductTest extends AppTest {
    @Test
    public void categoryProductsPageToTheEndThenOpenDetail() throws Exception {
        start();
        drawer(R.id.product_txt);
        waitForScreen(ProductCategoryList.class);
        ListView categories = view(R.id.course_list);
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        tapRow(categories, 0);
        waitForScreen(Product_fragment.class);
        assertEquals("Acupressure Instruments", ((TextView) view(R.id.productcat)).getText().toString());
        ListView products = view(R.id.product_list);
        // The first page brings three rows and the second two more, for five products in the first
        // category.
        waitUntil(() -> products.getAdapter().getCount() == 3);
        products.setSelection(2);
        waitUntil(() -> products.getAdapter().getCount() == 5);
        products.setSelection(4);
        // Selecting row 4 brings the end message, and the count stays at 5.
        waitUntil(() -> "No more Items".equals(dialogMessage()));
        assertEquals(5, products.getAdapter().getCount());
        tapRow(products, 4);
        waitForScreen(Product_detail_fragment.class);
        assertEquals("Karela Roller", ((TextView) view(R.id.product_name)).getText().toString());
    }

    @Test
    public void aBadRowEndsItsPageShowingTheRowsBeforeIt() throws Exception {
        JsonObject data = ShopServer.catalogue();
        // The fifth product gets a price that is not a number.
        data.getAsJsonArray("products").get(4).getAsJsonObject().addProperty("productPrice", "n/a");
        restartShop(data);
        start();
        ListView products = openCategory(0);
        waitUntil(() -> products.getAdapter().getCount() == 3);
        products.setSelection(2);
        // The second page stops at the bad row: only the product before it is added, making four,
        // and the loader must be closed.
        waitUntil(() -> products.getAdapter().getCount() == 4 && noLoaderShowing());
        // A short idle before the final count checks that no more rows arrive later.
        idle(100);
        assertEquals(4, products.getCount());
    }

    @Test
    public void productHomeOpensCategoryAndShowcaseItem() throws Exception {
        start();
        click(R.id.product_btn);
        waitForScreen(ProductHome.class);
        RecyclerView categories = view(R.id.category_list);
        RecyclerView showcase = view(R.id.show_case_list);
        waitUntil(() -> categories.getAdapter().getItemCount() == 3 && showcase.getAdapter().getItemCount() == 3);
        // The idle lets RecyclerView lay out its rows, so findViewHolderForAdapterPosition has a
        // holder to return.
        idle(100);
        showcase.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForScreen(Product_detail_fragment.class);
        assertEquals("Foot Mat", ((TextView) view(R.id.product_name)).getText().toString());
        activity.onBackPressed();
        waitForScreen(ProductHome.class);
        // The category list is looked up again after back, and its rows are waited for before the
        // tap.
        RecyclerView categoriesAgain = view(R.id.category_list);
        waitUntil(() -> categoriesAgain.getAdapter().getItemCount() == 3);
        idle(100);
        categoriesAgain.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForScreen(Product_fragment.class);
        // The second category opens Magnet Therapy with two products.
        assertEquals("Magnet Therapy", ((TextView) view(R.id.productcat)).getText().toString());
        ListView products = view(R.id.product_list);
        waitUntil(() -> products.getAdapter().getCount() == 2);
    }
}
