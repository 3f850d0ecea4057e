/*
 * Checks SelectGroupActivity in its two modes: as a group picker, whose confirm expands the ticked
 * groups into their member clients, and as a package picker for a booking, which hands back the
 * packages themselves. Both event types land in one list, so a test can tell which kind arrived
 * first. Before each test the user is signed in and the shared selection emptied, so no picks
 * carry over. open launches the screen and waits for a known row before anything is tapped.
 */
package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientGroupSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.helper.SelectedClients;

/** Groups and packages as the multiple picker's entry rows and the booking picker open them. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupActivityTest extends StandInTest {
    /**
     * Holds both event types in arrival order; the casts at index 0 fail if the other kind came
     * first.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onClients(ClientSelectEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onGroups(ClientGroupSelectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        // The shared selection outlives a single screen, so it is emptied to keep an earlier
        // test's clients out of this result.
        SelectedClients.getInstance().clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SelectGroupActivity open(Intent intent, String shown) throws Exception {
        SelectGroupActivity screen = launch(SelectGroupActivity.class, intent);
        // A visible row means the list has loaded before any tap.
        waitUntil(() -> shows(screen, shown));
        return screen;
    }

    @Test
    public void theMembersOfTheTickedGroupsComeBackAsClients() throws Exception {
        // SelectGroupActivity.start(context, 0) from the multiple picker's first entry row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGroupActivity.class).putExtra("type", 0);
        SelectGroupActivity screen = open(intent, "高净值客户");
        // The bracketed numbers are the member counts shown beside the group names.
        assertTrue(shows(screen, "选择客户组") && shows(screen, "(3)") && shows(screen, "(2)"));

        tap(screen, "重点客户");
        tap(screen, "新开户");
        tap(screen, "确定");
        // The event arrives later than the confirm tap, so the test waits for it instead of
        // reading at once.
        waitUntil(() -> !events.isEmpty());

        List<String> ids = new ArrayList<>();
        for (ClientBean client : ((ClientSelectEvent) events.get(0)).clients) {
            ids.add(client.getClientName());
        }
        ids.sort(null);
        // Two ticked groups yield four names, sorted so the groups' member order does not matter.
        assertEquals(java.util.Arrays.asList("刘洋", "王芳", "赵敏", "陈静"), ids);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forABookingThePickedPackagesThemselvesComeBack() throws Exception {
        // SelectClientGPPActivty: SelectGroupActivity.startWithQuery(context, 1, false)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGroupActivity.class)
                .putExtra("type", 1).putExtra("queryClientData", false);
        SelectGroupActivity screen = open(intent, "VIP服务包");
        assertTrue(shows(screen, "选择客户包") && shows(screen, "投顾服务包"));

        tap(screen, "VIP服务包");
        tap(screen, "确定");
        // Read without waiting, so in this mode the event has to be posted by the time the confirm
        // tap returns.
        ClientGroupSelectEvent event = (ClientGroupSelectEvent) events.get(0);
        assertTrue(event.isPack());
        // Exactly the one ticked package comes back, carrying its own id and pack size.
        assertEquals(1, event.getGroups().size());
        assertEquals("302", event.getGroups().get(0).getId());
        assertEquals(3, event.getGroups().get(0).getPackSize());
        assertFalse(events.get(0) instanceof ClientSelectEvent);
    }
}
