/*
 * Checks the achievements screen for two users. For the first, every section loads and each detail
 * link is then followed; the bar chart's drawn data is read from its private fields by reflection.
 * For the second, the chart has no data and fails, then rows are added to the server store and a
 * refresh is fired through SwipeRefreshLayout's private listener. The tests treat pull-to-refresh
 * being switched off as the sign that every section has loaded. While it stays enabled, some
 * section has failed.
 */
package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.MyAchimentClientListActivity;
import www.cfzq.com.android_ljj.ui.client.PredictIncomeClientListActivity;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;
import www.cfzq.com.android_ljj.view.chart.BarChart2;

/** The achievements screen as the "me" tab opens it (a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class MyAchmentActivityTest extends StandInTest {
    private static MyAchmentActivity open() {
        return launch(MyAchmentActivity.class);
    }

    private static String cell(MyAchmentActivity screen, int id) {
        // Each cell is an included layout, and its figure is read as formatted text from the numTv
        // inside it.
        return ((TextView) screen.findViewById(id).findViewById(R.id.numTv)).getText().toString();
    }

    /** What the bar chart draws: its labels, its values or its y-axis points. */
    private static Object field(Object of, String field) throws Exception {
        Field f = of.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(of);
    }

    private static String[] chart(BarChart2 bars, String field) throws Exception {
        // The named field must hold a String[], or the cast throws ClassCastException.
        return (String[]) field(bars, field);
    }

    @Test
    public void showsTheFourSectionsAndOpensTheirDetails() throws Exception {
        logIn("zhangwei", "abc12345");
        MyAchmentActivity screen = open();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // The wait ends once pull-to-refresh is switched off, which here means every section has
        // loaded.
        waitUntil(() -> !refresh.isEnabled());
        assertEquals("12,346", cell(screen, R.id.cell1));
        assertEquals("5,400", cell(screen, R.id.cell2));
        assertEquals("980", cell(screen, R.id.cell3));
        View root = screen.getWindow().getDecorView();
        assertEquals("5,000,000", ((TextView) screen.findViewById(R.id.totalAesstTv)).getText().toString());
        assertNotNull("the margin accounts' share", findText(root, "1,500,000"));
        assertNotNull("a trade row", findText(root, "1,200,001"));
        BarChart2 bars = screen.findViewById(R.id.barchart);
        assertArrayEquals("the last five months, oldest first", new String[]{"2024-02", "2024-03", "2024-04", "2024-05", "2024-06"}, chart(bars, "xLabels"));
        assertArrayEquals(new String[]{"12", "5", "20", "16", "9"}, chart(bars, "values"));
        // Each y-axis point is an object with a private Long field named value. The last point is
        // the top of the axis.
        Object[] axis = (Object[]) field(bars, "yAxisPoints");
        assertTrue("the y-axis covers the tallest bar", (Long) field(axis[axis.length - 1], "value") >= 20);

        tap(screen.findViewById(R.id.cell2));
        Intent clients = started(screen, PredictIncomeClientListActivity.class);
        assertEquals("market", clients.getStringExtra("items"));
        tap(screen.findViewById(R.id.LlKfClient));
        started(screen, MyAchimentClientListActivity.class);
        tap(screen.findViewById(R.id.achIv));
        Intent page = started(screen, CfWebViewActivity.class);
        String url = page.getStringExtra("url");
        // Stripping the asset-URL prefix leaves the path that AssetManager.open expects, and
        // try-with-resources closes the stream.
        try (InputStream in = screen.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes next() return the whole file as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>数据说明</title>"));
        }
    }

    @Test
    public void aSectionThatFailedIsLoadedAgainByPullingDown() throws Exception {
        // This user has no account-opening trend rows, so the chart section fails while the others
        // load.
        logIn("lina", "123456");
        MyAchmentActivity screen = open();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // The first cell and the 100,000 figure show that the other sections did load.
        waitUntil(() -> "800".equals(cell(screen, R.id.cell1)) && shows(screen.getWindow().getDecorView(), "100,000"));
        waitUntil(() -> true);
        assertTrue("no account-opening months yet: the chart failed", refresh.isEnabled());

        // Holds the store's lock while the rows go in, so any code that also locks the store sees
        // all five months or none of them.
        synchronized (server.store()) {
            for (String month : new String[]{"202401", "202402", "202403", "202404", "202405"}) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", "10002");
                row.put("date", month);
                row.put("amount", "3");
                server.store().table("me.openAccountTrend").add(row);
            }
        }
        // Reads the refresh listener the screen set on SwipeRefreshLayout from its private field
        // mListener. Calling onRefresh on it runs the screen's reload as a pull-down would,
        // without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> !refresh.isEnabled());
        // Refresh is switched off now that the chart has loaded, and the spinner has stopped as
        // well.
        assertFalse(refresh.isRefreshing());
    }
}
