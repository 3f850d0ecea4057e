package www.cfzq.com.android_ljj.ui.message;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** What the messages tests share: a session on the stand-in, waiting for the screen, reading rows. */
public class MessagesTestSupport {

    /** Logs in through the app's log-in call on the stand-in and keeps the user and token, as the log-in screen does. */
    @SuppressWarnings("unchecked")
    public static void logIn(String userName, String password) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        ServiceFactory.createRxService(LoginApi.class).login(userName, Md5Utils.md5(password))
                .subscribe(answer::set, answer::set);
        waitUntil(() -> answer.get() != null);
        UserBean user = ((HttpBean<UserBean>) answer.get()).getData();
        APP.getInstance().setUserBean(user);
        APP.getInstance().setToken(user.getTokenInfo().getToken());
    }

    /** Runs the main looper, with real time for the stand-in's answers, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the screen did not get there");
    }

    /** The text of the view with this id in each row the list shows (its load-more footer has none). */
    public static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /** Lays the whole window out as a 1080 x 4000 screen, so every row of its lists is there. */
    public static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** The first view under root, depth first, that is of this type and, when text is given, shows it. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the newest toast (the app's toasts are a TextView of their own), or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The row of a stand-in table with this value in this field. */
    public static Map<String, Object> row(StubServer server, String table, String field, String value) {
        synchronized (server.store()) {
            for (Map<String, Object> row : server.store().table(table)) {
                if (value.equals(row.get(field))) {
                    return row;
                }
            }
        }
        throw new AssertionError("no " + table + " row with " + field + "=" + value);
    }
}
