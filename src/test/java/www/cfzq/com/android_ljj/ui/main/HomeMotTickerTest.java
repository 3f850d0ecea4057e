/*
 * Checks the home tab's MOT ticker, an AdapterViewFlipper whose first page has two lines: one slot
 * for money coming in and one for money going out. Each test logs in. It may rewrite the server's
 * message rows before launch. Then ticker polls the adapter's first page until the chosen slot has
 * left its placeholder text. The second test raises only the outflow rows to level T0, so the
 * inflow slot keeps its placeholder.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** The home tab's real-time MOT ticker: the stand-in's money moves, newest first, or one move in its own slot beside the other slot's placeholder. */
@RunWith(RobolectricTestRunner.class)
public class HomeMotTickerTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /**
     * The two lines of the ticker's first page once the line of this slot is not a placeholder any more. The page is
     * drawn by the flipper's adapter: under Robolectric the stand-in's answer can come before the first layout, and then
     * the flipper (which redraws only when the count changes) keeps no page on screen.
     */
    private static String[] ticker(int slot) {
        View home = MainScreen.fragment(launch(MainActivity.class), 0).getView();
        AdapterViewFlipper flipper = home.findViewById(R.id.motRecyclerView);
        String[] lines = new String[2];
        // Each poll builds a fresh page from the adapter instead of reading the flipper's
        // children, because the flipper may hold no child page at all. The lines array lets the
        // lambda hand both texts back out.
        waitUntil(() -> {
            View page = flipper.getAdapter().getView(0, null, flipper);
            lines[0] = ((TextView) page.findViewById(R.id.motDes1Tv)).getText().toString();
            lines[1] = ((TextView) page.findViewById(R.id.motDes2Tv)).getText().toString();
            // Only the requested slot decides when to stop. The other slot may still show its
            // placeholder, as the outflow test expects.
            return !lines[slot].startsWith("您名下客户暂无");
        });
        return lines;
    }

    @Test
    public void twoMovesOrMoreReplaceThePlaceholders() {
        String[] lines = ticker(0);
        assertEquals("客户王芳转入资金 50,000.00 元", lines[0]);
        assertEquals("客户李强转入资金 200,000.00 元", lines[1]);
    }

    @Test
    public void aSingleOutflowTakesTheOutflowSlot() {
        for (Map<String, Object> mot : server.store().table("messages.motMsgs")) {
            // This has to run before ticker launches the activity, so that the home tab reads the
            // changed rows. Afterwards only rows with typeId 9002 are at T0, and the expected
            // lines show that only that outflow reaches the ticker.
            mot.put("level", "9002".equals(mot.get("typeId")) ? "T0" : "T1");
        }
        String[] lines = ticker(1);
        assertEquals("您名下客户暂无资金转入", lines[0]);
        assertEquals("客户王芳转出资金 12,000.00 元", lines[1]);
    }
}
