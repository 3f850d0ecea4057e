package www.cfzq.com.android_ljj.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.login;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.nextScreen;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.setting.ModifyPwdActivity;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The splash between the update check and log-in: the ad with its skip countdown, or the birthday greeting. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app run until the view shows; the splash clock moves slower than real time so answers arrive in its window. */
    private static void untilShown(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void theAdShowsWithItsSkipCountdownAndSkipGoesOnAtOnce() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.jumpTv);
        untilShown(jump);
        assertNotNull(((ImageView) splash.findViewById(R.id.adverIv)).getDrawable());
        assertEquals("跳过 ", jump.getText().toString().replaceAll("\\ds$", ""));

        jump.performClick();
        nextScreen(LoginActivity.class);
    }

    @Test
    public void onTheUsersBirthdayTheGreetingShowsAndTheStartGoesOnAfterIt() throws Exception {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lina", "123456");
        nextScreen(ModifyPwdActivity.class);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        untilShown(splash.findViewById(R.id.birthdayRelativeLayout));
        assertEquals("李娜", ((TextView) splash.findViewById(R.id.birthdayNameTv)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.jumpTv).getVisibility());
        nextScreen(LoginActivity.class);
    }
}
