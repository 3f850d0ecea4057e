/*
 * Walks the start the way a user meets it, from SplashActivity through log-in to MainActivity. It
 * covers a wrong password, an optional update put off, and a gesture set twice and then used to
 * log in on the next start. draw turns dot numbers into touch events on the lock view, so the
 * gesture steps depend on its 3 by 3 grid geometry.
 */
package www.cfzq.com.android_ljj.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.splash.SplashActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** The start as a user meets it: splash, update dialog, log-in, gesture set-up and gesture log-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends StandInTest {
    /** Draws a pattern through the dots (id = row * 3 + column) as a finger would. */
    static void draw(Activity screen, int... dots) {
        // Runs pending main-thread work so the lock view is laid out and its size is known before
        // cells are measured.
        idle();
        View lock = seen(screen.findViewById(R.id.lockView));
        // The smaller padded side divided by 3 gives a square cell; a 900 by 960 view with no
        // padding gets a cell of 300.
        float cell = Math.min(lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight(),
                lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom()) / 3f;
        for (int i = 0; i < dots.length; i++) {
            // The first dot sends DOWN, the last UP, and the rest MOVE. A single dot sends only
            // DOWN, because i == 0 is checked first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The column is dot % 3 and the row dot / 3, aimed at the cell's centre. With a cell
            // of 300, dot 5 lands at x 750, y 450.
            float x = lock.getPaddingLeft() + cell * (dots[i] % 3 + 0.5f);
            float y = lock.getPaddingTop() + cell * (dots[i] / 3 + 0.5f);
            long now = SystemClock.uptimeMillis();
            // Each event uses the same time as both its down time and its event time.
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void theSplashLeadsToLogInAndTheRightPasswordOpensTheMainScreen() throws Exception {
        launch(SplashActivity.class);
        Activity login = nextScreen(LoginActivity.class);

        // A wrong password shows an error dialog and leaves the same login screen usable for the
        // second attempt.
        logInOn(login, "zhangwei", "wrong-pass1");
        waitForDialog("用户名或密码错误");

        logInOn(login, "zhangwei", "abc12345");
        nextScreen(MainActivity.class);
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndTheStartGoesOn() throws Exception {
        server.store().app.version = "1.1.0.2";
        launch(SplashActivity.class);
        AlertDialog update = (AlertDialog) waitForDialog(android.R.id.message);
        // The dialog shows the release note from the server store.
        assertEquals(server.store().app.note, ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        tap(update.getButton(DialogInterface.BUTTON_NEGATIVE));
        nextScreen(LoginActivity.class);
    }

    @Test
    public void aGestureSetAfterLogInLogsInOnTheNextStart() throws Exception {
        logInOn(launch(LoginActivity.class), "zhangwei", "abc12345");
        nextScreen(MainActivity.class);

        Activity first = launch(SetGesturePassActivity.class);
        // Dots 0, 4, 8, 5 run down the diagonal and then up to the middle-right dot.
        draw(first, 0, 4, 8, 5);
        Activity again = nextScreen(AgainSetGesturePassActivity.class);
        draw(again, 0, 4, 8, 7);
        assertTrue(shows(again, "与第一次绘制的不一致，请重新绘制"));
        draw(again, 0, 4, 8, 5);
        nextScreen(MainActivity.class);
        // The gesture is stored as the MD5 of its dot numbers written as digits, so 0, 4, 8, 5 is
        // stored as the hash of 0485.
        assertEquals(Md5Utils.md5("0485"), server.store().user("zhangwei").gesture);
        // The first setup screen must finish once the confirmation matches.
        assertTrue(first.isFinishing());

        launch(SplashActivity.class);
        Activity gesture = nextScreen(GestureLoginActivity.class);
        // A different pattern shows the error text and keeps the gesture screen open for another
        // try.
        draw(gesture, 0, 1, 2, 5);
        waitUntil(() -> shows(gesture, "手势密码错误"));
        draw(gesture, 0, 4, 8, 5);
        nextScreen(MainActivity.class);
    }
}
