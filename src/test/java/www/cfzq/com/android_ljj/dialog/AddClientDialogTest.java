/*
 * Logs in through the app's call, opens a client's detail screen, picks "添加到客户组" from its title
 * bar menu and works the dialog that follows. It then reads the groups.groupMembers table of
 * StubServer to see which groups the client ends up in. One test picks rows and confirms them. The
 * other first removes the store's groups for userId 10001, so a notice appears instead of the
 * list.
 */
package www.cfzq.com.android_ljj.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;

/** The client detail's menu entry "添加到客户组": the manager's groups as the server lists them for the client. */
@RunWith(RobolectricTestRunner.class)
public class AddClientDialogTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /** Opens the client's detail and picks "添加到客户组" from its title bar menu; the dialog that follows. */
    private Dialog openGroupPick(String clientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivty.class).putExtra("clientId", clientId);
        CustomerDetailsActivty screen = launch(CustomerDetailsActivty.class, intent);
        tap(rightButton(screen));
        // The menu is the latest dialog right after the tap, but its entries may arrive later,
        // hence the wait on its text.
        Dialog menu = ShadowDialog.getLatestDialog();
        waitUntil(() -> shows(menu.getWindow().getDecorView(), "添加到客户组"));
        tap(menu, "添加到客户组");
        // The group dialog counts as opened once the latest dialog is no longer the menu.
        waitUntil(() -> ShadowDialog.getLatestDialog() != menu);
        return ShadowDialog.getLatestDialog();
    }

    private List<String> groupsOf(String clientId) {
        List<String> groups = new ArrayList<>();
        // Locked as the other store users lock it. Group ids are collected in table order, so the
        // order of the expected list matters.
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
        // The wait ends when the list holds three rows, the groups the server lists for the
        // client.
        waitUntil(() -> list.getChildCount() == 3);

        // 新开户 is tapped twice, so the pick also covers a row chosen and then chosen again.
        tap(list, "高净值客户");
        tap(list, "重点客户");
        tap(list, "新开户");
        tap(list, "新开户");
        tap(dialog.findViewById(R.id.sure));

        assertFalse(dialog.isShowing());
        waitForToast("客户添加成功");
        List<String> expected = new ArrayList<>();
        expected.add("101");
        expected.add("102");
        // After confirming, the client's memberships must be exactly 101 and 102, in that order.
        assertEquals(expected, groupsOf("31000003"));
    }

    @Test
    public void aManagerWithoutGroupsIsToldToMakeOneFirst() throws Exception {
        synchronized (server.store()) {
            // Removes every group the store holds for userId 10001, so the dialog has no groups to
            // list.
            server.store().table("groups.clientGroups").removeIf(g -> "10001".equals(g.get("userId")));
        }
        Dialog notice = openGroupPick("31000003");
        assertNotNull(findText(notice.getWindow().getDecorView(), "您还没有客户分组，请先新建分组"));
        tap(notice.findViewById(R.id.sure));
        assertFalse(notice.isShowing());
        // The client still has exactly one membership after the notice is confirmed.
        assertEquals(1, groupsOf("31000003").size());
    }
}
