/*
 * Checks the product tab's financial page and the product detail it opens. The first test reads
 * the listed products, opens the second one and checks its head items. It then taps the collect
 * star twice, reading both the test server's "collects" table through collected and the star's
 * drawable resource through star. Last, it checks the extras sent to the potential-client list.
 * The second test adds a fit-client grid entry without a value to a stored product and expects the
 * detail to still lay out its other fit-client rows.
 */
package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The product tab's financial page: a product, its collect, and on to the clients it fits. */
@RunWith(RobolectricTestRunner.class)
public class FinanceProFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void aProductIsCollectedUncollectedAndOpensItsPotentialClients() throws Exception {
        AppCompatActivity tab = launch(AppCompatActivity.class);
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FinanceProFragment.newInstance()).commitNow();
        // The page's list is wrapped in MorePageRecyclerView; the rows are read from its inner
        // RecyclerView.
        final RecyclerView products = ((MorePageRecyclerView) tab.findViewById(R.id.financeRecyclerView)).getListView();
        // Waits for all four rows, as the list fills only after the fragment is added.
        waitUntil(() -> rows(products).size() == 4);
        // Each row joins its texts with "|": type and name, code, rate and its label, minimum and
        // its label, term, sale period.
        assertEquals("【收益凭证】财富稳盈1号|CF0001|4.5%|预期年化收益率|5万元|起购金额|180天|销售期：2020.03.01—2020.03.31",
                rows(products).get(0));
        // A product without a fixed rate shows the pending text, with a different rate label.
        assertEquals("【公募基金】财富成长混合|CF0002|待定|近一年收益率|1000元|起购金额|无期限|销售期：2020.04.01—2020.04.30",
                rows(products).get(1));

        // Index 1 opens the second product, whose code CF0002 the later checks use.
        tap(products.getChildAt(1));
        final ProRistInstructionActivity detail = launch(ProRistInstructionActivity.class, started(tab, ProRistInstructionActivity.class));
        waitUntil(() -> "财富成长混合".equals(line(detail.findViewById(R.id.nameTv))));
        assertEquals("1000|元|起购金额", line(detail.findViewById(R.id.headItemLayout1)));
        assertEquals("无期限|投资期限", line(detail.findViewById(R.id.headItemLayout3)));
        assertEquals("待定", line(detail.findViewById(R.id.rateTv)));
        assertEquals("中高风险", line(detail.findViewById(R.id.ristTv)));

        tap(detail.findViewById(R.id.collecIv));
        // The stored collect and the star's resource are each polled on their own, so neither
        // check depends on the other's timing.
        waitUntil(() -> collected() == 1);
        waitUntil(() -> star(detail) == R.drawable.collection48_y);
        // A second tap removes the collect, bringing the count back to 0 and the star to its other
        // drawable.
        tap(detail.findViewById(R.id.collecIv));
        waitUntil(() -> collected() == 0);
        waitUntil(() -> star(detail) == R.drawable.collection48_g);

        tap(detail.findViewById(R.id.btnTv));
        Intent potential = started(detail, ProPotentailClientListActivity.class);
        // The detail passes on prodType "1" and the code of the product it shows.
        assertEquals("1", potential.getStringExtra("prodType"));
        assertEquals("CF0002", potential.getStringExtra("prodCode"));
    }

    /** A product whose fit-client grid has no value still opens, with its other fit-client rows. */
    @Test
    public void aProductWithAnEmptyFitClientGridOpens() throws Exception {
        // The entry has a label and a key but no value, which is the case the screen must get
        // through.
        Map<String, Object> grid = new LinkedHashMap<>();
        grid.put("showKey", "费率");
        grid.put("enKey", "2");
        // The stored product is changed under the store's lock before the screen asks for it.
        synchronized (server.store()) {
            ((List<Object>) stored(server, "search.products", "prodCode", "CF0001").get("fitClient")).add(grid);
        }
        // Opened directly with the extras the financial page sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProRistInstructionActivity.class)
                .putExtra("prodCode", "CF0001").putExtra("prodType", "1");
        final ProRistInstructionActivity detail = launch(ProRistInstructionActivity.class, intent);
        waitUntil(() -> "财富稳盈1号".equals(line(detail.findViewById(R.id.nameTv))));
        // Layout is forced and the main looper idled so the fit-client rows are built and placed
        // before the check.
        layOut(detail.getWindow().getDecorView());
        idle();
        assertTrue(shows(detail.findViewById(R.id.fitClientView), "稳健型及以上投资者"));
    }

    /** The manager's collections of this product in the "me" area's table. */
    private int collected() {
        int n = 0;
        for (java.util.Map<String, Object> c : server.store().table("collects")) {
            // Counts rows for user "10001" and product CF0002, so the count is 1 after a collect
            // and 0 after its removal.
            n += "10001".equals(c.get("userId")) && "CF0002".equals(c.get("prodCode")) ? 1 : 0;
        }
        return n;
    }

    private static int star(ProRistInstructionActivity detail) {
        // Robolectric's shadow records which resource the drawable came from, so the star's state
        // is read as a resource id.
        return shadowOf(((ImageView) detail.findViewById(R.id.collecIv)).getDrawable()).getCreatedFromResId();
    }
}
