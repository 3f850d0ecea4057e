/*
 * Runs the app from SplashActivity against a StubServer for 100 rounds. Each round sleeps 100 ms
 * of real time, advances the main looper 100 ms, then launches the activity next asked for. After
 * the rounds it prints the class of the last screen launched, draws that screen's decor view into
 * target/start.png and stops the server. The run always takes all 100 rounds, about 10 s, whether
 * or not the app has settled earlier.
 */
package www.cfzq.com.android_ljj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import server.StubServer;
import www.cfzq.com.android_ljj.ui.splash.SplashActivity;

/**
 * The start: runs the app from its launcher under Robolectric against the stand-in server, follows
 * the screens it opens until it settles, prints the screen it reached and writes
 * target/start.png. Run: mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 100; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity takes one queued intent per round, and an intent without a
            // component is skipped.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        System.out.println("The app reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1 x 1, since createBitmap rejects a zero
        // width or height, which a window that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory may not exist yet when the test runs alone; mkdirs creates it
        // before the stream opens.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
