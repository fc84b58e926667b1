/*
 * Drives the complaint screen through AppTest's helpers and checks three things: the order of its
 * validation, what reaches the shop server, and the call, email and WhatsApp shortcuts. Each test
 * starts the activity itself and reaches the screen from the drawer. toFilledForm types only an
 * email and a message, which the first test shows is enough to pass validation. Assertions read
 * the latest dialog message, the form's fields after a send, or the intents the activity asked to
 * start.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.app.accupressureindianew.fragments.MakeComplain;

import org.junit.Test;

/**
 * The complaint form and its shortcuts.
 */
public class ComplaintTest extends AppTest {
    @Test
    public void checksThenSubmitsAndClearsTheForm() throws Exception {
        start();
        drawer(R.id.make_complain_txt);
        waitForScreen(MakeComplain.class);
        click(R.id.continuebtn);
        // Email is checked before the message, so with both fields empty only the email prompt
        // appears.
        assertEquals("Please fill email address", dialogMessage());
        type(R.id.email_txt, "asha@mail.example");
        click(R.id.continuebtn);
        assertEquals("Please write a message", dialogMessage());
        type(R.id.name_txt, "Asha Rao");
        // The message holds an ampersand, a hash and a percent sign, so the check on the server's
        // last query shows they arrive intact as the complain parameter.
        type(R.id.edittext1, "Roller & pointer came broken, order #12 (100%)");
        click(R.id.continuebtn);
        waitUntil(() -> "Message Submit Successfully.".equals(dialogMessage()));
        assertEquals("Roller & pointer came broken, order #12 (100%)", shop.lastQuery("send_complain.asp").get("complain"));
        assertEquals("", text(R.id.name_txt));
        assertEquals("", text(R.id.email_txt));
        assertEquals("", text(R.id.edittext1));
        // The form is filled again after going offline, so the connection message must come from
        // the connectivity check and not from validation.
        offline();
        type(R.id.email_txt, "asha@mail.example");
        click(R.id.continuebtn);
        assertEquals("Please check internet connection", dialogMessage());
    }

    @Test
    public void serverErrorKeepsTheUnsentComplaint() throws Exception {
        toFilledForm();
        serverErrors();
        click(R.id.continuebtn);
        waitUntil(() -> "Complain not send.".equals(dialogMessage()));
        // On a server error the typed message stays in its field instead of being cleared as it is
        // after success.
        assertEquals("The roller came broken", text(R.id.edittext1));
    }

    @Test
    public void secondTapBeforeTheAnswerLeavesNoLoaderOpen() throws Exception {
        toFilledForm();
        // Two direct clicks without waiting let the second start before the first answer arrives;
        // the test then waits until no loader is left showing.
        view(R.id.continuebtn).performClick();
        view(R.id.continuebtn).performClick();
        waitUntil(() -> "Message Submit Successfully.".equals(dialogMessage()));
        waitUntil(AppTest::noLoaderShowing);
    }

    @Test
    public void callEmailAndWhatsAppShortcutsStartTheirIntents() throws Exception {
        start();
        drawer(R.id.make_complain_txt);
        waitForScreen(MakeComplain.class);
        click(R.id.layout5);
        // Without the call permission the first tap leads to a permission request instead of a
        // call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.layout5);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the number shown in text5, and the email goes to the address shown
        // in text8.
        assertEquals("tel:" + text(R.id.text5), call.getDataString());
        click(R.id.emailLayout);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(text(R.id.text8), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(R.id.wahtapp);
        click(R.id.whatsappr);
        // The two WhatsApp taps each start one view intent, read back in the order they were
        // started.
        for (int i = 0; i < 2; i++) {
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals("api.whatsapp.com", chat.getData().getHost());
        }
    }

    private void toFilledForm() throws InterruptedException {
        start();
        drawer(R.id.make_complain_txt);
        waitForScreen(MakeComplain.class);
        type(R.id.email_txt, "asha@mail.example");
        type(R.id.edittext1, "The roller came broken");
    }
}
