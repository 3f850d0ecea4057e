/*
 * Helpers the account-opening module's tests share: the Robolectric application, permissions
 * granted on its shadow, and open(). open() launches OpenAccountActivity, taps its SDK button
 * until that screen has started an activity, launches CRHMainActivity from that intent and lets
 * the main looper run. lastUrl reads the module's WebView through its shadow.
 */
package com.torvora.app.sjkh;

import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.Manifest;
import android.app.Application;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;

/** What the account-opening tests share: the permissions, the module opened as the app does, its page. */
public final class Module {
    private Module() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions the module asks for, as granted on the device. */
    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens the module (SDK type 0) the way the logged-in manager does: OpenAccountActivity's SDK button. */
    public static CRHMainActivity open() {
        OpenAccountActivity screen = launch(OpenAccountActivity.class);
        ImageView sdk = screen.findViewById(R.id.iv_sdk_open);
        // The tap repeats inside the wait, with the looper run each time, until a started activity
        // is queued. peekNextStartedActivity leaves the intent in place for started() to take and
        // check.
        waitUntil(() -> {
            tap(sdk);
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        CRHMainActivity activity = launch(CRHMainActivity.class, started(screen, CRHMainActivity.class));
        idle();
        return activity;
    }

    /** The last URL the module's WebView loaded (a page or a javascript: answer). */
    public static String lastUrl(CRHMainActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }
}
