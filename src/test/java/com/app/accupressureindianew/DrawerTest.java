/*
 * Checks that each drawer entry opens its screen, and covers the news entry, an unknown menu id,
 * the back button at home, and the static and continuation screens. The table of menu ids and
 * fragment classes is walked in order, and each screen is waited for before the next entry is
 * opened. Ids that share a screen therefore just open it again. shownText and collect gather,
 * depth first, the text of every TextView in the current screen's view tree for checks on static
 * content.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.BranchAndDealer;
import com.app.accupressureindianew.fragments.Contact_us_Fragment;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.Deposit_cash_Fragment;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.MakeComplain;
import com.app.accupressureindianew.fragments.Offer_page;
import com.app.accupressureindianew.fragments.PaymentOption;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.Thank_youFragment;
import com.app.accupressureindianew.fragments.TretmentList;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer, the plain screens and back.
 */
public class DrawerTest extends AppTest {
    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        start();
        // Both Course_categaryBtn and course_list open the course categories, and home_txt comes
        // last so the loop ends at home.
        Object[][] entries = {
                {R.id.offer_txt, Offer_page.class},
                {R.id.product_txt, ProductCategoryList.class},
                {R.id.contact_us, Contact_us_Fragment.class},
                {R.id.priceList_txt, InstrumentalPriceList.class},
                {R.id.make_complain_txt, MakeComplain.class},
                {R.id.branchBtn, BranchAndDealer.class},
                {R.id.AwardListBtn, AwardList.class},
                {R.id.AddCompanyProfile, PaymentOption.class},
                {R.id.Course_categaryBtn, CourseCategoryFragments.class},
                {R.id.course_list, CourseCategoryFragments.class},
                {R.id.home_txt, Homepage_fragment.class},
        };
        for (Object[] entry : entries) {
            drawer((Integer) entry[0]);
            // asSubclass turns the table's raw Class into the Fragment class that waitForScreen
            // takes, throwing ClassCastException for an entry that is not a fragment.
            waitForScreen(((Class<?>) entry[1]).asSubclass(Fragment.class));
        }
        drawer(R.id.NewsBtn);
        // The news entry starts a view intent instead of opening a fragment.
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://acupressure.example/news_app.asp", news.getDataString());

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // An item added to the menu at run time has an id the drawer does not handle, which brings
        // up the fallback toast.
        navigation.getMenu().add(0, R.id.action_settings, 0, "Other");
        drawer(R.id.action_settings);
        assertEquals("Any not ID match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productsOfflineAlerts() throws Exception {
        start();
        offline();
        drawer(R.id.product_txt);
        assertEquals("Check internet connection first", dialogMessage());
        // Offline, the products entry shows an alert and leaves home as the current screen.
        assertTrue(screen() instanceof Homepage_fragment);
    }

    @Test
    public void backAtHomeAsksBeforeExitAndFromAFreshHomeFinishes() throws Exception {
        start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to want Exit. ?", dialogMessage());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());

        // A home reached through the drawer after contact_us leaves one back stack entry, and back
        // from it finishes at once with no dialog.
        start();
        drawer(R.id.contact_us);
        drawer(R.id.home_txt);
        waitForScreen(Homepage_fragment.class);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainScreensShowTheirText() throws Exception {
        start();
        drawer(R.id.contact_us);
        waitForScreen(Contact_us_Fragment.class);
        assertTrue(shownText().contains("Contact us"));
        drawer(R.id.branchBtn);
        waitForScreen(BranchAndDealer.class);
        assertTrue(shownText().contains("Branches and dealers"));
        drawer(R.id.home_txt);
        waitForScreen(Homepage_fragment.class);
        click(R.id.treatment_btn);
        waitForScreen(TretmentList.class);
        assertTrue(shownText().startsWith("Treatments"));
        // addtocart is tapped while the treatment list shows; back must return to the list with
        // the toolbar visible.
        activity.findViewById(R.id.addtocart).performClick();
        waitForScreen(AddToCart_fragment.class);
        activity.onBackPressed();
        waitForScreen(TretmentList.class);
        assertEquals(View.VISIBLE, activity.toolbar1.getVisibility());
    }

    @Test
    public void paymentOptionDepositContinuesHome() throws Exception {
        start();
        // The home fragment is kept so the final check can require the same instance, not a new
        // one, after continuing.
        Fragment home = screen();
        drawer(R.id.AddCompanyProfile);
        waitForScreen(PaymentOption.class);
        click(R.id.depositBtn);
        waitForScreen(Deposit_cash_Fragment.class);
        click(R.id.continuebtn);
        idle(2500);
        assertSame(home, waitForScreen(Homepage_fragment.class));
    }

    @Test
    public void thankYouOpensAndContinuesHome() throws Exception {
        start();
        Fragment home = screen();
        activity.findViewById(R.id.addtocart).performClick();
        // The thank-you screen has no drawer entry, so it is put straight into the fragments
        // container with Utility.FragmentReplace, on top of the cart screen.
        Utility.FragmentReplace(activity, R.id.fragments, Thank_youFragment.class.getSimpleName(), null, new Thank_youFragment());
        waitForScreen(Thank_youFragment.class);
        assertEquals(View.VISIBLE, activity.toolbar1.getVisibility());
        click(R.id.continuebtn);
        idle(2500);
        assertSame(home, waitForScreen(Homepage_fragment.class));
        // Continuing home from the thank-you screen must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    private String shownText() {
        StringBuilder text = new StringBuilder();
        collect(screen().getView(), text);
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        // A TextView's text is appended and its children are not visited. Buttons and edit fields
        // are TextViews too, so their text is included. Other view groups are walked child by
        // child, so the text follows layout order.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
