package www.cfzq.com.android_ljj.dialog.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.dialogWith;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.login;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.dialog.UiWait;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.ui.user.StartFlowTest;

/** The pop-up notice the main screen shows after log-in, as the stand-in keeps it; opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        APP.getInstance().setToken(server.store().newSession(server.store().user("zhangwei")));
    }

    @After
    public void tearDown() {
        StartFlowTest.closeScreens();
        server.stop();
    }

    private Map<String, Object> row(String msgId) {
        for (Map<String, Object> row : server.store().table("messages.sysMsgs")) {
            if (msgId.equals(row.get("msgId"))) {
                return row;
            }
        }
        throw new AssertionError(msgId);
    }

    @Test
    public void afterLogInTheMainScreenShowsThePopupWhichClosesOrOpensItsPage() throws Exception {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangwei", "abc12345");
        nextScreen(MainActivity.class);
        Dialog notice = dialogWith(R.id.imageAndTextLinearLayout);
        assertEquals("系统升级", ((TextView) notice.findViewById(R.id.imageAndTextTitler)).getText().toString());
        notice.findViewById(R.id.cancelIv).performClick();
        assertFalse(notice.isShowing());

        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangwei", "abc12345");
        Activity main = nextScreen(MainActivity.class);
        notice = dialogWith(R.id.imageAndTextLinearLayout);
        notice.findViewById(R.id.imageAndTextLinearLayout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://wap.broker.example/notice/1001.html", opened.getDataString());
        assertFalse(notice.isShowing());
        UiWait.until("the read mark", () -> "1".equals(row("M1001").get("isRead")));
    }

    @Test
    public void anotherManagersNoticeIsNotMarkedAndTheCallerHearsTheError() throws Exception {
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
        UiWait.until("the answer", () -> heard[0] || heard[1]);
        assertTrue(heard[1]);
        assertEquals("0", row("M2001").get("isRead"));
    }
}
