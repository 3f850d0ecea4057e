package www.cfzq.com.android_ljj.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.customer.Screens;

/** The client detail's menu entry "添加到客户组": the manager's groups as the server lists them for the client. */
@RunWith(RobolectricTestRunner.class)
public class AddClientDialogTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        Screens.logIn(server, "zhangwei");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the client's detail and picks "添加到客户组" from its title bar menu; the dialog that follows. */
    private Dialog openGroupPick(String clientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivty.class).putExtra("clientId", clientId);
        CustomerDetailsActivty screen = Robolectric.buildActivity(CustomerDetailsActivty.class, intent).setup().get();
        UiWait.tap(((ViewGroup) screen.findViewById(R.id.rightLayout)).getChildAt(0));
        Dialog menu = ShadowDialog.getLatestDialog();
        UiWait.until("the menu", () -> UiWait.text(menu.getWindow().getDecorView(), "添加到客户组") != null);
        ListView items = (ListView) UiWait.text(menu.getWindow().getDecorView(), "添加到客户组").getParent();
        shadowOf(items).performItemClick(2);
        UiWait.until("the groups", () -> ShadowDialog.getLatestDialog() != menu);
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on the group's name lands on its row, the view that listens. */
    private static void tapRow(ListView list, String name) {
        UiWait.tap((View) UiWait.text(list, name).getParent());
    }

    private List<String> groupsOf(String clientId) {
        List<String> groups = new ArrayList<>();
        synchronized (server.store()) {
            for (Map<String, Object> m : server.store().table("groups.groupMembers")) {
                if (clientId.equals(m.get("clientId"))) {
                    groups.add((String) m.get("groupId"));
                }
            }
        }
        return groups;
    }

    @Test
    public void addsTheClientToThePickedGroupsAndLeavesItsOwnGroupsAlone() throws Exception {
        Dialog dialog = openGroupPick("31000003");
        ListView list = dialog.findViewById(R.id.list);
        UiWait.until("the group rows", () -> list.getChildCount() == 3);

        tapRow(list, "高净值客户");
        tapRow(list, "重点客户");
        tapRow(list, "新开户");
        tapRow(list, "新开户");
        UiWait.tap(dialog.findViewById(R.id.sure));

        assertFalse(dialog.isShowing());
        UiWait.until("the confirmation", () -> ShadowToast.getLatestToast() != null);
        assertEquals("客户添加成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        List<String> expected = new ArrayList<>();
        expected.add("101");
        expected.add("102");
        assertEquals(expected, groupsOf("31000003"));
    }

    @Test
    public void aManagerWithoutGroupsIsToldToMakeOneFirst() throws Exception {
        synchronized (server.store()) {
            server.store().table("groups.clientGroups").removeIf(g -> "10001".equals(g.get("userId")));
        }
        Dialog notice = openGroupPick("31000003");
        assertNotNull(UiWait.text(notice.getWindow().getDecorView(), "您还没有客户分组，请先新建分组"));
        UiWait.tap(notice.findViewById(R.id.sure));
        assertFalse(notice.isShowing());
        assertEquals(1, groupsOf("31000003").size());
    }
}
