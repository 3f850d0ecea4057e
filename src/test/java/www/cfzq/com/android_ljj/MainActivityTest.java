package www.cfzq.com.android_ljj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.login;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.nextScreen;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.step;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The main screen after log-in: its bottom bar, the red dots the message and me tabs light, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangwei", "abc12345");
        main = (MainActivity) nextScreen(MainActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View redDot(int tab) {
        return ((ViewGroup) main.findViewById(R.id.footView)).getChildAt(tab).findViewById(R.id.redPointTv);
    }

    @Test
    public void theUnreadMessagesAndOpenTasksLightTheirTabsAndATapSwitchesTabs() throws Exception {
        for (int i = 0; i < 100 && (redDot(2).getVisibility() != View.VISIBLE || redDot(4).getVisibility() != View.VISIBLE); i++) {
            step();
        }
        assertEquals(View.VISIBLE, redDot(2).getVisibility());
        assertEquals(View.VISIBLE, redDot(4).getVisibility());
        assertFalse(redDot(1).getVisibility() == View.VISIBLE);

        ViewGroup foot = main.findViewById(R.id.footView);
        foot.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(foot.getChildAt(3).isSelected());
        assertFalse(foot.getChildAt(0).isSelected());
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeaves() {
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
