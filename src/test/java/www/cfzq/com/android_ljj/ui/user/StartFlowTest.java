package www.cfzq.com.android_ljj.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;
import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.splash.SplashActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** The start as a user meets it: splash, update dialog, log-in, gesture set-up and gesture log-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Runs the app until it starts another screen, and opens that screen. */
    public static Activity nextScreen(Class<? extends Activity> expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            step();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(expected.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(expected, next).setup().get();
            }
        }
        throw new AssertionError("no screen was started");
    }

    /** Runs the app until a dialog holding this view shows. */
    public static Dialog dialogWith(int viewId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
            step();
        }
        throw new AssertionError("no dialog was shown");
    }

    public static void login(Activity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    /** Draws a pattern through the dots (id = row * 3 + column) as a finger would. */
    static void draw(Activity screen, int... dots) throws InterruptedException {
        step();
        View lock = screen.findViewById(R.id.lockView);
        float cell = Math.min(lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight(),
                lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom()) / 3f;
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = lock.getPaddingLeft() + cell * (dots[i] % 3 + 0.5f);
            float y = lock.getPaddingTop() + cell * (dots[i] / 3 + 0.5f);
            long now = SystemClock.uptimeMillis();
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void theSplashLeadsToLogInAndTheRightPasswordOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = nextScreen(LoginActivity.class);

        login(login, "zhangwei", "wrong-pass1");
        assertEquals("用户名或密码错误", ((TextView) dialogWith(R.id.text).findViewById(R.id.text)).getText().toString());

        login(login, "zhangwei", "abc12345");
        nextScreen(MainActivity.class);
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndTheStartGoesOn() throws Exception {
        server.store().app.version = "1.1.0.2";
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog update = (AlertDialog) dialogWith(android.R.id.message);
        assertEquals(server.store().app.note, ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nextScreen(LoginActivity.class);
    }

    @Test
    public void aGestureSetAfterLogInLogsInOnTheNextStart() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "zhangwei", "abc12345");
        nextScreen(MainActivity.class);

        Activity first = Robolectric.buildActivity(SetGesturePassActivity.class).setup().get();
        draw(first, 0, 4, 8, 5);
        Activity again = nextScreen(AgainSetGesturePassActivity.class);
        draw(again, 0, 4, 8, 7);
        assertEquals("与第一次绘制的不一致，请重新绘制", ((TextView) again.findViewById(R.id.tipsTv)).getText().toString());
        draw(again, 0, 4, 8, 5);
        nextScreen(MainActivity.class);
        assertEquals(Md5Utils.md5("0485"), server.store().user("zhangwei").gesture);
        assertTrue(first.isFinishing());

        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity gesture = nextScreen(GestureLoginActivity.class);
        draw(gesture, 0, 1, 2, 5);
        TextView tips = gesture.findViewById(R.id.tipsTv);
        for (int i = 0; i < 50 && !"手势密码错误".equals(tips.getText().toString()); i++) {
            step();
        }
        assertEquals("手势密码错误", tips.getText().toString());
        draw(gesture, 0, 4, 8, 5);
        nextScreen(MainActivity.class);
    }
}
