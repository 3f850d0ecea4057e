package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.customer.Screens.logIn;
import static www.cfzq.com.android_ljj.ui.customer.Screens.settle;
import static www.cfzq.com.android_ljj.ui.customer.Screens.shows;
import static www.cfzq.com.android_ljj.ui.customer.Screens.tap;
import static www.cfzq.com.android_ljj.ui.customer.Screens.until;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

/** The multiple picker as AddCustomerActivity opens it (the ids already picked in "cids"). */
@RunWith(RobolectricTestRunner.class)
public class MultSelectClientActivityTest {
    private StubServer server;
    private final List<ClientSelectEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(ClientSelectEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private MultSelectClientActivity open(String cids) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultSelectClientActivity.class).putExtra("cids", cids);
        MultSelectClientActivity picker = Robolectric.buildActivity(MultSelectClientActivity.class, intent).setup().get();
        until(() -> shows(picker, "陈静"));
        return picker;
    }

    private static void type(MultSelectClientActivity picker, String text) {
        ((EditText) picker.findViewById(R.id.sbEt)).setText(text);
        settle();
    }

    @Test
    public void searchesByInitialsAndFullPinyinAndReturnsThePickedClients() throws Exception {
        logIn(server, "zhangwei");
        MultSelectClientActivity picker = open("31000001,");

        type(picker, "zl");
        assertTrue(shows(picker, "朱琳"));
        assertFalse(shows(picker, "周婷"));
        type(picker, "wangfang");
        assertTrue(shows(picker, "王芳"));
        assertFalse(shows(picker, "杨磊"));
        type(picker, "yangl");
        assertTrue(shows(picker, "杨磊"));
        tap(picker, "杨磊");
        type(picker, "");

        assertTrue("chips of the already picked and the new one", shows(picker, "王芳") && shows(picker, "杨磊"));
        tap(picker, "确定");
        assertEquals(1, picked.size());
        List<String> ids = new ArrayList<>();
        for (ClientBean client : picked.get(0).clients) {
            ids.add(client.getClientId());
        }
        ids.sort(null);
        assertEquals(java.util.Arrays.asList("31000001", "31000005"), ids);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theEntryRowsOpenTheGroupAndPackagePickers() throws Exception {
        logIn(server, "zhangwei");
        MultSelectClientActivity picker = open(null);
        tap(picker, "选择客户包");
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SelectGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(next.getBooleanExtra("queryClientData", true));
    }

    @Test
    public void anotherManagerDoesNotGetTheCachedClients() throws Exception {
        logIn(server, "zhangwei");
        open(null).finish();
        logIn(server, "lina");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultSelectClientActivity.class);
        MultSelectClientActivity picker = Robolectric.buildActivity(MultSelectClientActivity.class, intent).setup().get();
        until(() -> shows(picker, "钱进") && shows(picker, "孔明"));
        assertFalse(shows(picker, "陈静"));
    }

    private MultSelectClientActivity openAs(String userName, String shown) throws Exception {
        logIn(server, userName);
        MultSelectClientActivity picker = Robolectric.buildActivity(MultSelectClientActivity.class).setup().get();
        until(() -> shows(picker, shown));
        return picker;
    }

    @Test
    public void withinTheMinuteTheClientsComeFromTheCache() throws Exception {
        openAs("lina", "钱进");
        openAs("zhangwei", "陈静");
        java.util.Map<String, Object> client = new java.util.LinkedHashMap<>();
        client.put("managerId", "10001");
        client.put("clientId", "31000009");
        client.put("clientName", "安娜");
        client.put("py", "anna");
        synchronized (server.store()) {
            server.store().table("client.clients").add(client);
        }
        assertFalse("the client added since is not read yet", shows(openAs("zhangwei", "陈静"), "安娜"));
        // the one-minute clock is the wall clock, which a test does not move: a change of manager reads again
        openAs("lina", "钱进");
        openAs("zhangwei", "安娜");
    }
}
