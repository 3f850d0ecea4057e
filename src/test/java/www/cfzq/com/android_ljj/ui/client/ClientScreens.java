package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;

/** What the client screens' tests share: a logged-in user, waiting for the stand-in, reading the screen. */
final class ClientScreens {
    private ClientScreens() {
    }

    /** Logs zhangwei in through a session of the stand-in. */
    static void login(StubServer server) {
        APP.getInstance().setToken(server.store().newSession(server.store().user("zhangwei")));
    }

    /** Runs the main looper, giving the stand-in's answers time to arrive, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the expected result in time", condition.call());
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
