package www.cfzq.com.android_ljj.ui.client.group;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.ui.customer.Screens.logIn;
import static www.cfzq.com.android_ljj.ui.customer.Screens.settle;
import static www.cfzq.com.android_ljj.ui.customer.Screens.tap;
import static www.cfzq.com.android_ljj.ui.customer.Screens.texts;
import static www.cfzq.com.android_ljj.ui.customer.Screens.until;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** A group's clients as a row of ClientGroupActivity opens them: by assets or fare, filtered. */
@RunWith(RobolectricTestRunner.class)
public class GroupClientListActivityTest {
    private StubServer server;
    private ActivityController<GroupClientListActivity> controller;
    private GroupClientListActivity activity;
    private TitleBar title;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        logIn(server, "zhangwei");
        // the extras GroupClientListActivity.start puts, as a row of ClientGroupActivity calls it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupClientListActivity.class)
                .putExtra("titler", "重点客户").putExtra("groupId", "101");
        controller = Robolectric.buildActivity(GroupClientListActivity.class, intent).setup();
        activity = controller.get();
        title = activity.findViewById(R.id.titlebar);
        until(() -> "重点客户(3)".equals(title.getTitle()));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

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
        activity.findViewById(R.id.rageLayout).performClick();
        until(() -> names().equals(java.util.Arrays.asList("陈静", "王芳", "刘洋")));
    }

    @Test
    public void theRiskLevelAndTheAssetRangeNarrowTheGroup() throws Exception {
        activity.findViewById(R.id.filterLayout).performClick();
        settle();
        Dialog filter = ShadowDialog.getLatestDialog();
        EditText min = filter.findViewById(R.id.minEdittext);
        assertEquals("最小值", min.getHint().toString());
        until(() -> !texts(filter.getWindow().getDecorView(), "稳健型").isEmpty());
        tap(filter.getWindow().getDecorView(), "稳健型");
        tap(filter.getWindow().getDecorView(), "进取型");
        filter.findViewById(R.id.confrimTv).performClick();
        until(() -> "重点客户(2)".equals(title.getTitle()) && names().equals(java.util.Arrays.asList("王芳", "陈静")));

        activity.findViewById(R.id.filterLayout).performClick();
        settle();
        min.setText("600000");
        filter.findViewById(R.id.confrimTv).performClick();
        until(() -> "重点客户(1)".equals(title.getTitle()) && names().equals(java.util.Arrays.asList("王芳")));
    }
}
