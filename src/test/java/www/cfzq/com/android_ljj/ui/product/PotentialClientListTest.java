/*
 * Checks the two lists of potential clients: one for a business, chosen by busiCode, and one for a
 * product, chosen by prodType and prodCode. Both are opened with the extras the risk note's button
 * sends. waitForRows waits until the inner list of the MorePageRecyclerView holds the expected
 * number of rows, and only then are the rows compared. In both lists the count in the title is one
 * less than the rows waited for.
 */
package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The clients a business or a product fits, as its risk note's button opens them. */
@RunWith(RobolectricTestRunner.class)
public class PotentialClientListTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void aBusinessListsTheFitClientsWithoutItByTotalAssets() throws Exception {
        // Opened with the extras the broker note's button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BizPotentailClientListActivity.class)
                .putExtra("title", "港股通").putExtra("busiCode", "GGT");
        Activity activity = launch(BizPotentailClientListActivity.class, intent);
        // without 港股通 (刘洋 and 吴刚 have it), with 50万 and risk level 3 or more, most assets first
        RecyclerView list = waitForRows(activity, 7);
        // Each row joins initial, name, client id, risk type, assets rounded down to 10,000s and
        // one more number; the order is by assets, highest first.
        assertEquals(Arrays.asList("胡|胡军|(31000014)|进取型|97万+|768", "高|高翔|(31000017)|平衡型|88万+|1411",
                "宋|宋佳|(31000023)|成长型|72万+|2699", "马|马超|(31000012)|平衡型|68万+|2575",
                "陈|陈静|(31000004)|进取型|57万+|3095", "林|林娜|(31000018)|成长型|51万+|508", "没有更多数据了"), rows(list));
        // The title carries the count of six clients.
        assertTrue(line(activity.findViewById(R.id.titlebar)).contains("港股通(6)"));

        tap(list.getChildAt(0));
        // Tapping a client starts its details with its client id as the "clientId" extra.
        assertEquals("31000014", started(activity, CustomerDetailsActivty.class).getStringExtra("clientId"));
    }

    @Test
    public void aProductListsTheClientsBoldEnoughWhoDoNotHoldIt() throws Exception {
        // The same extras the product detail's button sends, as the financial page test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPotentailClientListActivity.class)
                .putExtra("prodType", "1").putExtra("prodCode", "CF0002");
        Activity activity = launch(ProPotentailClientListActivity.class, intent);
        // risk level 4 or more, like the product; 刘洋 holds it already
        RecyclerView list = waitForRows(activity, 10);
        assertEquals("胡|胡军|(31000014)|进取型|97万+|768", rows(list).get(0));
        // Index 8 is the ninth client row, the lowest assets in this list.
        assertEquals("周|周婷|(31000008)|成长型|11万+|2835", rows(list).get(8));
        assertTrue(line(activity.findViewById(R.id.titlebar)).contains("产品潜在客户(9)"));
    }

    /**
     * Takes the list from the loadRecyclerView wrapper both screens share and waits for exactly
     * count rows, so a longer or shorter list keeps the wait going.
     */
    private static RecyclerView waitForRows(Activity activity, int count) throws Exception {
        final RecyclerView list = ((MorePageRecyclerView) activity.findViewById(R.id.loadRecyclerView)).getListView();
        waitUntil(() -> rows(list).size() == count);
        return list;
    }
}
