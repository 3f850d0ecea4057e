/*
 * Tests the developed-clients list, which is launched with no extras. setUp waits until the title
 * reports 25 clients and the default total-assets order shows its known first row. Tests switch
 * the sort to net commission and page to the end. They apply a filter and then narrow it until no
 * client is left. They also check that a row opens the detail screen and the title's right button
 * opens the SMS screen.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** 开发客户, the list the customer tab opens: sorted by total assets or net commission, filtered, paged. */
@RunWith(RobolectricTestRunner.class)
public class DevClientListActivityTest extends StandInTest {
    private DevClientListActivity activity;
    private TitleBar title;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        activity = launch(DevClientListActivity.class);
        title = activity.findViewById(R.id.titlebar);
        // Rows live in the RecyclerView inside MorePageRecyclerView.
        list = (RecyclerView) ((MorePageRecyclerView) activity.findViewById(R.id.loadRecyclerView)).getListView();
        waitUntil(() -> "开发客户(25)".equals(title.getTitle()) && "湘江投资有限公司".equals(firstClient()));
    }

    /** The name the list's first row shows, or "" while the list has no row. */
    private String firstClient() {
        View row = list.getChildAt(0);
        // Fewer than two texts also yields "", so waits can poll while rows are binding.
        return row == null || texts(row).size() < 2 ? "" : texts(row).get(1);
    }

    @Test
    public void sortedByAssetsThenByCommissionAndPagedToTheLastRow() throws Exception {
        // rageLayout switches to net-commission order, shown by rageTv being selected and a
        // different first client.
        tap(activity.findViewById(R.id.rageLayout));
        waitUntil(() -> "郭燕".equals(firstClient()));
        assertTrue(activity.findViewById(R.id.rageTv).isSelected());

        // Pages hold 20 clients, so 20 rows plus the load-more footer make 21 items. Scrolling to
        // position 20, the footer, loads the other 5, making 25 rows plus the footer, 26. With all
        // 25 loaded, no further page is requested.
        assertEquals("a page of 20 clients and the load-more footer", 21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        waitUntil(() -> list.getAdapter().getItemCount() == 26);
        list.scrollToPosition(25);
        // (31000011) is the last client's number as its row shows it, in brackets.
        waitUntil(() -> shows(list, "(31000011)"));
        assertEquals("no third page is asked for", 26, list.getAdapter().getItemCount());
    }

    @Test
    public void theFilterNarrowsTheListAndARangeWithNobodyInItEmptiesIt() throws Exception {
        tap(activity.findViewById(R.id.filterLayout));
        final Dialog filter = dialog();
        waitUntil(() -> shows(filter.getWindow().getDecorView(), "服务关系"));
        // Selecting only 服务关系 leaves 6 clients.
        tap(filter.getWindow().getDecorView(), "服务关系");
        tap(filter.findViewById(R.id.confrimTv));
        waitUntil(() -> "开发客户(6)".equals(title.getTitle()) && "郑雪".equals(firstClient()));

        tap(activity.findViewById(R.id.filterLayout));
        ((EditText) filter.findViewById(R.id.minEdittext)).setText("2000000");
        tap(filter.findViewById(R.id.confrimTv));
        waitUntil(() -> "开发客户(0)".equals(title.getTitle())
                && activity.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRowOpensTheClientAndTheRightButtonTheSmsToTheseClients() throws Exception {
        tap(list.getChildAt(0));
        // The first row holds the default first client, so the detail receives 31000025.
        assertEquals("31000025", started(activity, CustomerDetailsActivty.class).getStringExtra("clientId"));

        tap(rightButton(title));
        // Only the target of the started intent is checked, and the SMS screen is not opened.
        started(activity, PClientSmsActivity.class);
    }
}
