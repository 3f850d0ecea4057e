/*
 * Launches SplashActivity into each of its branches. With no update and no greeting, an ad shows
 * with a countdown in its skip text, and skip goes straight to log-in. After the second account
 * logs in, the splash shows that user's birthday greeting, hides skip, and still ends on log-in. A
 * version set in the server store brings an update dialog, a download and an install offer. In the
 * forced case, the offer stays on screen after the installer intent is sent.
 */
package www.cfzq.com.android_ljj.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.my.setting.ModifyPwdActivity;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The splash: an update taken, the ad with its skip countdown, or the birthday greeting. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StandInTest {
    @Test
    public void theAdShowsWithItsSkipCountdownAndSkipGoesOnAtOnce() throws Exception {
        Activity splash = launch(SplashActivity.class);
        TextView jump = splash.findViewById(R.id.jumpTv);
        waitUntil(jump::isShown);
        assertNotNull(((ImageView) splash.findViewById(R.id.adverIv)).getDrawable());
        // Dropping a single trailing digit plus "s" leaves the fixed label, so the assertion does
        // not depend on which second the countdown shows; "跳过 5s" becomes "跳过 ".
        assertEquals("跳过 ", jump.getText().toString().replaceAll("\\ds$", ""));

        tap(jump);
        nextScreen(LoginActivity.class);
    }

    @Test
    public void onTheUsersBirthdayTheGreetingShowsAndTheStartGoesOnAfterIt() throws Exception {
        // Logging in leads this account to ModifyPwdActivity. Waiting for that screen makes sure
        // the login completed before the splash starts.
        logInOn(launch(LoginActivity.class), "lina", "123456");
        nextScreen(ModifyPwdActivity.class);

        Activity splash = launch(SplashActivity.class);
        waitUntil(splash.findViewById(R.id.birthdayRelativeLayout)::isShown);
        assertEquals("李娜", ((TextView) splash.findViewById(R.id.birthdayNameTv)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.jumpTv).getVisibility());
        // After the greeting, the start still goes on to log-in.
        nextScreen(LoginActivity.class);
    }

    @Test
    public void anUpdateTakenIsDownloadedAndOfferedForInstalling() throws Exception {
        // Setting this version in the store makes the splash offer an update.
        server.store().app.version = "1.1.0.2";
        launch(SplashActivity.class);
        // The first dialog is found by its message view. Its positive button starts the download.
        tap(((AlertDialog) waitForDialog(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(((AlertDialog) waitForDialog("下载完成，是否安装新版本？")).getButton(DialogInterface.BUTTON_POSITIVE));
        // The install intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's path must match the served package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/ljj-1.0.0.1.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    /** A forced update: back from the installer, the user is still offered to install. */
    @Test
    public void aForcedUpdateStillOffersInstallingAfterTheInstallerIsLeft() throws Exception {
        server.store().app.version = "1.1.0.2";
        // The force strategy is what keeps the offer showing after the installer is started.
        server.store().app.strategy = "force";
        launch(SplashActivity.class);
        tap(((AlertDialog) waitForDialog(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog offer = (AlertDialog) waitForDialog("下载完成，是否安装新版本？");
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("application/vnd.android.package-archive",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        // Sending the installer intent does not dismiss the offer, so it is still there when the
        // user comes back.
        assertTrue(offer.isShowing());
    }
}
