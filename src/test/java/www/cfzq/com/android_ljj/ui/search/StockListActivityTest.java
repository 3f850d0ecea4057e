package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.product.Screens.rows;
import static www.cfzq.com.android_ljj.ui.product.Screens.text;
import static www.cfzq.com.android_ljj.ui.product.Screens.waitUntil;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.ui.product.Screens;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The holders of a stock, opened from the stock search or the history (StockListActivity.start(ctx, name, code)). */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Screens.login("zhangwei", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheManagersClientsHoldingTheStockOpensOneAndSendsThemAnSms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class)
                .putExtra("title", "贵州茅台").putExtra("code", "600519");
        final StockListActivity activity = Robolectric.buildActivity(StockListActivity.class, intent).setup().get();
        final RecyclerView list = ((MorePageRecyclerView) activity.findViewById(R.id.recyclerView)).getListView();

        // the other manager's holder (周杰) is not listed
        waitUntil("the holders", () -> rows(list).size() == 5);
        assertEquals(Arrays.asList("刘洋|(100004)|总资产 2450000.00|1500股", "李强|(100002)|总资产 860000.00|300股",
                "王芳|(100001)|总资产 1250000.00|200股", "赵磊|(100007)|总资产 990000.00|100股", "没有更多数据了"), rows(list));
        assertTrue(text(activity.findViewById(R.id.titlebar)).contains("贵州茅台(4)"));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivty.class.getName(), opened.getComponent().getClassName());
        assertEquals("100002", opened.getStringExtra("clientId"));

        Screens.tapRightButton(activity.findViewById(R.id.titlebar));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PClientSmsActivity.class.getName(), sms.getComponent().getClassName());
        SmsRequstArgs args = (SmsRequstArgs) sms.getSerializableExtra("args");
        assertEquals("client/searchClientListByStockCode", args.module + "/" + args.function);
        assertEquals(Collections.singletonMap("stockCode", "600519"), args.params);
    }
}
