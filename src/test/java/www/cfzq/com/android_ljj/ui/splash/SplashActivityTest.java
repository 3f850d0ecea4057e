package www.cfzq.com.android_ljj.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.dialogWith;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.login;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.nextScreen;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.step;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.setting.ModifyPwdActivity;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The splash: an update taken, the ad with its skip countdown, or the birthday greeting. */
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

    @Test
    public void anUpdateTakenIsDownloadedAndOfferedForInstalling() throws Exception {
        server.store().app.version = "1.1.0.2";
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog done = (AlertDialog) dialogWith(android.R.id.message);
        for (int i = 0; i < 100 && !"下载完成，是否安装新版本？".equals(message(done)); i++) {
            step();
            done = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertEquals("下载完成，是否安装新版本？", message(done));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/ljj-1.0.0.1.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    private static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
