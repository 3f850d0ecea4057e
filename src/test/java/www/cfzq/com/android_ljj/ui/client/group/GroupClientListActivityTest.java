/*
 * Tests the list of one group's clients, opened with the extras a row of the group list passes.
 * The title carries the group name with the count of clients shown, so each filter is checked both
 * by the title and by the names in the bound rows. The default order is by assets, a tap on the
 * sort header reorders by net fare, and the filter dialog narrows the group by risk level and a
 * minimum asset.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** A group's clients as a row of ClientGroupActivity opens them: by assets or fare, filtered. */
@RunWith(RobolectricTestRunner.class)
public class GroupClientListActivityTest extends StandInTest {
    private GroupClientListActivity activity;
    private TitleBar title;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        // the extras GroupClientListActivity.start puts, as a row of ClientGroupActivity calls it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupClientListActivity.class)
                .putExtra("titler", "重点客户").putExtra("groupId", "101");
        activity = launch(GroupClientListActivity.class, intent);
        title = activity.findViewById(R.id.titlebar);
        // Waits for both the title count and three bound rows, so each test starts with the whole
        // group loaded.
        waitUntil(() -> "重点客户(3)".equals(title.getTitle()) && names().size() == 3);
    }

    /**
     * Reads the client name of each bound row in display order. Rows without the name view are
     * skipped, so extra rows of the paging list add nothing, and only rows on screen are counted.
     */
    private List<String> names() {
        RecyclerView list = (RecyclerView) ((MorePageRecyclerView) activity.findViewById(R.id.loadRecyclerView)).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.clientNameTv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theGroupsClientsByAssetsThenByNetFare() throws Exception {
        assertEquals(java.util.Arrays.asList("刘洋", "王芳", "陈静"), names());
        // Tapping this header switches the sort to net fare; for this seed the expected order is
        // the reverse of the assets order.
        tap(activity.findViewById(R.id.rageLayout));
        waitUntil(() -> names().equals(java.util.Arrays.asList("陈静", "王芳", "刘洋")));
    }

    @Test
    public void theRiskLevelAndTheAssetRangeNarrowTheGroup() throws Exception {
        tap(activity.findViewById(R.id.filterLayout));
        Dialog filter = dialog();
        EditText min = filter.findViewById(R.id.minEdittext);
        // The hint confirms that the field is the dialog's minimum, which is set later.
        assertEquals("最小值", min.getHint().toString());
        waitUntil(() -> shows(filter.getWindow().getDecorView(), "稳健型"));
        tap(filter.getWindow().getDecorView(), "稳健型");
        tap(filter.getWindow().getDecorView(), "进取型");
        // Ticking two risk levels keeps clients of either level. One of the three falls outside
        // both, which leaves two.
        tap(filter.findViewById(R.id.confrimTv));
        waitUntil(() -> "重点客户(2)".equals(title.getTitle()) && names().equals(java.util.Arrays.asList("王芳", "陈静")));

        tap(activity.findViewById(R.id.filterLayout));
        // The same dialog object is reopened, so the risk ticks are expected to stay while a
        // minimum of 600000 drops one more client.
        min.setText("600000");
        tap(filter.findViewById(R.id.confrimTv));
        waitUntil(() -> "重点客户(1)".equals(title.getTitle()) && names().equals(java.util.Arrays.asList("王芳")));
    }
}
