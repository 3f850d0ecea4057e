package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** What the "me" screen tests share: a real log-in against the stand-in, waiting, finding text. */
public final class MeTests {
    private MeTests() {
    }

    /** Logs in through the stand-in as the log-in screen does and keeps the user and token. */
    public static UserBean login(String userName, String password) {
        final AtomicReference<HttpBean<UserBean>> answer = new AtomicReference<>();
        ServiceFactory.createRxService(LoginApi.class).login(userName, Md5Utils.md5(password))
                .subscribe(answer::set, Throwable::printStackTrace);
        waitUntil(() -> answer.get() != null);
        UserBean user = answer.get().getData();
        APP.getInstance().setUserBean(user);
        APP.getInstance().setToken(user.getTokenInfo().getToken());
        return user;
    }

    /** Runs the main looper, with short sleeps for the stand-in's threads, until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
            assertTrue("condition not reached", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many shown TextViews under root have exactly this text. */
    public static int countText(View root, String text) {
        int count = root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += countText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return count;
    }

    /** The text of the last toast (the app's toasts are a TextView of their own), or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Waits for the app's message dialog (SingleDialog), closes it and returns its message. */
    public static String dialogMessage() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    /**
     * Taps the view as a user would and lets the main looper run: the butterknife click listeners
     * ignore further taps until the looper has re-enabled them.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
