/*
 * Checks the home page's update prompt against a local HTTP server whose catalogue keys the listed
 * store version by the app's package id. One test expects an "Update alert" dialog when the
 * listing says 14. One expects no dialog when the activity is destroyed before the listing is
 * answered. One expects the logged comparison of 13 with 13 and no dialog.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.app.accupressureindianew.accupresure.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.ShopServer;

/**
 * The home page compares the store's listed version with the installed one (13).
 */
public class UpdateCheckTest extends AppTest {
    @Test
    public void differentListedVersionAsksForUpdate() throws Exception {
        JsonObject data = ShopServer.catalogue();
        data.getAsJsonObject("store").addProperty("com.app.accupressureindianew", "14");
        // The running server keeps the catalogue it was built with, so it is stopped and a new one
        // is started on any free port (0). The system property is then set to the new URL before
        // start() so the app queries it.
        shop.stop();
        shop = new ShopServer(0, data);
        System.setProperty("acupressure.server", shop.url());
        start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Update alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void listingArrivingAfterTheAppClosedAsksNothing() throws Exception {
        JsonObject data = ShopServer.catalogue();
        data.getAsJsonObject("store").addProperty("com.app.accupressureindianew", "14");
        restartShop(data);
        // The stand-in answers nothing while its lock is held: the app closes before the listing arrives.
        synchronized (shop) {
            ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
            idle(2500);
            app.pause().stop().destroy();
        }
        long deadline = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s until the server has recorded the details request, proving the app
        // did ask after it closed. lastQuery is synchronized like the handler, so it returns only
        // once a held request has been handled.
        while (shop.lastQuery("details") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        idle(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sameListedVersionAsksNothing() throws Exception {
        start();
        waitUntil(() -> !ShadowLog.getLogsForTag("update").isEmpty());
        assertEquals("Current version 13playstore version 13", ShadowLog.getLogsForTag("update").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
