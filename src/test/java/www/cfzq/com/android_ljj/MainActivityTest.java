/*
 * Before each test, logs in on the real log-in screen and starts the MainActivity it opens. The
 * tests then check the bottom bar: the red dots on tabs 2 and 4 light once the app's answers
 * arrive, while tab 1 stays dark. Tapping the fourth tab moves both the ViewPager and the
 * selection, and back warns with a toast before it finishes.
 */
package www.cfzq.com.android_ljj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The main screen after log-in: its bottom bar, the red dots the message and me tabs light, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        logInOn(launch(LoginActivity.class), "zhangwei", "abc12345");
        main = nextScreen(MainActivity.class);
    }

    /**
     * Tab is the child index in footView, counted from 0; each child holds its own redPointTv.
     */
    private View redDot(int tab) {
        return ((ViewGroup) main.findViewById(R.id.footView)).getChildAt(tab).findViewById(R.id.redPointTv);
    }

    @Test
    public void theUnreadMessagesAndOpenTasksLightTheirTabsAndATapSwitchesTabs() throws Exception {
        waitUntil(() -> redDot(2).getVisibility() == View.VISIBLE && redDot(4).getVisibility() == View.VISIBLE);
        assertFalse(redDot(1).getVisibility() == View.VISIBLE);

        ViewGroup foot = main.findViewById(R.id.footView);
        tap(foot.getChildAt(3));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(foot.getChildAt(3).isSelected());
        assertFalse(foot.getChildAt(0).isSelected());
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeaves() {
        // The first back only shows the toast; the second, with no wait between them, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
