/*
 * Walks the course flow from the category list through a course's detail to the enrolment form,
 * its success page, the payment web page and back again. It also checks the awards list and
 * screens that fail to load. toCourseBuy is the shared path: it waits for three categories and two
 * courses, checks the first course's page, and taps submit to reach the enrolment form.
 * submitEnrolment fills the fields that the first test shows validation requires, then waits for
 * the success page. Amounts are read from the success page, so the tests tie the form's choices to
 * the prices shown there.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.CourseBuy;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.CourseDetail;
import com.app.accupressureindianew.fragments.CourseList;
import com.app.accupressureindianew.fragments.CourseSuccess;
import com.app.accupressureindianew.fragments.Payments_Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Course categories, list, detail, enrolment, the course payment page and awards.
 */
public class CourseTest extends AppTest {
    @Test
    public void enrolInACourseAndOpenItsPaymentPage() throws Exception {
        start();
        toCourseBuy(0, 0);
        assertEquals("Diploma in Acupressure", text(R.id.formname));
        click(R.id.submitBtn);
        // Validation runs in a fixed order: contact number, then payment method, then the terms
        // checkbox. Each tap fixes only the field the last prompt named.
        assertEquals("Fill valid Contact No.", dialogMessage());
        type(R.id.contact_no, "98765 43210");
        click(R.id.submitBtn);
        assertEquals("Select valid payment method.", dialogMessage());
        ((Spinner) view(R.id.Payment_spinner)).setSelection(1);
        click(R.id.submitBtn);
        assertEquals("Accept our terms and condition first.", dialogMessage());
        click(R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's month is zero-based, so updateDate(1990, 2, 15) shows as 15-Mar-1990.
        picker.updateDate(1990, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the dialog's click reach the birthday field before it is read.
        idle(100);
        assertEquals("15-Mar-1990", text(R.id.birthday));
        ((CheckBox) view(R.id.agree)).setChecked(true);
        ((Spinner) view(R.id.country_list)).setSelection(1);
        type(R.id.certifacte_txt, "Asha Rao");
        click(R.id.submitBtn);
        waitForScreen(CourseSuccess.class);
        // Country spinner position 1 is sent as India, and the certificate name as cartiname, in
        // the query to the course endpoint.
        assertEquals("India", shop.lastQuery("app_course_json.asp").get("country"));
        assertEquals("Asha Rao", shop.lastQuery("app_course_json.asp").get("cartiname"));
        // With no course type or identity card chosen, the success page shows 4000 rupees and 100
        // dollars.
        assertEquals("4000", text(R.id.amount));
        assertEquals("100", text(R.id.dollar_txt));

        click(R.id.paymentbtn);
        waitForScreen(Payments_Methods.class);
        idle(2500);
        WebView page = view(R.id.webview);
        // The payment URL carries the method chosen at spinner position 1 and the course id 1101.
        assertEquals("https://www.clinic.example/pay_app.asp?id=5&pmd=OnlineNetBanking&prdid=1101", shadowOf(page).getLastLoadedUrl());
        // The page-finished callback is called by hand; after it, a tap on the page still leaves a
        // loader showing.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        page.performClick();
        assertFalse(noLoaderShowing());

        // Three back presses lead from the payment page to the course detail, where submit_2
        // reopens the form.
        activity.onBackPressed();
        activity.onBackPressed();
        activity.onBackPressed();
        waitForScreen(CourseDetail.class);
        click(R.id.submit_2);
        waitForScreen(CourseBuy.class);
        // The reopened form still holds the contact number, birthday and payment choice entered
        // before.
        assertEquals("98765 43210", text(R.id.contact_no));
        assertEquals("15-Mar-1990", text(R.id.birthday));
        assertEquals(1, ((Spinner) view(R.id.Payment_spinner)).getSelectedItemPosition());
    }

    @Test
    public void amountFollowsCourseTypeAndIdentityCard() throws Exception {
        start();
        // Correspondence with the identity card: 4000 + 500 rupees, 90 + 10 dollars.
        toCourseBuy(0, 0);
        submitEnrolment(true, false);
        assertEquals("4500", text(R.id.amount));
        assertEquals("100", text(R.id.dollar_txt));
        // Regular: the regular prices as they are.
        activity.onBackPressed();
        waitForScreen(CourseBuy.class);
        submitEnrolment(false, true);
        // Regular without the card gives 9000 rupees and 150 dollars, against 4000 and 100 for the
        // same course with no choices.
        assertEquals("9000", text(R.id.amount));
        assertEquals("150", text(R.id.dollar_txt));
    }

    @Test
    public void awardsHidePricesAndOpenTheirDetail() throws Exception {
        start();
        drawer(R.id.AwardListBtn);
        waitForScreen(AwardList.class);
        ListView awards = view(R.id.course_list);
        // The adapter may not exist until the awards load, so the wait checks for null before
        // counting.
        waitUntil(() -> awards.getAdapter() != null && awards.getAdapter().getCount() == 2);
        View row = awards.getAdapter().getView(0, null, awards);
        // Award rows hide the dollar price, while course rows show it, as toCourseBuy checks.
        assertEquals(View.GONE, row.findViewById(R.id.dollar_txt).getVisibility());
        tapRow(awards, 1);
        waitForScreen(CourseDetail.class);
        assertEquals("Fellowship Award", text(R.id.course_name));
    }

    @Test
    public void listsThatFailToLoadCloseTheLoaderAndTell() throws Exception {
        start();
        // Pointing the server property at port 1 on the loopback address makes the category
        // request fail to connect; the test then waits for the loader to close.
        System.setProperty("acupressure.server", "http://127.0.0.1:1");
        click(R.id.course_btn);
        waitForScreen(CourseCategoryFragments.class);
        waitUntil(AppTest::noLoaderShowing);
        // The awards list is opened against a server answering with errors, which must bring up
        // the server-side message.
        serverErrors();
        drawer(R.id.AwardListBtn);
        waitForScreen(AwardList.class);
        waitUntil(() -> "We have getting some problem is server side please try after some time".equals(dialogMessage()));
    }

    private void toCourseBuy(int categoryRow, int courseRow) throws InterruptedException {
        click(R.id.course_btn);
        waitForScreen(CourseCategoryFragments.class);
        ListView categories = view(R.id.course_list);
        waitUntil(() -> categories.getAdapter().getCount() == 3);
        tapRow(categories, categoryRow);
        waitForScreen(CourseList.class);
        // The first category opens a list headed Diploma Courses.
        assertEquals("Diploma Courses", text(R.id.productcat));
        ListView courses = view(R.id.course_list);
        waitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        View row = courses.getAdapter().getView(courseRow, null, courses);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dollar_txt).getVisibility());
        tapRow(courses, courseRow);
        waitForScreen(CourseDetail.class);
        assertEquals("Diploma in Acupressure", text(R.id.course_name));
        WebView prospectus = view(R.id.prospect);
        // The prospectus loads by URL with course id 1101, and the description loads as HTML data
        // whose percent and hash signs must pass through unchanged.
        assertEquals("https://shop.example/app_prospectus.asp?courseid=1101", shadowOf(prospectus).getLastLoadedUrl());
        WebView description = view(R.id.descri);
        assertEquals("<p>One-year diploma course, 100% practical (#1 in our list).</p>",
                shadowOf(description).getLastLoadDataWithBaseURL().data);
        click(R.id.submit);
        waitForScreen(CourseBuy.class);
    }

    private void submitEnrolment(boolean identityCard, boolean regular) throws InterruptedException {
        // Payment spinner position 2 is used here, unlike position 1 in the first test.
        type(R.id.contact_no, "98765 43210");
        ((Spinner) view(R.id.Payment_spinner)).setSelection(2);
        ((CheckBox) view(R.id.identity_card)).setChecked(identityCard);
        ((RadioButton) view(regular ? R.id.Regular : R.id.Correspondence)).setChecked(true);
        ((CheckBox) view(R.id.agree)).setChecked(true);
        click(R.id.submitBtn);
        waitForScreen(CourseSuccess.class);
    }
}
