/*
 * Checks the version notice screen as a push opens it, with the extras "titler" and "id". The
 * first test waits for both the content and the server-side read flag. It then compares the title
 * bar, heading, date and content against the stored message. The second test opens another user's
 * message and expects the server's refusal toast, with the read flag left at "0".
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class VersionMsgActivityTest extends StandInTest {
    @Before
    public void setUp() {
        // Every test logs in as the same user, whose messages decide what the screen may show.
        logIn("zhangwei", "abc12345");
    }

    /** Opened as a version push opens it (extras "titler" and "id"): the notice's text shows and the notice counts as read. */
    @Test
    public void showsTheVersionNoticeAndMarksItRead() {
        // Built the way a push builds it; "titler" is the extra name the screen reads for its
        // title bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionMsgActivity.class)
                .putExtra("titler", "2.3.0 版本更新").putExtra("id", "s101");
        Activity screen = launch(VersionMsgActivity.class, intent);
        final TextView content = screen.findViewById(R.id.versionContentTv);

        // Waits for both the shown text and the stored read flag, so the checks below run only
        // after the load and the marking have both finished.
        waitUntil(() -> content.getText().length() > 0 && "1".equals(stored(server, "messages.sysMsgs", "msgId", "s101").get("isRead")));
        // The title bar shows the extra as passed, while the heading below it comes from the
        // stored message.
        assertEquals("2.3.0 版本更新", ((TitleBar) screen.findViewById(R.id.versionTitlebar)).getTitle());
        assertEquals("2.3.0 版本更新说明", ((TextView) screen.findViewById(R.id.versionTitleTv)).getText().toString());
        assertEquals("2024-03-18 09:30", ((TextView) screen.findViewById(R.id.versionDateTv)).getText().toString());
        assertEquals(stored(server, "messages.sysMsgs", "msgId", "s101").get("content"), content.getText().toString());
    }

    /** A notice of another user is not there for this one: the server's message shows and nothing changes. */
    @Test
    public void anotherUsersNoticeShowsTheServersMessage() {
        // No "titler" extra here, as only the refusal is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionMsgActivity.class).putExtra("id", "s201");
        launch(VersionMsgActivity.class, intent);

        waitForToast("消息不存在");
        // The other user's message stays unread.
        assertEquals("0", stored(server, "messages.sysMsgs", "msgId", "s201").get("isRead"));
    }
}
