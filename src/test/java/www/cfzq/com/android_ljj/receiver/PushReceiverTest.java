/*
 * Tests the push receivers by broadcasting the push service's actions to the application with a
 * title and a JSON extras string, then idling so the receivers run. An arriving notification must
 * re-broadcast the message-list update action, and a to-do must also post one DataEvent, which
 * this test collects as an EventBus subscriber. An opened notification starts the page named by
 * its type and bizPara. One opened before log-in is also kept on the application for later. The
 * subscription is made per test and removed in tearDown.
 */
package www.cfzq.com.android_ljj.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Application;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.ui.message.MOTSmsActivity;
import www.cfzq.com.android_ljj.ui.my.setting.VersionMsgActivity;

/** Pushes as the push service delivers them: broadcasts that reach the receivers the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends StandInTest {
    private Application app;
    /**
     * Messages of the DataEvents posted during one test, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and calls it for DataEvents posted on the
     * default bus while this instance is registered.
     */
    @Subscribe
    public void onEvent(DataEvent event) {
        events.add(event.getMsg());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus would keep this instance, and later tests' events would
        // land in it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The broadcast reaches the manifest receivers, and idle runs the main looper so they have
     * handled it before this returns.
     */
    private void push(String action, String title, String extras) {
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle();
    }

    /** An arriving notification tells the message lists to reload; a to-do one also lights the red dot. */
    @Test
    public void anArrivingToDoReloadsTheListsAndLightsTheRedDot() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "待办", "{\"msgType\":\"todo\",\"bizPara\":\"F1\"}");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The receiver's re-broadcast is the last one sent, after the push itself.
        assertEquals(PushMessage.ACTION_UPDATE_MESSAGE_LIST, sent.get(sent.size() - 1).getAction());
        assertEquals(1, events.size());
        assertEquals("更新小红点", events.get(0));

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "MOT", "{\"msgType\":\"mot\"}");
        // A MOT notification posts no DataEvent, so the count stays at one.
        assertEquals(1, events.size());
    }

    /** A tapped system notice opens the page its content names: the version page, or the browser for a link. */
    @Test
    public void aTappedNoticeOpensItsPage() {
        // The user is logged in here, so the opened notice goes straight to its page and nothing
        // is kept.
        logIn("zhangwei", "abc12345");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2.3.0 版本更新", "{\"msgType\":\"sys\",\"bizPara\":\"s101\"}");
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Notice s101 opens the version page, with the push title as "titler" and the bizPara as
        // "id".
        Intent version = started(app, VersionMsgActivity.class);
        assertEquals("2.3.0 版本更新", version.getStringExtra("titler"));
        assertEquals("s101", version.getStringExtra("id"));
        assertNull(APP.getInstance().getPushMessage());

        // A notice whose stored content is a link opens a view intent instead of the version page.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "市场展望", "{\"msgType\":\"sys\",\"bizPara\":\"s104\"}");
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/research/2024q1", browser.getDataString());
    }

    /** Tapped before log-in, a MOT push opens the MOT messages and is kept for after the log-in. */
    @Test
    public void aPushTappedBeforeLogInIsKept() {
        // No log-in in this test, so the push arrives with no session.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "MOT提醒", "{\"msgType\":\"mot\"}");

        Intent mot = started(app, MOTSmsActivity.class);
        // The receiver starts the screen from the application, not from an activity, so the intent
        // carries NEW_TASK.
        assertTrue((mot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("mot", APP.getInstance().getPushMessage().getMsgType());
        assertEquals("MOT提醒", APP.getInstance().getPushMessage().getTitle());
    }
}
