/*
 * Checks the product tab's service page and the service detail it opens. The page is added to a
 * bare AppCompatActivity, and its rows are compared once loaded. The first product is then opened
 * through the intent the page started, and its team, channels, buying method and single price row
 * are checked. An unknown product code shows the error view; tapping retry shows the progress
 * layout and then the error again.
 */
package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The product tab's service page: the service products, and one opened with its prices, team, channels and how to buy. */
@RunWith(RobolectricTestRunner.class)
public class ServeProFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void listsServiceProductsAndOpensOneWithItsDetails() throws Exception {
        // the product tab hosts the page as one of its pager's fragments
        AppCompatActivity tab = launch(AppCompatActivity.class);
        // commitNow makes the fragment's views ready before the list is looked up.
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServeProFragment.newInstance()).commitNow();
        final RecyclerView list = ((MorePageRecyclerView) tab.findViewById(R.id.recyclerView)).getListView();
        // Three rows: two products and the closing no-more-data line.
        waitUntil(() -> rows(list).size() == 3);
        // A row joins name, price, unit and summary.
        assertEquals(Arrays.asList("投顾组合服务|9800|元 / 年|投资顾问为客户配置并跟踪股票组合",
                "专属研报订阅|680|元 / 月|每周推送行业研究报告", "没有更多数据了"), rows(list));

        tap(list.getChildAt(0));
        // Launched with the started intent, so the detail gets the tapped product's extras.
        final ProRistActivity detail = launch(ProRistActivity.class, started(tab, ProRistActivity.class));
        waitUntil(() -> "投顾组合服务".equals(text(detail, R.id.nameTv)));
        assertEquals("投资顾问部", text(detail, R.id.serviceTeamTv));
        assertEquals("APP、电话", text(detail, R.id.serChannelsTv));
        assertEquals("营业部柜台或APP签约", text(detail, R.id.buyMethodTv));
        // The prices view holds its own RecyclerView; one adapter item means one price entry.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.pricesView).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownProductShowsTheErrorViewWithRetry() throws Exception {
        // prodType "2" with a code the server does not know.
        Intent intent = new Intent().putExtra("prodCode", "SV9999").putExtra("prodType", "2");
        final ProRistActivity detail = launch(ProRistActivity.class, intent);
        // The error view shows once the server's refusal is handled.
        waitUntil(() -> detail.findViewById(R.id.netErrorLayout).getVisibility() == View.VISIBLE);
        // No name is shown for the unknown product.
        assertTrue(text(detail, R.id.nameTv).isEmpty());
        // the retry asks again; the product is still unknown, so the error comes back
        tap(detail.findViewById(R.id.retryTv));
        // Right after the tap the progress layout is showing, before the answer comes back.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.customProgressLayout).getVisibility());
        waitUntil(() -> detail.findViewById(R.id.netErrorLayout).getVisibility() == View.VISIBLE);
    }

    private static String text(ProRistActivity activity, int id) {
        return seen((TextView) activity.findViewById(id)).getText().toString();
    }
}
