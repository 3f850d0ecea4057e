/*
 * Tests the feedback screen. Setup waits until the type chips loaded from the dictionary appear. A
 * submit sends the chosen type's category and the text, and the stored row is read back from
 * me.feedbacks. The text is capped at 200 characters, and blank text is never sent. If the server
 * no longer knows the feedback types, a dialog is shown and the screen stays open. The join-group
 * control opens QQ through a deep link.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** Feedback as the work tab opens it (a plain intent): type chips from the dictionary, text, and the QQ group. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends StandInTest {
    private FeedBackActivity screen;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(FeedBackActivity.class);
        waitUntil(() -> shows(screen.getWindow().getDecorView(), "数据问题"));
    }

    @Test
    public void feedbackIsSentWithThePickedType() {
        // Each chip's parent is the chip itself: equal tops mean the same line, and a larger top
        // for the last chip means the layout wrapped.
        View first = (View) findText(screen.getWindow().getDecorView(), "功能建议").getParent();
        assertEquals("chips side by side", first.getTop(), ((View) findText(screen.getWindow().getDecorView(), "界面体验").getParent()).getTop());
        assertTrue("and wrapped onto a new line", first.getTop() < ((View) findText(screen.getWindow().getDecorView(), "其他").getParent()).getTop());
        // The third chip is sent as category "3", as the stored row shows below.
        tap(screen, "数据问题");
        assertFalse("no text, no submit", rightButton(screen).isEnabled());
        ((EditText) screen.findViewById(R.id.editContent)).setText("希望增加客户生日提醒");
        tap(rightButton(screen));
        waitUntil(screen::isFinishing);
        waitForToast("提交成功");
        Map<String, Object> sent = server.store().table("me.feedbacks").get(0);
        assertEquals("3", sent.get("category"));
        assertEquals("希望增加客户生日提醒", sent.get("content"));
    }

    @Test
    public void theFirstTypeGoesUnlessAnotherIsPickedTextStopsAt200AndARefusalIsShown() {
        EditText content = screen.findViewById(R.id.editContent);
        // Fills 250 NUL characters and replaces each one, giving 250 copies of one character; the
        // field keeps only 200.
        content.setText(new String(new char[250]).replace('\0', '慢'));
        assertEquals(200, content.length());
        List<Map<String, Object>> types = new ArrayList<>();
        synchronized (server.store()) {
            // the server no longer knows the feedback types the screen shows
            server.store().table("dialogs.ljjDicts").removeIf(d -> "FEEDBACK_TYPE".equals(d.get("ddType")) && types.add(d));
        }
        tap(rightButton(screen));
        // With the types gone, the server refuses the submit, and the screen shows its message
        // while staying open.
        waitForDialog("请选择反馈类型").dismiss();
        assertFalse(screen.isFinishing());

        synchronized (server.store()) {
            server.store().table("dialogs.ljjDicts").addAll(types);
        }
        // The retry picks no chip, so the first type is sent as category "1", with the text still
        // capped at 200.
        tap(rightButton(screen));
        waitUntil(screen::isFinishing);
        Map<String, Object> sent = server.store().table("me.feedbacks").get(0);
        assertEquals("1", sent.get("category"));
        assertEquals(200, ((String) sent.get("content")).length());
    }

    @Test
    public void blankTextIsNotSent() {
        ((EditText) screen.findViewById(R.id.editContent)).setText("   ");
        tap(rightButton(screen));
        waitUntil(() -> true);
        assertFalse(screen.isFinishing());
        assertTrue(server.store().table("me.feedbacks").isEmpty());
    }

    @Test
    public void theJoinGroupButtonOpensQq() {
        tap(screen.findViewById(R.id.addQQTv));
        Intent qq = shadowOf(screen).getNextStartedActivity();
        // Only the start of the QQ deep link is checked, so any parameters after it may vary.
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"));
    }
}
