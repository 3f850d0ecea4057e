/*
 * Checks the two ways the client reminder screen opens. With a client's extras, it lists that
 * client's reminders under a title built from those extras. With none, it lists all clients'
 * real-time reminders under a fixed title.
 */
package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

@RunWith(RobolectricTestRunner.class)
public class ClientMotActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /**
     * Finds the list by tag from the decor view and unwraps it from BaseListView. The wildcards
     * show that its type parameters do not matter to the test.
     */
    private static RecyclerView list(Activity screen) {
        return (RecyclerView) ((BaseListView<?, ?, ?>) screen.getWindow().getDecorView().findViewWithTag("clientMotRecyclerView")).getListView();
    }

    /** Opened with the extras ClientMotActivity.start sets (from a client's row): that client's reminders. */
    @Test
    public void showsOneClientsReminders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientMotActivity.class)
                .putExtra("clientId", "31000001").putExtra("clientName", "王芳").putExtra("count", "3");
        Activity screen = launch(ClientMotActivity.class, intent);

        waitUntil(() -> column(list(screen), R.id.typeTv).size() == 3);
        // The title is the client name, then MOT提醒, then the count in brackets, so count "3" gives
        // "(3)".
        assertEquals("王芳MOT提醒(3)", ((TitleBar) screen.findViewById(R.id.clientMotTitler)).getTitle());
        assertEquals(Arrays.asList("资金转入", "资金转出", "客户生日"), column(list(screen), R.id.typeTv));
    }

    /** Opened with a plain Intent (the customer tab's real-time MOT): today's (T+0) reminders of all clients. */
    @Test
    public void withoutAClientShowsTheRealTimeMot() {
        // Started with no extras at all, so clientId is absent.
        Activity screen = launch(ClientMotActivity.class);

        waitUntil(() -> column(list(screen), R.id.typeTv).size() == 2);
        assertEquals("实时MOT", ((TitleBar) screen.findViewById(R.id.clientMotTitler)).getTitle());
        // Rows from different clients show, each labelled with its name and its id in brackets.
        assertEquals(Arrays.asList("王芳(31000001)", "李强(31000002)"), column(list(screen), R.id.clientNameContent));
    }
}
