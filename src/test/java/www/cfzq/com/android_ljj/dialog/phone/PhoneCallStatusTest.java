/*
 * Tests the calling dialog shown once a number is confirmed. The server writes each placed call
 * into "work.records" and the dialog polls at the refresh interval. The call ends on a server
 * failure, the device ringing, the countdown running out, or the notes button. PhoneCalls.login
 * sets the countdown and refresh seconds before logging in, and PhoneCalls.call opens the flow and
 * returns the calling dialog. The tests read the table directly, so setUp empties it first, and
 * some wait for a record's "polls" field to reach 1 before acting.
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
import static www.cfzq.com.android_ljj.dialog.phone.PhoneCalls.text;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** While the server places the call: its failure and retry, the device ringing, and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallStatusTest extends StandInTest {
    private Activity activity;
    /**
     * Kept as a field so each assertion sees the records added after setUp; the size checks below
     * rely on that.
     */
    private List<Map<String, Object>> calls;

    @Before
    public void setUp() {
        calls = server.store().table("work.records");
        calls.clear(); // the calls placed here are then the work log's only records
        // A plain Activity is enough to host the dialogs, and its shadow shows which screens they
        // start.
        activity = launch(Activity.class);
    }

    @After
    public void tearDown() {
        // a call dialog left open keeps polling, and its next poll would reach the next test's stand-in
    }

    @Test
    public void aManagerWithoutACrmMobileSeesTheFailureAndCanCallAgainOrGoBack() throws Exception {
        // Countdown 20 s and refresh 1 s: the countdown is long enough that only the failure can
        // end the call.
        login(server, "20", "1");
        // With no CRM mobile on the manager's record the call fails, shown as "呼叫失败" with "重新呼叫"
        // offered.
        server.store().user("zhangwei").crmMobile = null;
        Dialog dialog = call(activity, client("C1", "13900000001", null));
        waitUntil(() -> "呼叫失败".equals(text(dialog, R.id.title)));
        assertEquals("重新呼叫", text(dialog, R.id.sure));
        assertTrue(dialog.findViewById(R.id.optLayout).isShown());

        // Retrying resets the title at once, before the second attempt gets its answer.
        tap(dialog.findViewById(R.id.sure));
        assertEquals("正在呼叫…", text(dialog, R.id.title));
        waitUntil(() -> "呼叫失败".equals(text(dialog, R.id.title)));
        // Each attempt leaves a record, even a failed one, so the retry is the second. Its
        // phoneType "0" is the CRM number, which is offered first.
        assertEquals(2, calls.size());
        assertEquals("0", calls.get(1).get("phoneType"));

        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDeviceRingingOpensTheNotesScreenBeforeTheServerReportsIt() throws Exception {
        // With a 10 s refresh only the first poll has run when ringing is set, so only the device
        // state can open the notes screen.
        login(server, "20", "10");
        Dialog dialog = call(activity, client("C1", "13900000001", "13900000002"));
        // Waiting for the first poll ensures the record and its id exist before the ringing state
        // is set.
        waitUntil(() -> !calls.isEmpty() && ((Number) calls.get(0).get("polls")).intValue() == 1);
        shadowOf((TelephonyManager) dialog.getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(calls.get(0).get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("serverId"));
        assertFalse(dialog.isShowing());
        // Status is still "0" because no later poll has run, so the server has not reported the
        // connection.
        assertEquals("0", calls.get(0).get("status"));
    }

    @Test
    public void noAnswerBeforeTheCountdownEndsTellsTheManager() throws Exception {
        // Countdown 2 s, refresh 10 s: the countdown ends well before any second poll could report
        // an answer.
        login(server, "2", "10");
        Dialog dialog = call(activity, client("C1", "13900000001", null));
        waitUntil(() -> !calls.isEmpty());
        // The main looper's clock is stepped by hand. After 1 s the dialog is still open, and
        // after 3 s in all the 2 s countdown has passed and it has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        // The countdown's end is reported in a separate message dialog.
        waitForDialog("此手机未收到呼叫请求");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theNotesButtonOpensTheNotesScreenOnceTheServerHasTheCall() throws Exception {
        login(server, "20", "10");
        Dialog dialog = call(activity, client("C1", "13900000001", null));
        // The sure button is labelled for notes before any poll.
        assertEquals("记录摘要", text(dialog, R.id.sure));
        // Waits for the first poll, because the button opens the notes screen only once the server
        // holds the call.
        waitUntil(() -> !calls.isEmpty() && ((Number) calls.get(0).get("polls")).intValue() == 1);
        tap(dialog.findViewById(R.id.sure));
        assertFalse(dialog.isShowing());
        assertEquals(calls.get(0).get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("serverId"));
    }
}
