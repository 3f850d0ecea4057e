/*
 * Opens each secondary client list through open(), which sets the target class on an intent the
 * caller built. open() then waits until the title bar shows the expected name with its count, the
 * sign that the first page has loaded. Rows are read from the RecyclerView inside
 * MorePageRecyclerView, and firstClient() polls the first row's name so tests can wait on the
 * order. The tests cover what each list enables or hides: the filter dialog, follow changes made
 * in the detail screen, inert sorting and rows, and the title when the server is stopped.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The other lists of the client-list family: served, followed, predicted-income and achievement clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientListsTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /** Opens the list as its caller does and waits for the title with the count. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, String title) throws Exception {
        // setClass keeps any extras the test already put on the intent and only fills in the
        // target, so one helper serves lists with and without extras.
        T activity = launch(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        TitleBar bar = activity.findViewById(R.id.titlebar);
        // The title carries the total in brackets, so it only matches once the count has arrived.
        waitUntil(() -> title.equals(bar.getTitle()));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // The load-more wrapper holds the RecyclerView, and rows are read from that inner view.
        return (RecyclerView) ((MorePageRecyclerView) activity.findViewById(R.id.loadRecyclerView)).getListView();
    }

    /** The name the list's first row shows, or "" while the list has no row. */
    private static String firstClient(Activity activity) {
        View row = list(activity).getChildAt(0);
        // A row with fewer than two texts also yields "", so a wait can poll while rows are still
        // binding; index 1 is the text holding the name.
        return row == null || texts(row).size() < 2 ? "" : texts(row).get(1);
    }

    @Test
    public void servedClientsFilteredByRiskLevel() throws Exception {
        // Eight served clients before filtering; after the 稳健型 risk level is confirmed, the count
        // drops to 2.
        ServerClientListActivity activity = open(ServerClientListActivity.class, new Intent(), "服务客户(8)");
        waitUntil(() -> "刘洋".equals(firstClient(activity)));

        tap(activity.findViewById(R.id.filterLayout));
        Dialog filter = dialog();
        // The filter's options appear after the dialog opens, so the option is waited for before
        // it is tapped.
        waitUntil(() -> shows(filter.getWindow().getDecorView(), "稳健型"));
        tap(filter.getWindow().getDecorView(), "稳健型");
        // Nothing is applied until confrimTv is tapped.
        tap(filter.findViewById(R.id.confrimTv));
        TitleBar bar = activity.findViewById(R.id.titlebar);
        waitUntil(() -> "服务客户(2)".equals(bar.getTitle()) && "赵敏".equals(firstClient(activity)));
        assertTrue(texts(list(activity)).contains("梁宇"));
    }

    @Test
    public void theFollowedListDropsAnUnfollowedClientAndReloadsOnAFollow() throws Exception {
        FocusClientActivity activity = open(FocusClientActivity.class, new Intent(), "关注客户(3)");
        waitUntil(() -> "吴刚".equals(firstClient(activity)));
        tap(row(list(activity), "王芳"));
        CustomerDetailsActivty detail = launch(CustomerDetailsActivty.class, started(activity, CustomerDetailsActivty.class));
        View heart = detail.findViewById(R.id.hotIv);
        waitUntil(() -> texts(detail.findViewById(R.id.tv_coustom_name)).contains("王芳"));

        // Unfollowing in the detail screen drops the client from the open list, taking the adapter
        // from 3 to 2; following again reloads it back to 3.
        tap(heart);
        waitUntil(() -> !texts(list(activity)).contains("王芳"));
        assertEquals(2, activity.adapter.getData().size());
        tap(heart);
        waitUntil(() -> texts(list(activity)).contains("王芳"));
        assertEquals(3, activity.adapter.getData().size());
    }

    @Test
    public void predictedIncomeClientsOfOneItemByCommissionWithoutFilterSmsOrDetail() throws Exception {
        // The items extra market selects the income item, and the title then reports 9 clients.
        PredictIncomeClientListActivity activity = open(PredictIncomeClientListActivity.class,
                new Intent().putExtra("items", "market"), "客户列表(9)");
        waitUntil(() -> "陈静".equals(firstClient(activity)));
        assertFalse(texts(list(activity)).contains("李强"));
        // This list hides the filter bar and makes the title's right button invisible, so no
        // filter or SMS is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.filterLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.titlebar).findViewById(R.id.rightLayout).getVisibility());

        assertFalse("the sort tabs do not switch", activity.findViewById(R.id.assetLayout).isClickable());
        tap(list(activity).getChildAt(0));
        // Tapping a row starts no activity, so getNextStartedActivity stays null.
        assertNull("rows open nothing here", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void achievementClientsAreTheDevelopedOnesByTotalAssets() throws Exception {
        // filter_key 总资产 preselects the total-assets sort, which shows as assetTv being selected.
        MyAchimentClientListActivity activity = open(MyAchimentClientListActivity.class,
                new Intent().putExtra("filter_key", "总资产"), "客户列表(19)");
        waitUntil(() -> "湘江投资有限公司".equals(firstClient(activity)));
        assertTrue(activity.findViewById(R.id.assetTv).isSelected());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.titlebar).findViewById(R.id.rightLayout).getVisibility());

        tap(list(activity).getChildAt(0));
        // Unlike the predicted-income list, a row here opens the client with its id as clientId.
        assertEquals("31000025", shadowOf(activity).getNextStartedActivity().getStringExtra("clientId"));
    }

    /** Offline, the predicted-income list still shows its title above the retry. */
    @Test
    public void theTitleShowsWhenTheListCannotBeRead() throws Exception {
        // With the server stopped the load fails and the retry text appears, but midLayout still
        // reads 客户列表, without a count because none arrived.
        server.stop();
        PredictIncomeClientListActivity activity = launch(PredictIncomeClientListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PredictIncomeClientListActivity.class).putExtra("items", "market"));
        waitUntil(() -> shows(activity, "网络不给力，点击重试"));
        assertEquals("客户列表", line(activity.findViewById(R.id.midLayout)));
    }
}
