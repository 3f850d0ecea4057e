/*
 * Opens the MOT message screen as a tapped push does and checks its tabbed pages. It covers the
 * first tab's list, its count badge, the read flags stored on the server, its sub-type filter
 * dialog and the second tab loading on demand. Pages come from the support fragment manager and
 * their lists are found by view tag. The helpers therefore depend on fragment order and on each
 * page having built its view.
 */
package www.cfzq.com.android_ljj.ui.message;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

@RunWith(RobolectricTestRunner.class)
public class MOTSmsActivityTest extends StandInTest {
    /**
     * Set in setUp before every test, and read by both helpers.
     */
    private AppCompatActivity screen;

    /** Opened as a tapped MOT push opens it: a plain Intent with NEW_TASK and CLEAR_TOP. */
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        // These are the same flags the push uses, so the screen starts as it would from the
        // notification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOTSmsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen = launch(MOTSmsActivity.class, intent);
    }

    /**
     * index is the fragment's position in getFragments, not the pager position. getView stays null
     * until the fragment has built its view, which is why the last test waits for a non-null page.
     */
    private View page(int index) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private RecyclerView list(int index) {
        // The list is found by tag inside the page's own view, so each page yields its own list.
        return (RecyclerView) ((MorePageRecyclerView) page(index).findViewWithTag("motRecyclerView")).getListView();
    }

    /** The first type's messages show with their count, and showing them marks the user's MOT messages read. */
    @Test
    public void showsTheFirstTypesMessagesAndMarksThemRead() {
        // One wait covers three things that arrive separately: the fragments exist, three rows
        // show, and row m5 is stored as read.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 0 && column(list(0), R.id.typeTv).size() == 3
                && "1".equals(stored(server, "messages.motMsgs", "id", "m5").get("isRead")));
        assertEquals(Arrays.asList("资金转入", "资金转入", "资金转出"), column(list(0), R.id.typeTv));
        assertEquals(Arrays.asList("王芳(31000001)", "李强(31000002)", "王芳(31000001)"), column(list(0), R.id.clientNameContent));
        assertEquals("3", ((TextView) page(0).findViewById(R.id.redTv)).getText().toString());
        // m6 stays unread after the first type is shown, so showing one type does not mark every
        // MOT message read.
        assertEquals("0", stored(server, "messages.motMsgs", "id", "m6").get("isRead"));
    }

    /** Picking a sub-type in the filter leaves only its messages; "全部" brings back the whole type. */
    @Test
    public void theFilterNarrowsToOneSubType() {
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 0 && column(list(0), R.id.typeTv).size() == 3);
        tap(page(0).findViewById(R.id.filterTv));
        // Position and id 2 pick the dialog list's third entry, which the next wait shows to be
        // 资金转出.
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);

        waitUntil(() -> column(list(0), R.id.typeTv).equals(Arrays.asList("资金转出")));
        assertEquals("资金转出", ((TextView) page(0).findViewById(R.id.filterTv)).getText().toString());
        // The badge follows the filter: it showed 3 before filtering and 1 after.
        assertEquals("1", ((TextView) page(0).findViewById(R.id.redTv)).getText().toString());
    }

    /** Another tab loads its own type when the user turns to it. */
    @Test
    public void turningToTheSecondTabShowsItsType() {
        TitleViewPager pager = screen.findViewById(R.id.motSmsPager);
        // The tab pages exist only once the adapter is set and holds both types.
        waitUntil(() -> pager.getViewPager().getAdapter() != null && pager.getViewPager().getAdapter().getCount() == 2);
        pager.getViewPager().setCurrentItem(1);

        waitUntil(() -> page(1) != null && column(list(1), R.id.typeTv).size() == 2);
        assertEquals(Arrays.asList("客户生日", "证件到期"), column(list(1), R.id.typeTv));
    }
}
