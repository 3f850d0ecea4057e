package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** The work screens' tests: log in against the stand-in, and run the main looper until the screen shows a result. */
public final class WorkSession {
    private WorkSession() {
    }

    /** Logs in through the app's own login call and keeps the user and token as the app does. */
    public static void login(String userName, String password) throws Exception {
        final UserBean[] user = new UserBean[1];
        ServiceFactory.createRxService(LoginApi.class).login(userName, Md5Utils.md5(password))
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(HttpBean<UserBean> bean) {
                        user[0] = bean.getData();
                    }
                });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
        APP.getInstance().setUserBean(user[0]);
        APP.getInstance().setToken(user[0].getTokenInfo().getToken());
    }

    /** Runs the main looper, with short sleeps for the calls to the stand-in, until the condition holds (at most 5 s). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the result in time", condition.call());
    }

    /** Lets the calls in flight finish (a short while of looper runs). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text of the last toast the app showed (ToastUtils draws it in a view of its own). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    /** The title bar's right button (submit, send, share...) of a screen or dialog root. */
    public static android.view.View rightButton(android.view.View root) {
        return ((android.view.ViewGroup) root.findViewById(www.cfzq.com.android_ljj.R.id.rightLayout)).getChildAt(0);
    }

    /** The first list in a view tree, e.g. of a picker dialog. */
    public static android.widget.ListView list(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in with the table rows a test reads, as strings. */
    public static String field(StubServer server, String table, int row, String name) {
        return String.valueOf(server.store().table(table).get(row).get(name));
    }
}
