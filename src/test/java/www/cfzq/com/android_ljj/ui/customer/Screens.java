package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.bean.UserBean;

/** What the group and picker tests share: a session on the stand-in, waiting, finding and tapping. */
public final class Screens {
    private Screens() {
    }

    /** Logs the user in through a session of the stand-in. */
    public static void logIn(StubServer server, String userName) {
        String userId = server.store().user(userName).userId;
        APP.getInstance().setUserBean(new com.google.gson.Gson().fromJson(
                "{\"userId\":\"" + userId + "\",\"userName\":\"" + userName + "\"}", UserBean.class));
        APP.getInstance().setToken(server.store().newSession(server.store().user(userName)));
    }

    /** Runs the main looper (and its frames) until the condition holds; the stand-in answers on its own threads. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not settle");
    }

    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The shown TextViews under root with exactly this text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    public static boolean shows(Activity activity, String text) {
        return !texts(activity.getWindow().getDecorView(), text).isEmpty();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the text: the nearest view from it up that takes clicks. */
    public static void tap(View root, String text) {
        List<TextView> found = texts(root, text);
        assertNotNull(text, found.isEmpty() ? null : found);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                fail("nothing takes a tap on " + text);
            }
            view = (View) parent;
        }
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }
}
