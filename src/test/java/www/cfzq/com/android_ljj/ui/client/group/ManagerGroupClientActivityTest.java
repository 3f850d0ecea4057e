/*
 * Tests the member manager of one group, opened with the group id and name extras the management
 * screen passes. Members are ticked by tapping their rows. "删除" followed by the dialog's confirm
 * removes them from the server's member table. "添加客户" starts the multiple picker, whose picks,
 * found in the list or by initials search, are added to the group and shown without closing the
 * screen. setUp waits until the three seeded members show.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;

/** A group's members as ManagerClientFragment opens them: delete the picked ones, add through the picker. */
@RunWith(RobolectricTestRunner.class)
public class ManagerGroupClientActivityTest extends StandInTest {
    private ManagerGroupClientActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerGroupClientActivity.class)
                .putExtra("groupId", "101").putExtra("groupName", "重点客户");
        activity = launch(ManagerGroupClientActivity.class, intent);
        waitUntil(() -> shows(activity, "陈静") && shows(activity, "刘洋") && shows(activity, "王芳"));
    }

    @Test
    public void deletesTheTickedMembers() throws Exception {
        assertTrue(shows(activity, "重点客户"));
        // Tapping a row ticks it rather than opening anything, so two taps select two members for
        // deletion.
        tap(activity, "刘洋");
        tap(activity, "王芳");
        tap(activity, "删除");
        tap(dialog().findViewById(R.id.sure));
        waitUntil(() -> !shows(activity, "刘洋") && !shows(activity, "王芳"));
        // Of the three seeded members only the untouched one, id 31000004, is left.
        assertEquals(java.util.Arrays.asList("31000004"), members("101"));
        assertTrue(shows(activity, "陈静"));
    }

    @Test
    public void addsTheClientsPickedInTheMultiplePicker() throws Exception {
        tap(activity, "添加客户");
        Intent next = started(activity, MultSelectClientActivity.class);
        MultSelectClientActivity picker = launch(MultSelectClientActivity.class, next);
        waitUntil(() -> shows(picker, "高翔"));

        ((EditText) picker.findViewById(R.id.sbEt)).setText("zt");
        waitUntil(() -> shows(picker, "周婷"));
        tap(picker, "周婷");
        ((EditText) picker.findViewById(R.id.sbEt)).setText("");
        tap(picker, "高翔");
        tap(picker, "确定");

        // The picker closes on confirm, before the group's rows are checked.
        assertTrue(picker.isFinishing());
        // The three seeded members plus the two picked give five rows.
        waitUntil(() -> members("101").size() == 5 && shows(activity, "周婷") && shows(activity, "高翔"));
        assertTrue(members("101").containsAll(java.util.Arrays.asList("31000017", "31000008")));
        assertFalse(activity.isFinishing());
    }

    /**
     * Collects the client ids of one group's member rows in table order, holding the store's lock
     * while iterating.
     */
    private List<String> members(String groupId) {
        List<String> ids = new ArrayList<>();
        synchronized (server.store()) {
            for (Map<String, Object> m : server.store().table("groups.groupMembers")) {
                if (groupId.equals(m.get("groupId"))) {
                    ids.add(m.get("clientId").toString());
                }
            }
        }
        return ids;
    }
}
