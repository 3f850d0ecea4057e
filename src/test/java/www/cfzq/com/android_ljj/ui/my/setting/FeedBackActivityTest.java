package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.my.MeTests.findText;
import static www.cfzq.com.android_ljj.ui.my.MeTests.waitUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.MeTests;

/** Feedback as the work tab opens it (a plain intent): type chips from the dictionary, text, and the QQ group. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StubServer server;
    private FeedBackActivity screen;

    @Before
    public void setUp() {
        server = StubServer.start();
        MeTests.login("zhangwei", "abc12345");
        screen = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        waitUntil(() -> findText(screen.getWindow().getDecorView(), "数据问题") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View submitButton() {
        return ((ViewGroup) screen.findViewById(R.id.rightLayout)).getChildAt(0);
    }

    @Test
    public void feedbackIsSentWithThePickedType() {
        View chip = findText(screen.getWindow().getDecorView(), "数据问题");
        View first = (View) findText(screen.getWindow().getDecorView(), "功能建议").getParent();
        assertEquals("chips side by side", first.getTop(), ((View) findText(screen.getWindow().getDecorView(), "界面体验").getParent()).getTop());
        assertTrue("and wrapped onto a new line", first.getTop() < ((View) findText(screen.getWindow().getDecorView(), "其他").getParent()).getTop());
        MeTests.tap(((View) chip.getParent()));
        assertFalse("no text, no submit", submitButton().isEnabled());
        ((EditText) screen.findViewById(R.id.editContent)).setText("希望增加客户生日提醒");
        MeTests.tap(submitButton());
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", MeTests.toastText());
        Map<String, Object> sent = server.store().table("me.feedbacks").get(0);
        assertEquals("3", sent.get("category"));
        assertEquals("希望增加客户生日提醒", sent.get("content"));
    }

    @Test
    public void theFirstTypeGoesUnlessAnotherIsPickedTextStopsAt200AndARefusalIsShown() {
        EditText content = screen.findViewById(R.id.editContent);
        content.setText(new String(new char[250]).replace('\0', '慢'));
        assertEquals(200, content.length());
        List<Map<String, Object>> types = new ArrayList<>();
        synchronized (server.store()) {
            // the server no longer knows the feedback types the screen shows
            server.store().table("dialogs.ljjDicts").removeIf(d -> "FEEDBACK_TYPE".equals(d.get("ddType")) && types.add(d));
        }
        MeTests.tap(submitButton());
        assertEquals("请选择反馈类型", MeTests.dialogMessage());
        assertFalse(screen.isFinishing());

        synchronized (server.store()) {
            server.store().table("dialogs.ljjDicts").addAll(types);
        }
        MeTests.tap(submitButton());
        waitUntil(screen::isFinishing);
        Map<String, Object> sent = server.store().table("me.feedbacks").get(0);
        assertEquals("1", sent.get("category"));
        assertEquals(200, ((String) sent.get("content")).length());
    }

    @Test
    public void blankTextIsNotSent() {
        ((EditText) screen.findViewById(R.id.editContent)).setText("   ");
        MeTests.tap(submitButton());
        MeTests.waitUntil(() -> true);
        assertFalse(screen.isFinishing());
        assertTrue(server.store().table("me.feedbacks").isEmpty());
    }

    @Test
    public void theJoinGroupButtonOpensQq() {
        MeTests.tap(screen.findViewById(R.id.addQQTv));
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"));
    }
}
