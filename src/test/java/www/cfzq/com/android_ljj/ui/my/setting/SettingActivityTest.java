/*
 * Checks the security and about entries of the settings screen. Security opens a dialog list whose
 * items 0, 1 and 2 lead to the password change, the gesture change and closing the gesture. The
 * test closes the gesture first and reads the user's stored gesture from the test server. About
 * leads through the version history to one version's notes. At each step follow launches the next
 * screen from the intent the previous one fired, so a step fails if the expected screen was never
 * started.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.my.setting.motclient.VersionHisDetail;
import www.cfzq.com.android_ljj.ui.user.RawGesturePassActivity;

/** The settings screen as the "me" tab opens it: security, and about with the version history (push switches: PushSettingsTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static SettingActivity openSettings() {
        return launch(SettingActivity.class);
    }

    /** Follows the intent the screen started, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Checks first that the screen started the class, then launches with that very intent so
        // its extras reach the new screen.
        return launch(screen, started(from, screen));
    }

    @Test
    public void securityClosesTheGestureAndLeadsToThePasswordAndGestureChanges() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.securityItem));
        // The options list belongs to the dialog, not to the screen, so it is looked up through
        // dialog().
        ListView options = dialog().findViewById(R.id.list);
        // Item 2 closes the gesture; the toast and a null stored gesture both confirm it went
        // through.
        shadowOf(options).performItemClick(2);
        waitForToast("手势密码已关闭");
        assertNull(server.store().user("zhangwei").gesture);

        // Each option needs the dialog opened again and its list looked up anew.
        tap(settings.findViewById(R.id.securityItem));
        shadowOf((ListView) dialog().findViewById(R.id.list)).performItemClick(0);
        follow(settings, ModifyPwdActivity.class);
        tap(settings.findViewById(R.id.securityItem));
        shadowOf((ListView) dialog().findViewById(R.id.list)).performItemClick(1);
        // The gesture change is only checked as started, not launched.
        started(settings, RawGesturePassActivity.class);
    }

    @Test
    public void aboutLeadsToTheVersionHistoryAndOneVersionsNotes() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.aboutItem));
        AboutLjjActivity about = follow(settings, AboutLjjActivity.class);
        tap(about.getWindow().getDecorView(), "历史版本");
        HistoryUpdateActivity history = follow(about, HistoryUpdateActivity.class);
        View list = history.getWindow().getDecorView();
        // Waits for a version row before comparing positions, since the history loads from the
        // server.
        waitUntil(() -> shows(list, "乐经纪v1.0.0主要更新"));
        // Compares the tops of the rows, the labels' parents, so the newer version must sit higher
        // in the list.
        assertTrue("newest first", ((View) findText(list, "乐经纪v1.0.0.1主要更新").getParent()).getTop()
                < ((View) findText(list, "乐经纪v1.0.0.0主要更新").getParent()).getTop());
        // A date string that belongs only to a non-android entry must not appear in the list.
        assertNull("android versions only", findText(list, "2024-03-21"));

        tap(list, "乐经纪v1.0.0.1主要更新");
        VersionHisDetail detail = follow(history, VersionHisDetail.class);
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "乐经纪V1.0.0.1"));
        // The notes keep their line break, so the whole text is matched as one string.
        assertTrue(shows(detail.getWindow().getDecorView(), "1. 优化登录与手势密码\n2. 修复已知问题"));
    }
}
