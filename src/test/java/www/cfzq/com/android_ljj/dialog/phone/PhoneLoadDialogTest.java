/*
 * Tests the confirmation dialog that starts a server-placed call, and what follows it. It covers
 * which numbers are offered and preselected, the phoneType and status recorded for the call, and
 * the error paths that record nothing. It also covers the notes screen that opens on connection
 * and saves its note onto the same record. Each test starts with an empty "work.records" table, a
 * 20 s countdown with 1 s polling, and a plain host activity. In these tests phoneType "0" is the
 * CRM number and "1" the OTC one.
 */
package www.cfzq.com.android_ljj.dialog.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.dialog.phone.PhoneCalls.call;
import static www.cfzq.com.android_ljj.dialog.phone.PhoneCalls.client;
import static www.cfzq.com.android_ljj.dialog.phone.PhoneCalls.login;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;

/** Calling a client through the server, as the client list and detail open it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoadDialogTest extends StandInTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.store().table("work.records").clear(); // the calls placed here are then the work log's only records
        // One-second polls let a connection be noticed within the waits below.
        login(server, "20", "1");
        activity = launch(Activity.class);
    }

    @After
    public void tearDown() {
        // a call dialog left open keeps polling, and its next poll would reach the next test's stand-in
    }

    @Test
    public void theServerCallsThePickedNumberAndTheNotesScreenOpensWhenItConnects() throws Exception {
        PhoneLoadDialog.open(activity, client("C1", "13900000001", "13900000002"));
        Dialog sure = dialog();
        assertEquals("确认呼叫“王芳”?", ((TextView) sure.findViewById(R.id.text)).getText().toString());
        // Picking the OTC number overrides the preselected CRM one, so the record's phoneType is
        // "1".
        tap(sure.findViewById(R.id.otcPhoneTv));
        tap(sure.findViewById(R.id.sure));

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // started checks that the next started intent targets the notes screen.
        Intent next = started(activity, AbstractActivity.class);
        Map<String, Object> call = server.store().table("work.records").get(0);
        assertEquals(call.get("id"), next.getStringExtra("serverId"));
        assertEquals("1", call.get("phoneType"));
        // By the time the notes screen has opened, the record's status is "1".
        assertEquals("1", call.get("status"));
    }

    /** Going back while the call is being placed: the notes screen doesn't open later. */
    @Test
    public void goingBackBeforeTheServerTakesTheCallOpensNoNotesScreen() throws Exception {
        synchronized (server.store()) { // the stand-in answers the call only after the user has gone back
            tap(call(activity, client("C1", "13900000001", null)).findViewById(R.id.cancel));
        }
        // Three seconds covers the delayed answer plus a couple of one-second polls, enough time
        // for a wrongly opened notes screen to show up.
        long end = System.currentTimeMillis() + 3000; // the answer, then polls a second apart
        waitUntil(() -> System.currentTimeMillis() > end || shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so the check does not consume it.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aClientWithoutANumberIsNotCalled() throws Exception {
        // An empty CRM number and no OTC number stop the flow with a message dialog, so no record
        // is written.
        PhoneLoadDialog.open(activity, client("C2", "", null));
        waitForDialog("员工CRM平台无手机号码");
        assertTrue(server.store().table("work.records").isEmpty());
    }

    @Test
    public void theServersRefusalClosesTheDialogAndShowsItsMessage() throws Exception {
        // An empty client id is refused by the server. The calling dialog closes and only the
        // message dialog stays open.
        call(activity, client("", "13900000001", null));
        waitForDialog("客户不存在");
        // Every dialog shown in this test, other than the message, must be closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown instanceof SingleDialog || !shown.isShowing());
        }
        assertTrue(server.store().table("work.records").isEmpty());
    }

    @Test
    public void anOtcOnlyClientIsOfferedItsOtcNumberAndCancellingPlacesNoCall() throws Exception {
        PhoneLoadDialog.open(activity, client("C3", null, "13900000003"));
        Dialog sure = dialog();
        // With no CRM number its choice is hidden and the OTC choice is preselected.
        assertFalse(sure.findViewById(R.id.crmPhoneTv).isShown());
        assertTrue(sure.findViewById(R.id.otcPhoneTv).isSelected());
        tap(sure.findViewById(R.id.cancel));
        assertFalse(sure.isShowing());
        // Cancelling opens no other dialog, so the confirmation is still the latest one.
        assertEquals(sure, ShadowDialog.getLatestDialog());
        assertTrue(server.store().table("work.records").isEmpty());

        // Confirming without picking uses the preselected OTC number, recorded as phoneType "1".
        call(activity, client("C3", null, "13900000003"));
        waitUntil(() -> !server.store().table("work.records").isEmpty());
        assertEquals("1", server.store().table("work.records").get(0).get("phoneType"));
    }

    @Test
    public void theClientDetailsPhoneButtonCallsTheClientTheServerDescribes() throws Exception {
        // The detail screen loads this client from the server, and the shown name marks the load
        // as finished before the phone button is tapped.
        Intent intent = new Intent(activity, CustomerDetailsActivty.class).putExtra("clientId", "31000001");
        Activity detail = launch(CustomerDetailsActivty.class, intent);
        waitUntil(() -> shows(detail.findViewById(R.id.tv_coustom_name), "王芳"));
        tap(detail.findViewById(R.id.customer_details_msg_phone_iv));
        Dialog sure = dialog();
        // The CRM number is shown masked and the OTC number in full; only the endings are compared
        // because label text comes before them.
        assertTrue(((TextView) sure.findViewById(R.id.crmPhoneTv)).getText().toString().endsWith("138****0001"));
        assertTrue(((TextView) sure.findViewById(R.id.otcPhoneTv)).getText().toString().endsWith("13800000001"));
        tap(sure.findViewById(R.id.sure));

        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Map<String, Object> call = server.store().table("work.records").get(0);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(call.get("id"), notes.getStringExtra("serverId"));
        assertEquals("31000001", call.get("clientNo"));
        assertEquals("王芳", call.get("clientName"));
        // Confirming without picking uses the CRM number, and the record takes its client number
        // and name from the detail's client.
        assertEquals("0", call.get("phoneType"));

        // the note typed when the call ends is saved on the call, a call of the work log (工作小结 → 电话)
        AbstractActivity note = launch(AbstractActivity.class, notes);
        ((EditText) note.findViewById(R.id.noteEt)).setText("约周五来营业部面谈");
        // Launching from the captured intent gives the notes screen the same serverId, so saving
        // writes onto that record.
        tap(rightButton(note));
        // call is the stored map itself, so the wait sees the content as soon as the save reaches
        // the server.
        waitUntil(() -> "约周五来营业部面谈".equals(call.get("content")));
        assertEquals("1", call.get("dataType"));
    }
}
