/*
 * Drives HomeActivity under Robolectric through its start. The first test expects the splash
 * fragment with toolbar1 hidden. After idling 2500 ms it expects the home fragment with toolbar1
 * visible, a cart badge of "0" and a banner pager that moves to another page within a further
 * 10000 ms. The second test starts the app offline and expects the home page plus an alert about
 * the connection.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.Splash_Screen;
import com.app.accupressureindianew.library.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: splash, then the home page. Run alone (see README), it also prints what the screen
 * shows.
 */
public class StartTest extends AppTest {
    @Test
    public void splashThenHomePageWithCartBadge() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(screen() instanceof Splash_Screen);
        assertEquals(View.GONE, activity.toolbar1.getVisibility());
        idle(2500);
        assertTrue(screen() instanceof Homepage_fragment);
        assertEquals(View.VISIBLE, activity.toolbar1.getVisibility());
        TextView badge = activity.findViewById(R.id.totalItemCard);
        assertEquals("0", badge.getText().toString());
        AutoScrollViewPager pager = view(R.id.view_pager);
        int page = pager.getCurrentItem();
        idle(10000);
        // Only a change of page is asserted, not which page, so the check holds whatever number of
        // banners the adapter has.
        assertNotEquals(page, pager.getCurrentItem());
        System.out.println("Screen: " + screen().getClass().getSimpleName() + ", banner page " + pager.getCurrentItem()
                + " of " + pager.getAdapter().getCount() + ", cart badge: " + badge.getText());
    }

    @Test
    public void offlineHomePageAlerts() throws Exception {
        offline();
        start();
        assertTrue(screen() instanceof Homepage_fragment);
        // The text must match the dialog exactly, misspelling included, so it changes only
        // together with the app's message.
        assertEquals("Check Internet Connetion First", dialogMessage());
    }
}
