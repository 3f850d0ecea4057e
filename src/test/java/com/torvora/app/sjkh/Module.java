package com.torvora.app.sjkh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** Test steps shared by the account-opening tests: log in, open the module as the app does, wait. */
public final class Module {
    private Module() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the stand-in and keeps the session as the log-in screen does. */
    public static UserBean login(String user, String password) {
        Observable<HttpBean<UserBean>> call = ServiceFactory.createRxService(LoginApi.class).login(user, Md5Utils.md5(password));
        final AtomicReference<UserBean> answer = new AtomicReference<>();
        call.subscribe(http -> answer.set(http.getData()));
        waitFor("log-in", () -> answer.get() != null);
        UserBean bean = answer.get();
        APP.getInstance().setUserBean(bean);
        APP.getInstance().setToken(bean.getTokenInfo().getToken());
        return bean;
    }

    /** The permissions the module asks for, as granted on the device. */
    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens the module (SDK type 0) the way the logged-in manager does: OpenAccountActivity's SDK button. */
    public static CRHMainActivity open() {
        final OpenAccountActivity screen = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        final ImageView sdk = screen.findViewById(R.id.iv_sdk_open);
        waitFor("the SDK way in", () -> {
            sdk.performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent started = shadowOf(screen).getNextStartedActivity();
        CRHMainActivity activity = Robolectric.buildActivity(CRHMainActivity.class, started).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting the stand-in's answers arrive, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 400 && !met; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            met = condition.getAsBoolean();
        }
        idle();
        assertTrue("timed out waiting for " + what, met);
    }

    /** The last URL the module's WebView loaded (a page or a javascript: answer). */
    public static String lastUrl(CRHMainActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }
}
