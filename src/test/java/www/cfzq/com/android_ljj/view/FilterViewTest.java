/*
 * Builds a FilterView in a bare activity against a StubServer that is started for each test and
 * stopped after it, and counts confirm taps through the sure listener. Each test sets the two tab
 * labels and registers one dictionary code per side. It then opens a side by tapping leftLl or
 * rightLl, taps chips by their text and confirms. getLeftSelectData and getRightSelectData map
 * each code to the picked keys: joined by commas when several are picked, or empty after a reset.
 * In these tests, a side added with addRightFilterItem and true keeps only its latest pick.
 */
package www.cfzq.com.android_ljj.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import www.cfzq.com.android_ljj.R;

/** The booking lists' two-tab filter, set up as OrderCustomerFragment sets it for each list. */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {
    private StubServer server;
    private FilterView filter;
    private int confirmations;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        filter = new FilterView(activity);
        activity.setContentView(filter);
        // Counting confirmations lets a test prove the listener fired once for each confirm tap.
        filter.setOnSureListener(v -> confirmations++);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits until the dictionaries have come back and the status frame shows the panel. */
    private void loaded() throws Exception {
        // The progress layout hides once the dictionaries arrive. The short loop after it gives
        // queued work five more turns, each a waitUntil pass followed by a 20 ms sleep, before any
        // chip is looked up.
        View progress = filter.findViewById(R.id.customProgressLayout);
        waitUntil(() -> progress.getVisibility() != View.VISIBLE);
        for (int i = 0; i < 5; i++) {
            waitUntil(() -> true);
            Thread.sleep(20);
        }
    }

    private TextView chip(String text) throws Exception {
        // Waits until the text shows anywhere inside the filter, then returns the TextView that
        // carries it.
        waitUntil(() -> shows(filter, text));
        return findText(filter, text);
    }

    @Test
    public void bookedClientsReturnTheCrmKeysPickedOnEachTab() throws Exception {
        filter.setLabels("匹配状态", "预约类型");
        filter.setIsCrmDicts(true);
        filter.addLeftFilter("", "GXGL_YYZT");
        filter.addRightFilter("", "busi_type_rel");
        loaded();

        tap(filter.findViewById(R.id.leftLl));
        tap(chip("已匹配"));
        tap(filter.findViewById(R.id.confrimTv));
        assertEquals(1, confirmations);
        // 已匹配 must map to key 1 in the dictionary the server returns for GXGL_YYZT.
        assertEquals("1", filter.getLeftSelectData().get("GXGL_YYZT"));
        assertTrue(((TextView) filter.findViewById(R.id.leftTv)).isSelected());
        // After confirming, the panel is INVISIBLE, not GONE, and the confirmed side's label stays
        // selected.
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.animLlView).getVisibility());

        tap(filter.findViewById(R.id.rightLl));
        tap(chip("两融"));
        tap(chip("金融产品"));
        tap(filter.findViewById(R.id.confrimTv));
        // Two picks on this multi-choice side are joined in tap order as 2,3.
        assertEquals("2,3", filter.getRightSelectData().get("busi_type_rel"));
        assertTrue(((TextView) filter.findViewById(R.id.rightTv)).isSelected());
        // Confirming the right side clears the left label's selection, so only the last confirmed
        // side is marked.
        assertFalse(((TextView) filter.findViewById(R.id.leftTv)).isSelected());
    }

    @Test
    public void inTransitClientsPickOneApplyDateFromTheAppDictionary() throws Exception {
        filter.setLabels("开户状态", "申请日期");
        filter.addLeftFilter("", "LATENT_CLIENT_STATUS");
        filter.addRightFilterItem("", "APPLY_DATE", true);
        loaded();

        tap(filter.findViewById(R.id.rightLl));
        tap(chip("近一周"));
        // On this single-choice side the second tap replaces the first, leaving only 近一月's key,
        // 30.
        tap(chip("近一月"));
        tap(filter.findViewById(R.id.confrimTv));
        assertEquals("30", filter.getRightSelectData().get("APPLY_DATE"));

        tap(filter.findViewById(R.id.leftLl));
        tap(chip("待审核"));
        tap(chip("开户成功"));
        // Reset clears the left picks, so its code maps to an empty string, while the right side
        // keeps the 30 confirmed earlier.
        tap(filter.findViewById(R.id.resverTv));
        tap(filter.findViewById(R.id.confrimTv));
        assertEquals("", filter.getLeftSelectData().get("LATENT_CLIENT_STATUS"));
        assertEquals("30", filter.getRightSelectData().get("APPLY_DATE"));
    }

    /** Opened before its options have come, the panel shows them when they come, and one date is picked. */
    @Test
    public void aPanelOpenedBeforeItsOptionsComeShowsThemSingleChoice() throws Exception {
        filter.setLabels("开户状态", "申请日期");
        synchronized (server.store()) { // the stand-in answers only after the tab is tapped
            // Once the lock is released, the options arrive in a panel that is already open, and
            // chip() waits for them to show.
            filter.addRightFilterItem("", "APPLY_DATE", true);
            tap(filter.findViewById(R.id.rightLl));
        }
        tap(chip("近一周"));
        tap(chip("近一月"));
        tap(filter.findViewById(R.id.confrimTv));
        assertEquals("30", filter.getRightSelectData().get("APPLY_DATE"));
    }
}
