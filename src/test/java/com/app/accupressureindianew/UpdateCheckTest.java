package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.ShopServer;

/**
 * Job 2: the home page compares the store's listed version with the installed one (13).
 */
public class UpdateCheckTest extends AppTest {
    @Test
    public void differentListedVersionAsksForUpdate() throws Exception {
        JsonObject data = ShopServer.catalogue();
        data.getAsJsonObject("store").addProperty("com.app.accupressureindianew", "14");
        shop.stop();
        shop = new ShopServer(0, data);
        System.setProperty("acupressure.server", shop.url());
        start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Update alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void sameListedVersionAsksNothing() throws Exception {
        start();
        waitUntil(() -> !ShadowLog.getLogsForTag("update").isEmpty());
        assertEquals("Current version 13playstore version 13", ShadowLog.getLogsForTag("update").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
