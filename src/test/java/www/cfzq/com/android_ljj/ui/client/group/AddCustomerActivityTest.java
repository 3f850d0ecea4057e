/*
 * Drives the new-group screen: a name is typed, members are picked through
 * MultSelectClientActivity, and each save is checked against the server's tables. A name already
 * in use is refused with a toast and nothing is written. A fresh name finishes the screen and adds
 * one group row plus one member row per picked client. Both tests assume the seed holds four
 * groups.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;

/** A new group as ClientGroupActivity's menu opens it: a name, members from the picker, saved. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void aTakenNameIsRefusedAndANewOneIsSavedWithThePickedClients() throws Exception {
        AddCustomerActivity screen = launch(AddCustomerActivity.class);
        EditText name = screen.findViewById(R.id.et_client_name);
        name.setText("重点客户");
        tap(screen, "添加客户");
        // The screen starts the picker itself, so its intent is taken and launched by hand to keep
        // the same extras.
        Intent next = started(screen, MultSelectClientActivity.class);
        MultSelectClientActivity picker = launch(MultSelectClientActivity.class, next);
        waitUntil(() -> shows(picker, "陈静"));
        tap(picker, "陈静");
        tap(picker, "高翔");
        tap(picker, "确定");
        // The picked clients come back to the screen asynchronously and must show as its members
        // before saving.
        waitUntil(() -> shows(screen, "陈静") && shows(screen, "高翔"));

        tap(screen, "保存");
        waitForToast("已经存在同名客户组");
        // Four is the seeded group count; the refused save must leave it unchanged.
        assertEquals(4, server.store().table("groups.clientGroups").size());
        assertFalse(screen.isFinishing());

        name.setText("新客户组");
        tap(screen, "保存");
        waitUntil(screen::isFinishing);
        // Index 4 is the first row after the four seeded groups, which is the one this save
        // appended.
        Map<String, Object> added = server.store().table("groups.clientGroups").get(4);
        assertEquals("新客户组", added.get("groupName"));
        int members = 0;
        for (Map<String, Object> m : server.store().table("groups.groupMembers")) {
            // Counts the member rows that carry the new group's id; two picked clients must give
            // exactly two.
            members += added.get("groupId").equals(m.get("groupId")) ? 1 : 0;
        }
        assertEquals(2, members);
    }

    @Test
    public void aGroupWithoutANameIsRefusedWithTheServersMessage() throws Exception {
        AddCustomerActivity screen = launch(AddCustomerActivity.class);
        ((EditText) screen.findViewById(R.id.et_client_name)).setText("  ");
        tap(screen, "保存");
        waitForDialog("客户组名称不能为空");
        assertEquals(4, server.store().table("groups.clientGroups").size());
        assertFalse(screen.isFinishing());
    }
}
