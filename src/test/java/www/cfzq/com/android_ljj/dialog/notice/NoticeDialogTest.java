/*
 * Tests the notice pop-up that the main screen shows after log-in, and the read-marking call
 * behind it. The first test logs in twice through the login screen. It closes the first pop-up
 * with its cancel icon and taps the second, which must start a view intent for the notice page,
 * close the pop-up and later set the stored row's isRead to "1". The second test calls
 * MessageReadMarker directly for a message the server won't mark, and expects onError and an
 * unchanged "0". Stored rows are read back through row.
 */
package www.cfzq.com.android_ljj.dialog.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The pop-up notice the main screen shows after log-in, as the stand-in keeps it; opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest extends StandInTest {
    @Before
    public void setUp() {
        // The second test makes its call with no log-in of its own, so it runs under this session.
        logIn("zhangwei", "abc12345");
    }

    private Map<String, Object> row(String msgId) {
        // Reads the server's stored system-message row with this msgId, so checks see what the
        // server holds rather than what the app shows.
        return stored(server, "messages.sysMsgs", "msgId", msgId);
    }

    @Test
    public void afterLogInTheMainScreenShowsThePopupWhichClosesOrOpensItsPage() throws Exception {
        logInOn(launch(LoginActivity.class), "zhangwei", "abc12345");
        nextScreen(MainActivity.class);
        Dialog notice = waitForDialog(R.id.imageAndTextLinearLayout);
        assertEquals("系统升级", ((TextView) notice.findViewById(R.id.imageAndTextTitler)).getText().toString());
        tap(notice.findViewById(R.id.cancelIv));
        assertFalse(notice.isShowing());

        // The pop-up must show again on the next log-in after being cancelled.
        logInOn(launch(LoginActivity.class), "zhangwei", "abc12345");
        Activity main = nextScreen(MainActivity.class);
        notice = waitForDialog(R.id.imageAndTextLinearLayout);
        tap(notice.findViewById(R.id.imageAndTextLinearLayout));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://wap.broker.example/notice/1001.html", opened.getDataString());
        assertFalse(notice.isShowing());
        // Marking happens after the page opens and is not awaited by the tap, so the test polls
        // the stored row.
        waitUntil(() -> "1".equals(row("M1001").get("isRead")));
    }

    @Test
    public void anotherManagersNoticeIsNotMarkedAndTheCallerHearsTheError() throws Exception {
        // Slot 0 records success and slot 1 error; an array lets the anonymous callback write to
        // them.
        boolean[] heard = new boolean[2];
        MessageReadMarker.markRead("M2001", new MessageReadMarker.ReadCallback() {
            @Override
            public void onSuccess(String id) {
                heard[0] = true;
            }

            @Override
            public void onError() {
                heard[1] = true;
            }
        });
        // Waits for either answer, so a wrong success fails on the assertion below instead of
        // timing out.
        waitUntil(() -> heard[0] || heard[1]);
        assertTrue(heard[1]);
        assertEquals("0", row("M2001").get("isRead"));
    }
}
