/*
 * Covers the group management screen. In normal mode a tapped group starts the members manager
 * with its id and name. "编辑" switches to edit mode, where a tap opens a rename dialog and a row's
 * delete view, confirmed in a popup, removes the group from the server table. Dragging is driven
 * by calling the list's drop listener directly, and the stored sort values are read back to
 * confirm the new order.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mobeta.android.dslv.DragSortListView;

import java.lang.reflect.Field;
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

/** Managing groups as ClientGroupActivity's menu opens it: list, rename, delete, drag to sort. */
@RunWith(RobolectricTestRunner.class)
public class ManagerClientActivityTest extends StandInTest {
    private ManagerClientActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        activity = launch(ManagerClientActivity.class);
        waitUntil(() -> shows(activity, "重点客户") && shows(activity, "新开户"));
    }

    @Test
    public void aGroupOpensItsMembersManager() {
        tap(activity, "高净值客户");
        Intent next = started(activity, ManagerGroupClientActivity.class);
        assertEquals("102", next.getStringExtra("groupId"));
        assertEquals("高净值客户", next.getStringExtra("groupName"));
    }

    @Test
    public void editModeRenamesAndDeletesGroups() throws Exception {
        tap(activity, "编辑");
        // mangerTitler is read as it stands; its changed title shows that edit mode is on.
        waitUntil(() -> "编辑客户组".equals(activity.mangerTitler.getTitle()) && shows(activity, "新开户"));

        tap(activity, "高净值客户");
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("VIP客户");
        tap(rename.findViewById(R.id.sure));
        waitUntil(() -> shows(activity, "VIP客户"));
        assertEquals("VIP客户", group("102").get("groupName"));

        // The row is the parent of the name text, so the delete view found is that group's own and
        // no other row's.
        View row = (View) findText(activity, "新开户").getParent();
        tap(row.findViewById(R.id.deleteView));
        // The confirmation is a popup window, not a dialog, so its content view is taken from the
        // application's shadow and tapped.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        waitUntil(() -> !shows(activity, "新开户"));
        // null means no row with id 103 is left in the table.
        assertEquals(null, group("103"));
        assertTrue(shows(activity, "重点客户"));
    }

    @Test
    public void aDraggedGroupMovesAndTheOthersShift() throws Exception {
        tap(activity, "编辑");
        waitUntil(() -> shows(activity, "新开户") && activity.findViewById(R.id.listView) != null);
        DragSortListView list = activity.findViewById(R.id.listView);
        // The drop listener is private in DragSortListView, so it is read by reflection to finish
        // a drag without touch events.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        // what the list hands the app when "重点客户" is dropped on the last row
        ((DragSortListView.DropListener) drop.get(list)).drop(0, 2);
        // Moving position 0 to 2 puts the first group last and shifts the other two up: 101, 102,
        // 103 becomes 102, 103, 101.
        waitUntil(() -> order().equals(java.util.Arrays.asList("102", "103", "101")));
        assertFalse(activity.isFinishing());
    }

    /**
     * Scans the stored groups for the id and returns null when none matches, which the delete
     * check relies on.
     */
    private Map<String, Object> group(String id) {
        for (Map<String, Object> g : server.store().table("groups.clientGroups")) {
            if (id.equals(g.get("groupId"))) {
                return g;
            }
        }
        return null;
    }

    private List<String> order() {
        List<Map<String, Object>> groups = new ArrayList<>();
        // The store is locked while copying, so a write made while serving a request cannot change
        // the table mid-iteration.
        synchronized (server.store()) {
            for (Map<String, Object> g : server.store().table("groups.clientGroups")) {
                // Only the groups of user "10001" are ordered; other managers' rows are left out.
                if ("10001".equals(g.get("userId"))) {
                    groups.add(g);
                }
            }
        }
        // Sort values are compared as doubles, so integer and decimal stored numbers order alike.
        groups.sort((a, b) -> Double.compare(((Number) a.get("sort")).doubleValue(), ((Number) b.get("sort")).doubleValue()));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            ids.add(g.get("groupId").toString());
        }
        return ids;
    }
}
