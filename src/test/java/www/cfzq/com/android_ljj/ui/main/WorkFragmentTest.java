/*
 * Tests WorkFragment, which the main screen does not host, by adding it to a bare FragmentActivity
 * and checking its user card, work counts and helper grid. The test waits for the user's name and
 * for the counts to replace their "- -" placeholders before reading or tapping anything. Every
 * started activity is read from the host.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.my.ServiceOrderActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;
import www.cfzq.com.android_ljj.ui.work.WorkSummaryActivity;

/**
 * The old workbench (WorkFragment): no screen of the app hosts it (MainPagerAdapter has HomeFragment2 in its place),
 * so it is shown here in a plain activity: the stand-in's user card and work counts, and its helpers' screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void showsTheUserAndCountsAndOpensTheHelpers() {
        FragmentActivity host = launch(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its views exist for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkFragment()).commitNow();
        View work = host.findViewById(R.id.refreshLayout);
        ViewGroup counts = work.findViewById(R.id.workGridView);
        waitUntil(() -> shows(work, "张伟") && findText(counts, "- -") == null);
        assertFalse(work.findViewById(R.id.preTopLayout).isShown());
        assertEquals("长沙营业部", ((TextView) work.findViewById(R.id.userBranchTv)).getText().toString());
        assertEquals("2", ((TextView) counts.getChildAt(0).findViewById(R.id.noTv)).getText().toString());

        // The fourth count cell opens the summary at position 4, while the "more" entry opens
        // position 0.
        tap(counts.getChildAt(3));
        assertEquals(4, started(host, WorkSummaryActivity.class).getIntExtra("postion", -1));
        tap(work.findViewById(R.id.moerLayout));
        assertEquals(0, started(host, WorkSummaryActivity.class).getIntExtra("postion", -1));
        tap(work.findViewById(R.id.userLayout));
        started(host, QRCodeActivity.class);

        ViewGroup helpers = work.findViewById(R.id.helpGridView);
        // Helper cells 1 and 4 both open the client picker. Cell 5, the scanner, is checked after
        // the loop as a for-result start.
        Class<?>[] screens = {AppointmentActivity.class, SingleSelectClientActivity.class, SendSmsMsgActivity.class,
                ServiceOrderActivity.class, SingleSelectClientActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(helpers.getChildAt(i));
            started(host, screens[i]);
        }
        tap(helpers.getChildAt(5));
        assertEquals("com.mining.app.zxing.MipcaActivityCapture",
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
