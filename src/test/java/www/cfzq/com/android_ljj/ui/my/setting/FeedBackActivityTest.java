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
        waitUntil(() -> findText(screen.getWindow().getDecorView(), "体验优化") != null);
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
        View chip = findText(screen.getWindow().getDecorView(), "体验优化");
        assertEquals("the chips share one row", findText(screen.getWindow().getDecorView(), "升级").getParent().getParent(),
                chip.getParent().getParent());
        ((View) chip.getParent()).performClick();
        assertFalse("no text, no submit", submitButton().isEnabled());
        ((EditText) screen.findViewById(R.id.editContent)).setText("希望增加客户生日提醒");
        submitButton().performClick();
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", MeTests.toastText());
        Map<String, Object> sent = server.store().table("feedbacks").get(0);
        assertEquals("3", sent.get("category"));
        assertEquals("希望增加客户生日提醒", sent.get("content"));
    }

    @Test
    public void blankTextIsNotSent() {
        ((EditText) screen.findViewById(R.id.editContent)).setText("   ");
        submitButton().performClick();
        MeTests.waitUntil(() -> true);
        assertFalse(screen.isFinishing());
        assertTrue(server.store().table("feedbacks").isEmpty());
    }

    @Test
    public void theJoinGroupButtonOpensQq() {
        screen.findViewById(R.id.addQQTv).performClick();
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"));
    }
}
