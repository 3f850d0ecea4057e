package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** What the tests of search, products and potential clients share: log-in, waiting, reading rows. */
public final class Screens {
    private Screens() {
    }

    /** Logs the user in through the app's log-in call, keeping the user and token as the log-in screen does. */
    public static void login(String userName, String password) throws Exception {
        final AtomicReference<HttpBean<UserBean>> answer = new AtomicReference<>();
        ServiceFactory.createRxService(LoginApi.class).login(userName, Md5Utils.md5(password))
                .subscribe(answer::set, Throwable::printStackTrace);
        waitUntil("the log-in", () -> answer.get() != null);
        APP.getInstance().setUserBean(answer.get().getData());
        APP.getInstance().setToken(answer.get().getData().getTokenInfo().getToken());
    }

    /** Runs the main looper (and lets the stand-in answer) until the condition holds; fails after 5 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Taps the title bar's right button, as a user can only while it is enabled. */
    public static void tapRightButton(View titleBar) {
        View button = ((ViewGroup) titleBar.findViewById(R.id.rightLayout)).getChildAt(0);
        assertTrue("the right button is enabled", button.isEnabled());
        button.performClick();
    }

    /** The texts of the rows (children) the list shows now, each row's TextViews joined by "|". */
    public static List<String> rows(ViewGroup list) {
        if (list instanceof RecyclerView || list instanceof AbsListView) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /** The texts the view shows, its TextViews joined by "|". */
    public static String text(View view) {
        StringBuilder into = new StringBuilder();
        texts(view, into);
        return into.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            into.append(into.length() == 0 ? "" : "|").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
