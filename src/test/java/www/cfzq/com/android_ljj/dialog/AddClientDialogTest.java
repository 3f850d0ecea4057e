package www.cfzq.com.android_ljj.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.GroupListBean;

/** The client detail's "add to groups": the groups as the server lists them for the client. */
@RunWith(RobolectricTestRunner.class)
public class AddClientDialogTest {

    /** A tap on the group's name lands on its row, the view that listens. */
    private static void tapRow(ListView list, String name) throws Exception {
        UiWait.tap((View) UiWait.text(list, name).getParent());
    }

    @Test
    public void marksThePickedGroupsAndLeavesTheClientsOwnGroupsAlone() throws Exception {
        List<GroupListBean> groups = new Gson().fromJson("[{\"groupId\":\"G1\",\"groupName\":\"高净值\",\"exists\":\"1\"},"
                + "{\"groupId\":\"G2\",\"groupName\":\"两融意向\",\"exists\":\"0\"},"
                + "{\"groupId\":\"G3\",\"groupName\":\"新开户\",\"exists\":\"0\"}]",
                new TypeToken<List<GroupListBean>>() { }.getType());
        for (GroupListBean group : groups) {
            group.setDisable("1".equals(group.getExists()));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> sent = new ArrayList<>();
        AddClientDialog dialog = new AddClientDialog(activity);
        dialog.setOnSureListener(v -> {
            for (GroupListBean group : groups) {
                if (group.isSelect() && !group.isDisable()) {
                    sent.add(group.getGroupId());
                }
            }
        });
        dialog.setData(groups);
        dialog.show();
        ListView list = dialog.findViewById(R.id.list);
        UiWait.until("the group rows", () -> list.getChildCount() == 3);

        tapRow(list, "高净值");
        tapRow(list, "两融意向");
        tapRow(list, "新开户");
        tapRow(list, "新开户");
        UiWait.tap(dialog.findViewById(R.id.sure));

        assertFalse(groups.get(0).isSelect());
        assertTrue(groups.get(1).isSelect());
        assertFalse(groups.get(2).isSelect());
        assertEquals(1, sent.size());
        assertEquals("G2", sent.get(0));
        assertFalse(dialog.isShowing());
    }
}
