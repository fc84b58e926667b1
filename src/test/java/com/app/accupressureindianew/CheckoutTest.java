/*
 * Drives checkout end to end against the local server. It covers the cart's order form and its
 * field checks, placing orders, retrying after errors, a double tap on submit, refused items, the
 * single-item buy form, and the order summary's discount and shipping figures. Most tests reach a
 * form through toCheckout or toCheckoutFromHome, fill it with fillOrderForm and submit. They then
 * read the server's recorded queries with shop.lastQuery and the values on Sucess_fragment.
 * Failures come from stopping the server, pointing the property at a closed port or a server that
 * only answers 500, or restarting with a product missing.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.android.volley.NetworkDispatcher;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.Buy_Item_fragment;
import com.app.accupressureindianew.fragments.Fill_user_detail;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.Payments_Methods;
import com.app.accupressureindianew.fragments.Sucess_fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import standin.ShopServer;

/**
 * Checkout of the cart, buying one item, the order summary and the payment page.
 */
public class CheckoutTest extends AppTest {
    @Test
    public void cartCheckoutPlacesOrderEmptiesCartAndOpensPayment() throws Exception {
        // toCheckout leaves one roller in the cart, with a colour typed on its detail page.
        toCheckout();
        fillOrderForm();
        // Spaces, an ampersand and a hash check that these values reach the server intact without
        // breaking the query.
        type(R.id.pobox_txt, "Box 12");
        type(R.id.Statet_txt, "Jammu & Kashmir #1");
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        assertEquals("Box 12", shop.lastQuery("order_view_json.asp").get("po"));
        assertEquals("Jammu & Kashmir #1", shop.lastQuery("order_view_json.asp").get("state"));
        // The colour typed on the detail page arrives as psize, wrapped in single quotes.
        assertEquals("'Matte Bronze'", shop.lastQuery("addProduct_json.asp").get("psize"));
        // Placing the order empties the cart: the toolbar counter and a direct read of the
        // database both give 0.
        assertEquals("0", activity.totalItemCard.getText().toString());
        // The bill shows 1000 plus the order id, so order 17 gives 1017, just as 41 gives 1041 in
        // orderSummaryDiscountAndShippingBands.
        assertEquals("1017", text(R.id.billValue));
        assertEquals("350", text(R.id.amount));
        assertEquals("4.5", text(R.id.dollar));
        // A new DatabaseHandler on the same file and version reads the cart table directly.
        assertEquals(0, new DatabaseHandler(activity, Constants.DATABASE, null, Constants.DATABASEVERSION).getItems().size());

        click(R.id.paymentbtn);
        waitForScreen(Payments_Methods.class);
        // 2500 ms of looper time lets any delayed load on the payment page run before its URL is
        // read.
        idle(2500);
        WebView page = view(R.id.webview);
        assertEquals("https://www.clinic.example/pay_p_app.asp?id=17&pmd=Online%20payment", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView never runs the page, so onPageFinished is called by hand, and that
        // reveals the home button.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(R.id.btnhome).getVisibility());
        click(R.id.btnhome);
        waitForScreen(Homepage_fragment.class);
        // Back from home returns to the payment page, which must load the same URL again.
        activity.onBackPressed();
        waitForScreen(Payments_Methods.class);
        idle(2500);
        assertEquals("https://www.clinic.example/pay_p_app.asp?id=17&pmd=Online%20payment", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());

        // A second checkout from the home page finds the form prefilled with the previous order's
        // details, country included.
        toCheckoutFromHome();
        assertEquals("Asha Rao", text(R.id.name_txt));
        assertEquals("Box 12", text(R.id.pobox_txt));
        assertEquals("12 MG Road", text(R.id.address_txt));
        assertEquals("India", ((Spinner) view(R.id.country_list)).getSelectedItem());
    }

    @Test
    public void cartCheckoutChecksFieldsInOrder() throws Exception {
        toCheckout();
        // Each step sets one field and then submits, and the alert names the next missing field,
        // so the checks run in this order: email, name, city, state, country, payment, phone.
        // Spinner steps give a position.
        String[][] steps = {
                {"", "", "Email id not valid"},
                {"email_txt", "asha@mail.example", "First Fill Name"},
                {"name_txt", "Asha Rao", "First Fill City name"},
                {"city_txt", "Pune", "First Fill State name"},
                {"Statet_txt", "Maharashtra", "First Fill Country"},
                {"country_list", "1", "First select payment method"},
                {"Payment_spinner", "1", "First enter contact no."},
        };
        for (String[] step : steps) {
            // The first step sets nothing and submits the blank form.
            if (!step[0].isEmpty()) {
                // Resolves the view id from its resource name, because the steps hold names as
                // strings.
                int id = activity.getResources().getIdentifier(step[0], "id", activity.getPackageName());
                if (view(id) instanceof Spinner) {
                    ((Spinner) view(id)).setSelection(Integer.parseInt(step[1]));
                } else {
                    type(id, step[1]);
                }
            }
            click(R.id.submitBtn);
            assertEquals(step[2], dialogMessage());
        }
        // None of the failed checks moves away from the form.
        assertTrue(screen() instanceof Fill_user_detail);
    }

    @Test
    public void orderSentAgainAfterAnErrorGoesThrough() throws Exception {
        toCheckout();
        fillOrderForm();
        // With the server stopped, the submit fails and an "error" toast appears.
        shop.stop();
        click(R.id.submitBtn);
        waitUntil(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        // Restarts on the same port so that the same form can be sent again.
        restartShop(ShopServer.catalogue());
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        assertEquals("1017", text(R.id.billValue));
        // One Volley queue for the posts and one for the other requests, however many were sent.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 8);
    }

    @Test
    public void secondOrderFromTheSameFormCountsOnlyItsOwnItems() throws Exception {
        toCheckout();
        fillOrderForm();
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        // Back from the summary returns to the same form instance, which is kept to compare later.
        activity.onBackPressed();
        Fill_user_detail form = waitForScreen(Fill_user_detail.class);
        // Adds one pointer to the now empty cart; the four backs below return to the kept form.
        openProduct(0, 1);
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        for (int i = 0; i < 4; i++) {
            activity.onBackPressed();
            idle(100);
        }
        assertSame(form, waitForScreen(Fill_user_detail.class));
        ((Spinner) view(R.id.Payment_spinner)).setSelection(1);
        // Only the payment method is set again before the second submit.
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        // 1018 belongs to the next order, and 250 is the pointer alone, without the first order's
        // roller.
        assertEquals("1018", text(R.id.billValue));
        assertEquals("250", text(R.id.amount));
    }

    @Test
    public void secondTapOnSubmitPlacesNoSecondOrder() throws Exception {
        toCheckout();
        fillOrderForm();
        // Two touch sequences, back to back; only one order may reach the server.
        tap(view(R.id.submitBtn));
        tap(view(R.id.submitBtn));
        waitForScreen(Sucess_fragment.class);
        assertEquals(1, shop.orderCount());
    }

    @Test
    public void anItemTheServerRefusesHoldsBackTheOrder() throws Exception {
        start();
        openProduct(0, 0);
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        openProduct(0, 1);
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        click(R.id.buyBtn);
        waitForScreen(Fill_user_detail.class);
        fillOrderForm();
        // The restart drops product 101, so the server refuses one item of the order.
        restartShop(catalogueWithout("101"));
        click(R.id.submitBtn);
        waitUntil(() -> "We have getting some problem is server side please try after some time".equals(dialogMessage()));
        // Waits one more real second so that any late mail request would have arrived before the
        // check.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // No mail request may be sent when an item is refused.
        assertNull(shop.lastQuery("mail_script_json.asp"));
        assertTrue(screen() instanceof Fill_user_detail);
    }

    @Test
    public void buyOneItemTellsEachFailedStepAndGoesThroughOnRetry() throws Exception {
        start();
        openProduct(0, 2);
        click(R.id.buyBtn);
        waitForScreen(Buy_Item_fragment.class);
        fillOrderForm();
        // Points the app at loopback port 1, where nothing is expected to listen, so the order-id
        // step fails.
        System.setProperty("acupressure.server", "http://127.0.0.1:1");
        click(R.id.submitBtn);
        // Waits for both the alert and the loader's end, so the next click starts from a settled
        // form.
        waitUntil(() -> "Order id fail try again".equals(dialogMessage()) && noLoaderShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A server that answers 500 must give the same order-id alert as no connection.
        serverErrors();
        click(R.id.submitBtn);
        waitUntil(() -> "Order id fail try again".equals(dialogMessage()) && noLoaderShowing());
        // Without product 103 the order id is issued but the item is refused, which gives the
        // server-side alert.
        restartShop(catalogueWithout("103"));
        click(R.id.submitBtn);
        waitUntil(() -> "We have getting some problem is server side please try after some time".equals(dialogMessage()) && noLoaderShowing());
        restartShop(ShopServer.catalogue());
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        // The phone's space reaches the server intact, and the item is filed under order 17.
        assertEquals("98765 43210", shop.lastQuery("order_view_json.asp").get("tele"));
        assertEquals("17", shop.lastQuery("addProduct_json.asp").get("orderid"));
    }

    @Test
    public void buyOneItemCopiesBillingToShippingAndPlacesOrder() throws Exception {
        start();
        openProduct(0, 2);
        // Quantity 2 before buying.
        click(R.id.addBtn);
        click(R.id.buyBtn);
        waitForScreen(Buy_Item_fragment.class);
        // The buy form checks the name first.
        click(R.id.submitBtn);
        assertEquals("First Fill Name", dialogMessage());
        fillOrderForm();
        ((CheckBox) view(R.id.chk_box)).setChecked(true);
        // Ticking the box copies the billing fields into the shipping ones, including the
        // country's spinner position.
        assertEquals("Asha Rao", text(R.id.SPname_txt));
        assertEquals("New Delhi", text(R.id.SPcity_txt));
        assertEquals(1, ((Spinner) view(R.id.SPcountry_list)).getSelectedItemPosition());
        click(R.id.submitBtn);
        waitForScreen(Sucess_fragment.class);
        assertEquals("1017", text(R.id.billValue));
        assertEquals("1900", text(R.id.amount));
        assertEquals("25", text(R.id.dollar));

        // Buys another product from a fresh path; the form keeps the previous name, the ticked box
        // and the shipping address.
        activity.findViewById(R.id.addtocart).performClick();
        openProduct(0, 1);
        click(R.id.buyBtn);
        waitForScreen(Buy_Item_fragment.class);
        assertEquals("Asha Rao", text(R.id.name_txt));
        assertTrue(((CheckBox) view(R.id.chk_box)).isChecked());
        assertEquals("12 MG Road", text(R.id.SPaddress_txt));
    }

    @Test
    public void orderSummaryDiscountAndShippingBands() throws Exception {
        start();
        // rupees, dollars -> discount INR, discount $, shipping INR, shipping $, total INR, total $
        String[][] cases = {
                {"400", "20", "0", "0", "100", "30", "500", "50"},
                {"1500", "150", "0", "15", "150", "150", "1650", "285"},
                {"3000", "250", "300", "50", "300", "200", "3000", "400"},
                {"8000", "2500", "1600", "750", "6400", "1250", "12800", "3000"},
                {"20000", "20", "6000", "0", "16000", "30", "30000", "50"},
                {"40000", "150", "16000", "15", "32000", "150", "56000", "285"},
        };
        // Each case opens a new summary for order 41 with only the rupee and dollar amounts;
        // Sucess_fragment works out the rest, with each total = amount - discount + shipping, e.g.
        // 3000 - 300 + 300 = 3000 rupees and 250 - 50 + 200 = 400 dollars.
        for (String[] c : cases) {
            Bundle order = new Bundle();
            order.putString("oderid", "41");
            order.putString("ammount", c[0]);
            order.putString("dollar", c[1]);
            Utility.FragmentReplace(activity, R.id.fragments, "Sucess_fragment", order, new Sucess_fragment());
            waitForScreen(Sucess_fragment.class);
            // Order id 41 gives bill 1041.
            assertEquals("1041", text(R.id.billValue));
            String[] shown = {text(R.id.discountINRTxt), text(R.id.discountDollarTxt), text(R.id.shippingINRCharge),
                    text(R.id.shippingDollarCharge), text(R.id.totalPaidAmountINR), text(R.id.totalPaidAmountDollar)};
            for (int i = 0; i < shown.length; i++) {
                // The message names the case and the field index, so a failure shows which figure
                // is off.
                assertEquals(c[0] + " INR, $" + c[1] + ": field " + i, c[i + 2], shown[i]);
            }
        }
    }

    @Test
    public void orderSummaryInACommaDecimalLocale() throws Exception {
        start();
        Locale locale = Locale.getDefault();
        // German's decimal separator is a comma; the finally block restores the previous default
        // so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Bundle order = new Bundle();
            order.putString("oderid", "41");
            order.putString("ammount", "400");
            order.putString("dollar", "45.5");
            Utility.FragmentReplace(activity, R.id.fragments, "Sucess_fragment", order, new Sucess_fragment());
            waitForScreen(Sucess_fragment.class);
            // The input 45.5 must still parse, and it is shown as 45,5; with no discount, 45.5 +
            // 45.5 shipping = 91.
            assertEquals("45,5", text(R.id.shippingDollarCharge));
            assertEquals("91", text(R.id.totalPaidAmountDollar));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A finger's tap: down and up on the view, which clicks it only while it is enabled. */
    private static void tap(View view) {
        // Both events take their times from uptimeMillis, the clock MotionEvent uses.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    private void toCheckout() throws InterruptedException {
        start();
        toCheckoutFromHome();
    }

    private void toCheckoutFromHome() throws InterruptedException {
        openProduct(0, 0);
        // The colour typed here reaches the server as psize.
        type(R.id.color_txt, "Matte Bronze");
        click(R.id.addtocard);
        waitForScreen(AddToCart_fragment.class);
        // Buying from the cart leads to Fill_user_detail, the cart's order form.
        click(R.id.buyBtn);
        waitForScreen(Fill_user_detail.class);
    }

    /** Fields with spaces, as people type them. */
    private void fillOrderForm() {
        type(R.id.name_txt, "Asha Rao");
        type(R.id.email_txt, "asha@mail.example");
        type(R.id.address_txt, "12 MG Road");
        type(R.id.city_txt, "New Delhi");
        type(R.id.Statet_txt, "Delhi");
        type(R.id.telephone_txt, "98765 43210");
        // postal_txt is filled only when the current form has that field.
        if (view(R.id.postal_txt) != null) {
            type(R.id.postal_txt, "110 001");
        }
        ((Spinner) view(R.id.country_list)).setSelection(1);
        ((Spinner) view(R.id.Payment_spinner)).setSelection(1);
    }
}
