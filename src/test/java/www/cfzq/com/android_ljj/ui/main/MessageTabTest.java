/*
 * Tests the messages tab, the third page of MainActivity: its summary list with one row per
 * message kind, the activity each row opens, and the reload on a message-list broadcast. redDot
 * finds the unread marker on a bottom bar entry. The reload test marks every message read in the
 * server's three message tables, then broadcasts. It expects both the marker and the tab's count
 * view to disappear.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.message.DoMsgActivity;
import www.cfzq.com.android_ljj.ui.message.SystemMsgActivity;
import www.cfzq.com.android_ljj.ui.mot.MOTTaskActivity;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/** The messages tab (MessageFragment): the stand-in's summary per kind, the bottom bar's red dot, the kinds' screens, reload on a new message. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static View redDot(MainActivity main, int tab) {
        return ((ViewGroup) main.findViewById(R.id.footView)).getChildAt(tab).findViewById(R.id.redPointTv);
    }

    @Test
    public void showsTheSummaryAndOpensEachKind() {
        MainActivity main = launch(MainActivity.class);
        View tab = MainScreen.tab(main, 2);
        // The list is wrapped in RecyclerViewE, so the inner RecyclerView is taken through
        // getListView for adapter counts and row taps.
        RecyclerView list = (RecyclerView) ((RecyclerViewE) tab.findViewById(R.id.HomemessageRecyclerView)).getListView();
        waitUntil(() -> shows(tab, "系统通知") && shows(tab, "MOT消息"));
        // Three kinds, in the order system, MOT and to-do, matching the three activities tapped
        // below.
        assertEquals(3, list.getAdapter().getItemCount());

        tapRow(list, 0);
        started(main, SystemMsgActivity.class);
        tapRow(list, 1);
        started(main, MOTTaskActivity.class);
        tapRow(list, 2);
        started(main, DoMsgActivity.class);
    }

    /** A push broadcasts "action_update_message_list": the tab reloads; with nothing unread the red dot goes. */
    @Test
    public void aNewMessageBroadcastReloadsTheSummary() {
        MainActivity main = launch(MainActivity.class);
        View tab = MainScreen.tab(main, 2);
        // The test starts from a visible dot, so its disappearance can only come from the reload.
        waitUntil(() -> redDot(main, 2).isShown());
        for (String table : new String[]{"messages.sysMsgs", "messages.motMsgs", "messages.todoMsgs"}) {
            for (Map<String, Object> row : server.store().table(table)) {
                // Rows are marked read with "1" before the broadcast, so the reload sees nothing
                // unread.
                row.put("isRead", "1");
            }
        }
        // Sent through the application context, as a push would send it, so any receiver
        // registered for this action gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_update_message_list"));
        waitUntil(() -> !redDot(main, 2).isShown());
        TextView count = tab.findViewById(R.id.countTv);
        assertTrue(!count.isShown());
    }
}
