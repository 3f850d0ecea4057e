/*
 * Covers the system notice list: its order, type labels and unread marks. It also covers the three
 * kinds of notice a tap opens: a version page, an in-app screen named by the notice's route, and a
 * browser link. After each tap the test checks that the row's mark disappears and that the stored
 * row's isRead becomes "1". The last test shows that a link nothing can open changes neither.
 */
package www.cfzq.com.android_ljj.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.my.setting.VersionMsgActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest extends StandInTest {
    private Activity screen;
    /**
     * Both fields are set in setUp, which waits for at least four rows, so tests can use rows 0 to
     * 3 directly.
     */
    private RecyclerView list;

    /** Opened from the message tab with a plain Intent; waits for the user's notices (four of them seeded here come first). */
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(SystemMsgActivity.class);
        list = (RecyclerView) ((MorePageRecyclerView) screen.findViewById(R.id.systemRecyclerView)).getListView();
        // The wait asks for at least four rows rather than exactly four, and the assertions look
        // only at the first four.
        waitUntil(() -> column(list, R.id.desTv).size() >= 4);
    }

    /**
     * Returns a View visibility constant for the mark on a row. column is called first and its
     * result dropped, so getChildAt reads the list only after column has gone through it.
     */
    private int readMark(int row) {
        column(list, R.id.desTv);
        return list.getChildAt(row).findViewById(R.id.readTv).getVisibility();
    }

    @Test
    public void listsTheNoticesNewestFirstWithTheirTypesAndUnreadMarks() {
        // subList keeps the check to the first four notices even if more rows follow them.
        assertEquals(Arrays.asList("2.3.0 版本更新说明", "三月合规培训安排", "新的待办审批流程已上线", "一季度市场展望"), column(list, R.id.desTv).subList(0, 4));
        assertEquals(Arrays.asList("【公司通知】", "【部门通知】", "【其他通知】", "【公司通知】"), column(list, R.id.typeNameTv).subList(0, 4));
        assertEquals("2024-03-18 09:30", column(list, R.id.dateTv).get(0));
        assertEquals(View.VISIBLE, readMark(0));
        assertEquals(View.INVISIBLE, readMark(1));
    }

    /** A version notice opens its page, which marks it read; the list hears of it and drops the mark. */
    @Test
    public void aVersionNoticeOpensItsPageAndTurnsRead() {
        tap(list.getChildAt(0));
        Intent opened = started(screen, VersionMsgActivity.class);
        assertEquals("2.3.0 版本更新", opened.getStringExtra("titler"));
        assertEquals("s101", opened.getStringExtra("id"));

        // Launching the version page with the started intent is what sets s101 read. The wait then
        // needs the list, still open behind it, to drop the mark.
        launch(VersionMsgActivity.class, opened);
        waitUntil(() -> readMark(0) == View.INVISIBLE);
        assertEquals("1", stored(server, "messages.sysMsgs", "msgId", "s101").get("isRead"));
    }

    /** An in-app notice opens the screen its route names and is marked read at its place in the list. */
    @Test
    public void anInAppNoticeOpensItsScreenAndTurnsRead() {
        tap(list.getChildAt(2));
        // Row 2 carries an in-app route, and started checks that the screen it opens is
        // DoMsgActivity.
        started(screen, DoMsgActivity.class);

        waitUntil(() -> readMark(2) == View.INVISIBLE);
        assertEquals("1", stored(server, "messages.sysMsgs", "msgId", "s103").get("isRead"));
    }

    /** A link notice goes to the browser with its address and is marked read. */
    @Test
    public void aLinkNoticeGoesToTheBrowserAndTurnsRead() {
        tap(list.getChildAt(3));
        // A link notice starts an ACTION_VIEW intent whose data is the notice's address.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/research/2024q1", browser.getDataString());

        waitUntil(() -> readMark(3) == View.INVISIBLE);
        assertEquals("1", stored(server, "messages.sysMsgs", "msgId", "s104").get("isRead"));
    }

    /** With no browser on the phone, tapping a link notice leaves the list open and the notice unread. */
    @Test
    public void aLinkNoticeWithNoBrowserLeavesTheListOpenAndUnread() {
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // for any intent no activity resolves. The ACTION_VIEW from row 3 therefore cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list.getChildAt(3));

        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, readMark(3));
        // The stored row stays "0", so no read flag is sent when the link fails to open.
        assertEquals("0", stored(server, "messages.sysMsgs", "msgId", "s104").get("isRead"));
    }
}
