/*
 * Checks the to-do message list twice. When logged in, the rows arrive in order with their unread
 * marks. With no session, the list's error view shows and the log-in screen is started.
 */
package www.cfzq.com.android_ljj.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class DoMsgActivityTest extends StandInTest {
    /** Opened from the message tab (no extras): the user's to-dos, newest first, the unread ones marked. */
    @Test
    public void listsTheUsersToDosNewestFirst() {
        logIn("zhangwei", "abc12345");
        Activity screen = launch(DoMsgActivity.class);
        // MorePageRecyclerView wraps the RecyclerView, and rows are read from the inner list it
        // returns.
        final RecyclerView list = (RecyclerView) ((MorePageRecyclerView) screen.findViewById(R.id.doMsgRecyclerView)).getListView();

        // The three rows must be laid out before any of them is read by position.
        waitUntil(() -> column(list, R.id.titleTv).size() == 3);
        assertEquals(Arrays.asList("开户审核：王芳", "权限变更：李强", "回访任务：陈静"), column(list, R.id.titleTv));
        assertEquals("2024-03-18 09:45", column(list, R.id.dateTv).get(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.readTv).getVisibility());
        // The mark on the third row is INVISIBLE rather than GONE, so it keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.readTv).getVisibility());
    }

    /** Without a session the stand-in refuses: the list shows its error view and the app logs out to log-in. */
    @Test
    public void withoutASessionTheAppGoesBackToLogIn() {
        // No logIn here, so the list request is made without a session.
        Activity screen = launch(DoMsgActivity.class);

        waitUntil(() -> screen.findViewById(R.id.netErrorLayout).getVisibility() == View.VISIBLE);
        // The log-in screen is looked for on the application's shadow rather than the screen's.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(APP.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
