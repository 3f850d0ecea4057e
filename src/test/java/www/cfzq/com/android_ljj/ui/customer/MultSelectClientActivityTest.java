/*
 * Tests the multiple client picker. Around each test the instance registers on the default
 * EventBus and collects every ClientSelectEvent the picker posts, so the result of "确定" is read
 * from those events. The tests cover ids passed in "cids" being returned with the newly tapped
 * ones, the entry row opening the package picker, and the client cache, which is kept per manager
 * and reused within a minute.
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
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

/** The multiple picker as AddCustomerActivity opens it (the ids already picked in "cids"). */
@RunWith(RobolectricTestRunner.class)
public class MultSelectClientActivityTest extends StandInTest {
    /**
     * onPicked fills this on each post; every test gets a new instance, so it starts empty.
     */
    private final List<ClientSelectEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(ClientSelectEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() {
        // Registering before the picker confirms makes sure its event is caught. tearDown
        // unregisters so later events never reach a finished instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private MultSelectClientActivity open(String cids) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultSelectClientActivity.class).putExtra("cids", cids);
        MultSelectClientActivity picker = launch(MultSelectClientActivity.class, intent);
        waitUntil(() -> shows(picker, "陈静"));
        return picker;
    }

    /** Searching by initials and full pinyin: SingleSelectClientActivityTest. */
    @Test
    public void theClientsAlreadyPickedAndTheOnesTappedNowAreReturnedTogether() throws Exception {
        logIn("zhangwei", "abc12345");
        // The one id in "cids" shows as an already-picked chip; the trailing comma is passed as
        // the activity receives it.
        MultSelectClientActivity picker = open("31000001,");
        tap(picker, "陈静");
        assertTrue("the chip of the already picked one", shows(picker, "王芳"));
        tap(picker, "确定");
        // One confirm posts exactly one event.
        assertEquals(1, picked.size());
        List<String> ids = new ArrayList<>();
        for (ClientBean client : picked.get(0).clients) {
            ids.add(client.getClientId());
        }
        // Sorted because the order of already-picked and newly tapped clients in the event is not
        // asserted.
        ids.sort(null);
        assertEquals(java.util.Arrays.asList("31000001", "31000004"), ids);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theEntryRowsOpenTheGroupAndPackagePickers() throws Exception {
        logIn("zhangwei", "abc12345");
        MultSelectClientActivity picker = open(null);
        tap(picker, "选择客户包");
        Intent next = started(picker, SelectGroupActivity.class);
        assertEquals(1, next.getIntExtra("type", -1));
        // The default is true, so this only fails if the extra is explicitly false.
        assertTrue(next.getBooleanExtra("queryClientData", true));
    }

    @Test
    public void anotherManagerDoesNotGetTheCachedClients() throws Exception {
        logIn("zhangwei", "abc12345");
        // The first manager's load fills the cache before the manager changes.
        open(null).finish();
        logIn("lina", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultSelectClientActivity.class);
        MultSelectClientActivity picker = launch(MultSelectClientActivity.class, intent);
        waitUntil(() -> shows(picker, "钱进") && shows(picker, "孔明"));
        assertFalse(shows(picker, "陈静"));
    }

    private MultSelectClientActivity openAs(String userName, String shown) throws Exception {
        // Chooses the password by user and waits for a client expected on that manager's list.
        logIn(userName, "lina".equals(userName) ? "123456" : "abc12345");
        MultSelectClientActivity picker = launch(MultSelectClientActivity.class);
        waitUntil(() -> shows(picker, shown));
        return picker;
    }

    @Test
    public void withinTheMinuteTheClientsComeFromTheCache() throws Exception {
        openAs("lina", "钱进");
        // Reading one manager and then the other makes this manager's list a fresh read.
        openAs("zhangwei", "陈静");
        java.util.Map<String, Object> client = new java.util.LinkedHashMap<>();
        client.put("managerId", "10001");
        client.put("clientId", "31000009");
        client.put("clientName", "安娜");
        client.put("py", "anna");
        // Adds a client for manager 10001 straight into the store, under its lock, after that
        // read.
        synchronized (server.store()) {
            server.store().table("client.clients").add(client);
        }
        // Within the minute the list still comes from the cache, so the added client is missing.
        assertFalse("the client added since is not read yet", shows(openAs("zhangwei", "陈静"), "安娜"));
        // the one-minute clock is the wall clock, which a test does not move: a change of manager reads again
        openAs("lina", "钱进");
        // After the switch back, the list is read again and includes the added client.
        openAs("zhangwei", "安娜");
    }
}
