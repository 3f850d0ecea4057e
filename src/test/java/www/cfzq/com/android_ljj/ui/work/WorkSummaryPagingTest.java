package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.bean.WorkDetailBean;

/** The work log's pages: the next page comes when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class WorkSummaryPagingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        WorkSession.login("zhangwei", "abc12345");
        // 25 face-to-face talks of 2024-02, one a day at most, besides the seeded one of 2024-03-04
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(200000 + i));
            row.put("userId", "10001");
            row.put("dataType", "3");
            row.put("recordDate", String.format("202402%02d100000", i));
            row.put("clientName", "客户" + i);
            row.put("clientNo", String.valueOf(890000 + i));
            row.put("remark", "面谈");
            server.store().table("work.records").add(row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListAdapter rows(WorkSummaryFragment tab) {
        return tab.mList.getListView().getAdapter();
    }

    /** Scrolls the tab's list to its last row, as the user's swipe does. */
    private static void scrollToEnd(WorkSummaryFragment tab) throws Exception {
        tab.mList.getListView().setSelection(0);
        WorkSession.settle();
        tab.mList.getListView().setSelection(rows(tab).getCount() - 1);
        WorkSession.settle();
    }

    private static String clientNo(WorkSummaryFragment tab, int position) {
        return ((WorkDetailBean) rows(tab).getItem(position)).getClientNo();
    }

    @Test
    public void pageTwoComesWithTheSwipeToTheEndNotBeforePageOne() throws Exception {
        Intent intent = new Intent(APP.getInstance(), WorkSummaryActivity.class).putExtra("postion", 4);
        WorkSummaryActivity activity = Robolectric.buildActivity(WorkSummaryActivity.class, intent).setup().get();
        WorkSummaryFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkSummaryFragment && f.getArguments().getInt("queryType") == 3) {
                found = (WorkSummaryFragment) f;
            }
        }
        final WorkSummaryFragment tab = found;
        // page one: 20 talks, newest first, and the load-more row
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(tab) != null && rows(tab).getCount() == 21;
            }
        });
        WorkSession.settle();
        assertEquals("page two waits for the swipe", 21, rows(tab).getCount());
        assertEquals("880002", clientNo(tab, 0));
        assertEquals("890007", clientNo(tab, 19));

        // the swipe to the end brings page two under the older dates
        scrollToEnd(tab);
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(tab).getCount() == 27;
            }
        });
        assertEquals("890006", clientNo(tab, 20));
        assertEquals("890001", clientNo(tab, 25));
    }
}
