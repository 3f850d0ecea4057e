/*
 * Tests the me tab, the fifth page of MainActivity: the user card loaded from the server, where
 * each row of its list leads, and how a to-do push clears the red dots. setUp logs in, launches
 * and switches to tab 4, so every test starts on the tab. processDot and tabDot find the
 * pending-approval dot on list row 3 and on the bottom bar's fifth entry. Both are read again on
 * each poll because the views change as data arrives.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.my.MyAchmentActivity;
import www.cfzq.com.android_ljj.ui.my.MyLikeActivity;
import www.cfzq.com.android_ljj.ui.my.PersonMsgActivity;
import www.cfzq.com.android_ljj.ui.my.SelectQRCodeActivity;
import www.cfzq.com.android_ljj.ui.my.ServiceOrderActivity;
import www.cfzq.com.android_ljj.ui.my.process.ProcessActivity;
import www.cfzq.com.android_ljj.ui.my.setting.SettingActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;

/** The me tab (MeFragment): the stand-in's user card and pending approvals (red dots), and each row's screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends StandInTest {
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        main = launch(MainActivity.class);
        tab = MainScreen.tab(main, 4);
    }

    private View processDot() {
        // findViewHolderForAdapterPosition gives null while row 3 is not laid out, so this is only
        // called once the list has shown its rows.
        return ((RecyclerView) tab.findViewById(R.id.meRecyclerView)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.redPointTv);
    }

    private View tabDot() {
        return ((ViewGroup) main.findViewById(R.id.footView)).getChildAt(4).findViewById(R.id.redPointTv);
    }

    @Test
    public void theUserCardAndRowsOpenTheirScreens() {
        // The dot shows only after the pending count has arrived, so waiting for it also waits for
        // the approvals load.
        waitUntil(() -> shows(tab, "张伟") && processDot().isShown());
        assertTrue(shows(tab, "长沙营业部") && shows(tab, "13800000001"));

        View card = tab.findViewById(R.id.userLayout);
        tap(card);
        started(main, QRCodeActivity.class);
        // A long press opens the QR code picker with the user's code id, while the plain tap above
        // opens the QR code screen.
        card.performLongClick();
        assertEquals("QR10001", started(main, SelectQRCodeActivity.class).getStringExtra("codeID"));

        RecyclerView rows = tab.findViewById(R.id.meRecyclerView);
        // Each index is a list row. A null entry means that row must start no activity.
        Class<?>[] screens = {null, null, MyAchmentActivity.class, ProcessActivity.class, MyLikeActivity.class,
                PersonMsgActivity.class, SettingActivity.class, null, SingleSelectClientActivity.class, ServiceOrderActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each row is scrolled into view and given a pass through waitUntil before tapRow
            // looks for its laid-out child.
            rows.scrollToPosition(i);
            waitUntil(() -> true);
            tapRow(rows, i);
            if (screens[i] == null) {
                // A null here also proves that the earlier rows left no extra intent in the queue.
                assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
            } else if (i == 8) {
                // Row 8 opens the client picker in its file mode.
                assertEquals("type_file", started(main, screens[i]).getStringExtra("type"));
            } else {
                started(main, screens[i]);
            }
        }
    }

    /** "更新小红点" (a to-do push) reloads the pending count: with none left both red dots go. */
    @Test
    public void aToDoPushReloadsThePendingCount() {
        waitUntil(() -> processDot().isShown() && tabDot().isShown());
        for (Map<String, Object> flow : server.store().table("me.flows")) {
            // With every flow's handler list emptied, no approval waits on the user, so the
            // reloaded count is zero.
            flow.put("handlerIds", new ArrayList<>());
        }
        // The server rows are changed before the event is posted, so the reload it triggers reads
        // the new count.
        EventBus.getDefault().post(new DataEvent("更新小红点"));
        waitUntil(() -> !processDot().isShown());
        // The bottom bar's dot follows the same count, so it is gone once the list dot is.
        assertFalse(tabDot().isShown());
    }
}
