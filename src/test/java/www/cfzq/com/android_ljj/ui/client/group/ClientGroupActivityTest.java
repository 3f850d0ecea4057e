package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.customer.Screens.logIn;
import static www.cfzq.com.android_ljj.ui.customer.Screens.settle;
import static www.cfzq.com.android_ljj.ui.customer.Screens.shows;
import static www.cfzq.com.android_ljj.ui.customer.Screens.tap;
import static www.cfzq.com.android_ljj.ui.customer.Screens.texts;
import static www.cfzq.com.android_ljj.ui.customer.Screens.until;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;

/** The client groups as the customer tab opens them: the list, its menu, a row's clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientGroupActivityTest {
    private StubServer server;
    private ActivityController<ClientGroupActivity> controller;
    private ClientGroupActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        logIn(server, "zhangwei");
        controller = Robolectric.buildActivity(ClientGroupActivity.class).setup();
        activity = controller.get();
        until(() -> shows(activity, "重点客户") && shows(activity, "高净值客户") && shows(activity, "新开户"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Opens the title bar's menu and picks the item. */
    private Intent menu(String item) {
        ((ViewGroup) activity.findViewById(R.id.rightLayout)).getChildAt(0).performClick();
        settle();
        View row = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).get(0);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theGroupsShowTheirSizesAndARowOpensThatGroupsClients() {
        assertTrue(shows(activity, "(3)") && shows(activity, "(2)") && shows(activity, "(1)"));
        assertTrue("another manager's group", !shows(activity, "我的客户"));
        tap(activity, "高净值客户");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupClientListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("高净值客户", next.getStringExtra("titler"));
        assertEquals("102", next.getStringExtra("groupId"));
    }

    @Test
    public void theMenuOpensGroupSmsAndGroupManagement() {
        assertEquals(SendSmsMsgActivity.class.getName(), menu("短信群发").getComponent().getClassName());
        assertEquals(ManagerClientActivity.class.getName(), menu("管理客户组").getComponent().getClassName());
    }

    @Test
    public void aGroupAddedFromTheMenuShowsInTheList() throws Exception {
        Intent add = menu("新增客户组");
        assertEquals(AddCustomerActivity.class.getName(), add.getComponent().getClassName());
        AddCustomerActivity screen = Robolectric.buildActivity(AddCustomerActivity.class, add).setup().get();
        until(() -> shows(screen, "添加客户"));
        ((EditText) screen.findViewById(R.id.et_client_name)).setText("理财客户");
        tap(screen, "保存");
        until(screen::isFinishing);
        until(() -> shows(activity, "理财客户") && shows(activity, "(0)"));
        assertTrue(shows(activity, "重点客户"));
    }

    @Test
    public void groupsThatCouldNotBeReadAreReadAgainOnRetry() throws Exception {
        server.stop();
        ActivityController<ClientGroupActivity> offline = Robolectric.buildActivity(ClientGroupActivity.class).setup();
        try {
            until(() -> shows(offline.get(), "网络不给力，点击重试"));
            assertFalse(shows(offline.get(), "重点客户"));
            server = StubServer.start();
            logIn(server, "zhangwei");
            tap(offline.get(), "网络不给力，点击重试");
            until(() -> shows(offline.get(), "重点客户") && shows(offline.get(), "新开户"));
        } finally {
            offline.pause().stop().destroy();
        }
    }
}
