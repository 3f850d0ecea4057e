/*
 * Tests the new-share detail screen, opened the way the calendar opens it: comma-separated stock
 * codes and a yyyyMMdd date. It waits for one card per code and checks the company title, the date
 * in yyyy-MM-dd and the passed code. It then taps the first card's company row and expects only
 * that card's description to show.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class StockDesActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /**
     * Looks the TextView up under the given root, so the same id can be read from one chosen card
     * or sub-item.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysNewSharesAndOpensACardsCompanyText() throws Exception {
        // as the calendar opens it: the codes of the day's new stocks, and the day
        Intent intent = new Intent(APP.getInstance(), StockDesActivity.class)
                .putExtra("stockCodes", "732101,754001").putExtra("date", "20240305");
        StockDesActivity activity = launch(StockDesActivity.class, intent);
        final RecyclerView cards = find(activity.findViewById(R.id.recyclerView), RecyclerView.class);
        waitUntil(() -> cards.getChildCount() == 2);
        View first = cards.getChildAt(0);
        // The title carries the listed company's own code, 603101, while the passed code 732101
        // shows in item2.
        assertEquals("财信发展(603101)", text(first, R.id.companyTv));
        // The passed date 20240305 is shown as 2024-03-05.
        assertEquals("2024-03-05", text(first.findViewById(R.id.item1), R.id.text2Tv));
        assertEquals("732101", text(first.findViewById(R.id.item2), R.id.text4Tv));
        assertEquals("湘财转债(113001)", text(cards.getChildAt(1), R.id.companyTv));
        // Descriptions start hidden.
        assertEquals(View.GONE, first.findViewById(R.id.desTv).getVisibility());

        tap(first.findViewById(R.id.companyLayout));
        // The description appears after the tap has been handled, so the test waits; the second
        // card must stay collapsed.
        waitUntil(() -> cards.getChildAt(0).findViewById(R.id.desTv).getVisibility() == View.VISIBLE);
        assertEquals("主营新能源材料。", text(cards.getChildAt(0), R.id.desTv));
        assertEquals(View.GONE, cards.getChildAt(1).findViewById(R.id.desTv).getVisibility());
    }
}
