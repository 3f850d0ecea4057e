package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** What the client screens' tests share: a logged-in user, waiting for the stand-in, reading the screen. */
final class ClientScreens {
    private ClientScreens() {
    }

    /** Logs zhangwei in through the stand-in's log-in, as the log-in screen does. */
    @SuppressWarnings("unchecked")
    static void login(StubServer server) throws Exception {
        final Object[] answer = new Object[1];
        ServiceFactory.createRxService(LoginApi.class).login("zhangwei", Md5Utils.md5("abc12345"))
                .subscribe(bean -> answer[0] = bean, error -> answer[0] = error);
        waitFor(() -> answer[0] != null);
        UserBean user = ((HttpBean<UserBean>) answer[0]).getData();
        APP.getInstance().setUserBean(user);
        APP.getInstance().setToken(user.getTokenInfo().getToken());
    }

    /** Runs the main looper, giving the stand-in's answers time to arrive, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the expected result in time", condition.call());
    }

    /** Clicks as a user would, then lets the main looper run (butterknife debounces clicks until it has). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with this text from the list a menu or choice dialog shows, as a tap on it would. */
    static void pick(Dialog dialog, String entry) {
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> list = list(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && text(row, entry) != null) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static AdapterView<?> list(View root) {
        if (root instanceof AdapterView) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (direct child of the list) showing a text that starts with this one, or null. */
    static View row(ViewGroup list, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.startsWith(prefix)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The shown views with this id under root, in layout order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.isShown() && root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
