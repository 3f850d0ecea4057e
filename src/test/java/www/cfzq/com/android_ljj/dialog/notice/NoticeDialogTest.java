package www.cfzq.com.android_ljj.dialog.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;

/** A pop-up notice of the logged-in manager, as the stand-in keeps it; opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = StubServer.start();
        logIn("zhangwei", "abc12345");
        activity = launch(Activity.class);
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
    }

    private Map<String, Object> row(String msgId) {
        return stored(server, "messages.sysMsgs", "msgId", msgId);
    }

    @Test
    public void openingTheNoticeShowsItsPageAndMarksItReadOnTheServer() throws Exception {
        Gson gson = new Gson();
        TodoMsgBean notice = gson.fromJson(gson.toJson(row("M1001")), TodoMsgBean.class);
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setTodoMsg(notice);
        dialog.show();
        assertEquals("系统升级", ((android.widget.TextView) dialog.findViewById(R.id.imageAndTextTitler)).getText().toString());

        tap(dialog.findViewById(R.id.imageAndTextLinearLayout));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://wap.broker.example/notice/1001.html", opened.getDataString());
        assertFalse(dialog.isShowing());

        waitUntil(() -> "1".equals(row("M1001").get("isRead")));
        assertEquals("0", row("M1002").get("isRead"));
        waitUntil(() -> {
            List<Intent> sent = shadowOf(APP.getInstance()).getBroadcastIntents();
            return "M1001".equals(sent.get(sent.size() - 1).getStringExtra("push_msg_id"));
        });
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
        waitUntil(() -> heard[0] || heard[1]);
        assertTrue(heard[1]);
        assertEquals("0", row("M2001").get("isRead"));
    }
}
