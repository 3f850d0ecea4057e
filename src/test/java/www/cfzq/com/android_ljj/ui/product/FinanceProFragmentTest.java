package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.product.Screens.rows;
import static www.cfzq.com.android_ljj.ui.product.Screens.text;
import static www.cfzq.com.android_ljj.ui.product.Screens.waitUntil;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The product tab's financial page: a product, its collect, and the manager's clients it fits. */
@RunWith(RobolectricTestRunner.class)
public class FinanceProFragmentTest {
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
    public void aProductIsCollectedUncollectedAndShowsItsPotentialClients() throws Exception {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FinanceProFragment.newInstance()).commitNow();
        final RecyclerView products = ((MorePageRecyclerView) tab.findViewById(R.id.financeRecyclerView)).getListView();
        waitUntil("the financial products", () -> rows(products).size() == 4);
        assertEquals("【收益凭证】财富稳盈1号|CF0001|4.5%|预期年化收益率|5万元|起购金额|180天|销售期：2020.03.01—2020.03.31",
                rows(products).get(0));
        assertEquals("【公募基金】财富成长混合|CF0002|待定|近一年收益率|1000元|起购金额|无期限|销售期：2020.04.01—2020.04.30",
                rows(products).get(1));

        products.getChildAt(0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        final ProRistInstructionActivity detail = Robolectric.buildActivity(ProRistInstructionActivity.class, opened).setup().get();
        waitUntil("the product", () -> "财富稳盈1号".equals(text(detail.findViewById(R.id.nameTv))));
        assertEquals("5|万元|起购金额", text(detail.findViewById(R.id.headItemLayout1)));
        assertEquals("180|天|投资期限", text(detail.findViewById(R.id.headItemLayout3)));
        assertEquals("4.5%", text(detail.findViewById(R.id.rateTv)));
        assertEquals("中低风险", text(detail.findViewById(R.id.ristTv)));

        detail.findViewById(R.id.collecIv).performClick();
        waitUntil("the collect", () -> server.store().table("search.collections").size() == 1);
        assertEquals("CF0001", server.store().table("search.collections").get(0).get("prodCode"));
        waitUntil("the collected star", () -> star(detail) == R.drawable.collection48_y);
        detail.findViewById(R.id.collecIv).performClick();
        waitUntil("the uncollect", () -> server.store().table("search.collections").isEmpty());
        waitUntil("the grey star", () -> star(detail) == R.drawable.collection48_g);

        detail.findViewById(R.id.btnTv).performClick();
        Intent potential = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProPotentailClientListActivity.class.getName(), potential.getComponent().getClassName());
        final ProPotentailClientListActivity clients = Robolectric.buildActivity(ProPotentailClientListActivity.class, potential).setup().get();
        final RecyclerView list = ((MorePageRecyclerView) clients.findViewById(R.id.loadRecyclerView)).getListView();
        waitUntil("the potential clients", () -> rows(list).size() == 8);
        // without the product and at least as bold as its risk: all but 陈静 (保守型)
        assertEquals("刘|刘洋|(100004)|激进型|245万|15600", rows(list).get(0));
        assertEquals("黄|黄丽|(100008)|稳健型|15万|900", rows(list).get(6));
        assertTrue(text(clients.findViewById(R.id.titlebar)).contains("产品潜在客户(7)"));
    }

    private static int star(ProRistInstructionActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collecIv)).getDrawable()).getCreatedFromResId();
    }
}
