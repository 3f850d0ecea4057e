/*
 * Tests the products tab, the fourth page of MainActivity: the three pages fed by the server's
 * products, and the search box whose result rows open a product screen chosen by product type.
 * setUp logs in and switches to the tab. search types a keyword, advances the main looper past the
 * box's delay and waits for rows. Rows that only carry a message, such as no match or a network
 * error, must start nothing.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;

/** The products tab (ui.main.ProductFragment): its three pages, and the product search whose results open the product's page by its type. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabTest extends StandInTest {
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        main = launch(MainActivity.class);
        tab = MainScreen.tab(main, 3);
    }

    /** Types the keyword in the search box and waits (the box waits half a second after typing) for the result rows. */
    private ListView search(String keyword) {
        ((EditText) tab.findViewById(R.id.sbEt)).setText(keyword);
        // Advances the main looper's clock by 600 ms, past the half-second wait, so the delayed
        // search runs without a real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView results = tab.findViewById(R.id.searchList);
        waitUntil(() -> results.isShown() && results.getChildCount() > 0);
        return results;
    }

    @Test
    public void theThreePagesShowTheStandInsProducts() {
        // One product from each of two pages. Seeing both means both loads have finished.
        waitUntil(() -> shows(tab, "【收益凭证】财富稳盈1号") && shows(tab, "投顾组合服务"));
        assertNotNull(findText(tab, "经纪业务"));
        assertNotNull(findText(tab, "金融产品"));
        assertNotNull(findText(tab, "服务产品"));
    }

    @Test
    public void aResultOpensTheProductsPageByItsType() {
        ListView results = search("财富");
        // The keyword matches two products, and each row reads code, then name.
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("CF0001 财富稳盈1号", ((android.widget.TextView) results.getChildAt(0)).getText().toString());
        shadowOf(results).performItemClick(0);
        Intent product = started(main, ProRistInstructionActivity.class);
        assertEquals("CF0001", product.getStringExtra("prodCode"));
        // prodType "1" leads to ProRistInstructionActivity, and "2" below leads to
        // ProRistActivity. The type travels as a string.
        assertEquals("1", product.getStringExtra("prodType"));
        // Picking a result also closes the search layout.
        assertFalse(tab.findViewById(R.id.searchLayout).isShown());

        // A product code works as a keyword too.
        results = search("SV0002");
        shadowOf(results).performItemClick(0);
        product = started(main, ProRistActivity.class);
        assertEquals("SV0002", product.getStringExtra("prodCode"));
        assertEquals("2", product.getStringExtra("prodType"));
    }

    @Test
    public void noMatchAndNetworkErrorAreRowsThatOpenNothing() {
        ListView results = search("没有的产品");
        assertEquals("无匹配产品", ((android.widget.TextView) results.getChildAt(0)).getText().toString());
        shadowOf(results).performItemClick(0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the server stopped, the next request fails, and the list shows that failure as a
        // single message row.
        server.stop();
        results = search("财富");
        assertEquals("网络错误", ((android.widget.TextView) results.getChildAt(0)).getText().toString());
        shadowOf(results).performItemClick(0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
