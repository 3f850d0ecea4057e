package www.cfzq.com.android_ljj.ui.message;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;

/** What the messages tests share: a session on the stand-in, waiting for the screen, reading rows. */
public class MessagesTestSupport {

    /** Opens a session for the seed user, as a log-in would, and hands its token to the app. */
    public static void logIn(StubServer server, String userName) {
        APP.getInstance().setToken(server.store().newSession(server.store().user(userName)));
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
