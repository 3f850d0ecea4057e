/*
 * Launches StockListActivity with the title and code extras that the stock search passes, after
 * logging in. It checks that only the logged-in manager's holders are listed with their assets and
 * share counts, and that the count appears in the title. It also checks that a row opens the
 * client detail, and that the title bar's right button sends the matching by-stock-code query to
 * the SMS screen.
 */
package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The holders of a stock, opened from the stock search or the history (StockListActivity.start(ctx, name, code)). */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void listsTheManagersClientsHoldingTheStockOpensOneAndSendsThemAnSms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class)
                .putExtra("title", "贵州茅台").putExtra("code", "600519");
        final StockListActivity activity = launch(StockListActivity.class, intent);
        final RecyclerView list = ((MorePageRecyclerView) activity.findViewById(R.id.recyclerView)).getListView();

        // the other manager's holder (钱进) is not listed
        waitUntil(() -> rows(list).size() == 5);
        assertEquals(Arrays.asList("刘洋|(31000003)|总资产 941422.09|1500股", "李强|(31000002)|总资产 286908.37|300股",
                "黄伟|(31000007)|总资产 487117.26|200股", "马超|(31000012)|总资产 687326.15|100股", "没有更多数据了"), rows(list));
        assertTrue(line(activity.findViewById(R.id.titlebar)).contains("贵州茅台(4)"));

        // Child 1 is the second row, the holder with client id 31000002.
        tap(list.getChildAt(1));
        assertEquals("31000002", started(activity, CustomerDetailsActivty.class).getStringExtra("clientId"));

        tap(rightButton(activity));
        Intent sms = started(activity, PClientSmsActivity.class);
        SmsRequstArgs args = (SmsRequstArgs) sms.getSerializableExtra("args");
        // The SMS screen receives the by-stock-code client search, with the stock code as its only
        // parameter.
        assertEquals("client/searchClientListByStockCode", args.module + "/" + args.function);
        assertEquals(Collections.singletonMap("stockCode", "600519"), args.params);
    }
}
