/*
 * Base for the Robolectric tests. Before each test a new ShopServer starts with the catalogue, and
 * its URL is put into the acupressure.server system property. Helpers launch HomeActivity, open
 * screens through the drawer, tap rows and buttons, and read text and dialog messages. The main
 * looper only moves when idle advances it, while server answers arrive on other threads, so
 * waitUntil alternates idling with real sleeping. screen() always reads the fragment now in
 * R.id.fragments, so view, click, type and text act on whatever screen is current.
 */
package com.app.accupressureindianew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Product_fragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

/**
 * Starts the stand-in server, points the app at it and drives HomeActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * restartShop replaces this object, so tests must read the field again after a restart instead
     * of keeping an older reference.
     */
    protected ShopServer shop;
    protected HomeActivity activity;
    /**
     * Only serverErrors sets this; it stays null otherwise, which is why stopShop checks it before
     * stopping.
     */
    private HttpServer failing;

    @Before
    public void startShop() throws Exception {
        shop = new ShopServer(0, ShopServer.catalogue());
        System.setProperty("acupressure.server", shop.url());
    }

    @After
    public void stopShop() {
        // Clears the property first so a later test cannot inherit this server's URL, then stops
        // the servers that were started.
        System.clearProperty("acupressure.server");
        shop.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** Points the app at a server that answers every request with status 500. */
    protected void serverErrors() throws IOException {
        // Binds the loopback address on port 0 so that the system picks a free port, which
        // getAddress reads back below.
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends headers with no body, and close ends the exchange.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Replaces the URL that startShop set; shop keeps running, and only the property changes.
        System.setProperty("acupressure.server", "http://127.0.0.1:" + failing.getAddress().getPort());
    }

    /** Starts the stand-in again on its port, with the given catalogue. */
    protected void restartShop(JsonObject data) throws IOException {
        // Takes the port from the text after the last colon of shop.url(): for a URL ending
        // ":54321", lastIndexOf(':') + 1 points at the digits and parseInt gives 54321.
        int port = Integer.parseInt(shop.url().substring(shop.url().lastIndexOf(':') + 1));
        // The old server stops before the new one binds the same port; the bind would fail while
        // the old one still held it.
        shop.stop();
        shop = new ShopServer(port, data);
        System.setProperty("acupressure.server", shop.url());
    }

    /** The catalogue less the product with the given id. */
    protected static JsonObject catalogueWithout(String productId) throws IOException {
        // Edits the object returned by ShopServer.catalogue() in place, dropping entries of its
        // products array whose productId string equals the given id.
        JsonObject data = ShopServer.catalogue();
        JsonArray products = data.getAsJsonArray("products");
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getAsJsonObject().get("productId").getAsString().equals(productId)) {
                products.remove(i);
            }
        }
        return data;
    }

    protected static boolean noLoaderShowing() {
        // True when no dialog Robolectric has recorded as shown is a ProgressDialog that is still
        // showing; dismissed loaders count as gone.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Launches the app as its launcher entry does and waits out the splash screen. */
    protected HomeActivity start() {
        // setup() drives the activity through create, start, postCreate, resume and visible, so it
        // is resumed on return.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Advances the main looper by 2500 ms of Robolectric time, past the splash screen's 2000
        // ms delay, so the home page takes over.
        idle(2500);
        return activity;
    }

    protected static void offline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Marks the default network inactive in Robolectric's ConnectivityManager shadow; nothing
        // else about connectivity changes.
        shadowOf(manager).setDefaultNetworkActive(false);
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the next millis of Robolectric's clock,
        // advancing that clock, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of real time, because server answers come from other threads and
        // take wall-clock time.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass first lets due main-looper tasks run, such as Retrofit callbacks posted
            // through the handler in ApiUtils, then checks; the sleep below gives the network
            // threads real time.
            idle(20);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // The message names the current fragment and the latest dialog's text, so a
                // timeout shows where the flow stopped.
                throw new AssertionError("timed out; screen: " + screen() + ", dialog: " + dialogMessage());
            }
            Thread.sleep(20);
        }
    }

    protected Fragment screen() {
        // The fragment now in the app's fragments container, or null if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) throws InterruptedException {
        // Also requires isResumed, so the screen's view exists and its lifecycle setup has run
        // before the test uses it.
        waitUntil(() -> type.isInstance(screen()) && screen().isResumed());
        return type.cast(screen());
    }

    protected void drawer(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Fires the menu item as if the user selected it; the 100 ms idle lets the resulting
        // transaction run.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        idle(100);
    }

    protected <T extends View> T view(int id) {
        // Searches only the current screen's view, so ids in the toolbar or drawer are not found
        // here; tests use activity.findViewById for those.
        return screen().getView().findViewById(id);
    }

    protected void click(int id) {
        // performClick calls the click listener directly, whether or not the view is enabled;
        // CheckoutTest's tap is for cases where the enabled state matters.
        view(id).performClick();
        idle(100);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void tapRow(AdapterView<?> list, int position) {
        // Builds a fresh row from the adapter and hands it to performItemClick, which calls the
        // list's OnItemClickListener with the position and id 0; the row is never attached to the
        // list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle(100);
    }

    /** Opens a category's products from the drawer's product categories; returns their list. */
    protected ListView openCategory(int categoryRow) throws InterruptedException {
        // Each step waits for the next screen and, where needed, for its rows, because the lists
        // fill in asynchronously.
        drawer(R.id.product_txt);
        waitForScreen(ProductCategoryList.class);
        ListView categories = view(R.id.course_list);
        // The wanted row must exist: row 0 needs at least one category, so the count must be
        // greater than categoryRow.
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > categoryRow);
        tapRow(categories, categoryRow);
        waitForScreen(Product_fragment.class);
        // The product list may still be empty when it is returned; openProduct waits for its rows.
        return view(R.id.product_list);
    }

    /** Opens a product's detail from the drawer's product categories. */
    protected void openProduct(int categoryRow, int productRow) throws InterruptedException {
        ListView products = openCategory(categoryRow);
        waitUntil(() -> products.getAdapter().getCount() > productRow);
        tapRow(products, productRow);
        waitForScreen(Product_detail_fragment.class);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        // getLatestDialog can return a dialog that has since been dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // AlertDialog shows its message text in android.R.id.message; a dialog without that view
        // yields null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
