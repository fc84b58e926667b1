/*
 * Calls Asynclass directly on a started activity, with a listener that stores the tag and the body
 * in an array. The test then checks three things: the loader dialog shows at once, the answer
 * carries the requested URL as its tag and three SUB entries, and the loader is gone afterwards.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.app.accupressureindianew.Async.Asynclass;
import com.app.accupressureindianew.interfaces.ResponseInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asynclass, a GET with a progress dialog that reports the body to its listener.
 */
public class AsyncTest extends AppTest {
    @Test
    public void getReportsBodyTaggedWithItsUrl() throws Exception {
        start();
        String url = "https://shop.example/catChild_json.asp";
        // A two-slot array lets the anonymous listener write results. Slot 0 also serves as the
        // done flag, and it is set to "error" on failure.
        String[] result = new String[2];
        new Asynclass(activity, url, new ResponseInterface() {
            @Override
            public void TaskComplate(String ApiType, String response) {
                result[0] = ApiType;
                result[1] = response;
            }

            @Override
            public void ErrorOccur(String ApiType) {
                result[0] = "error";
            }
        });
        Dialog loader = ShadowDialog.getLatestDialog();
        // The loader must already be showing right after the constructor returns, before any
        // answer.
        assertTrue(loader.isShowing());
        waitUntil(() -> result[0] != null);
        assertEquals(url, result[0]);
        assertEquals(3, new JSONObject(result[1]).getJSONArray("SUB").length());
        assertFalse(loader.isShowing());
    }
}
