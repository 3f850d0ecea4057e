/*
 * Exercises the group list. setUp waits until the logged-in manager's three seeded groups show,
 * each with its member count in brackets. The title bar's menu starts group SMS, group management
 * or the add screen. A tapped row starts GroupClientListActivity with the group's title and id. A
 * group added through the menu comes back into the list with a count of zero, and a failed load
 * offers a retry that reads the groups again once the server is back.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;

/** The client groups as the customer tab opens them: the list, its menu, a row's clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientGroupActivityTest extends StandInTest {
    private ClientGroupActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        activity = launch(ClientGroupActivity.class);
        waitUntil(() -> shows(activity, "重点客户") && shows(activity, "高净值客户") && shows(activity, "新开户"));
    }

    /** Opens the title bar's menu and picks the item. */
    private Intent menu(String item) {
        tap(rightButton(activity));
        tap(dialog(), item);
        // Returns and consumes the started intent, so each call of menu sees only the activity its
        // own pick started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theGroupsShowTheirSizesAndARowOpensThatGroupsClients() {
        // The bracketed numbers are the member counts of the three seeded groups: three, two and
        // one.
        assertTrue(shows(activity, "(3)") && shows(activity, "(2)") && shows(activity, "(1)"));
        assertTrue("another manager's group", !shows(activity, "我的客户"));
        tap(activity, "高净值客户");
        Intent next = started(activity, GroupClientListActivity.class);
        // The extra keys, "titler" included, are the ones GroupClientListActivityTest puts when it
        // builds the same intent.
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
        AddCustomerActivity screen = launch(AddCustomerActivity.class, add);
        waitUntil(() -> shows(screen, "添加客户"));
        ((EditText) screen.findViewById(R.id.et_client_name)).setText("理财客户");
        tap(screen, "保存");
        waitUntil(screen::isFinishing);
        // The new group has no members, so its count shows as (0) once the list reloads after the
        // add screen finishes.
        waitUntil(() -> shows(activity, "理财客户") && shows(activity, "(0)"));
        assertTrue(shows(activity, "重点客户"));
    }

    @Test
    public void groupsThatCouldNotBeReadAreReadAgainOnRetry() throws Exception {
        // Stopping the server makes the first load fail, so the retry row shows instead of groups.
        server.stop();
        ClientGroupActivity offline = launch(ClientGroupActivity.class);
        waitUntil(() -> shows(offline, "网络不给力，点击重试"));
        assertFalse(shows(offline, "重点客户"));
        // A new server is started and assigned to the field, and the login is repeated against it
        // before the retry is tapped.
        server = StubServer.start();
        logIn("zhangwei", "abc12345");
        tap(offline, "网络不给力，点击重试");
        waitUntil(() -> shows(offline, "重点客户") && shows(offline, "新开户"));
    }
}
