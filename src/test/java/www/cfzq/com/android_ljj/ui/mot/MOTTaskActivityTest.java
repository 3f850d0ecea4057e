package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.column;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.find;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.layOut;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.logIn;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

@RunWith(RobolectricTestRunner.class)
public class MOTTaskActivityTest {
    private StubServer server;
    private Activity tasks;
    private RecyclerView list;

    /** Opened from the message tab's MOT row, as MOTTaskActivity.start does: all of the user's MOT to-dos. */
    @Before
    public void setUp() {
        server = StubServer.start();
        logIn("zhangwei", "abc12345");
        tasks = Robolectric.buildActivity(MOTTaskActivity.class).setup().get();
        list = (RecyclerView) ((BaseListView<?, ?, ?>) tasks.findViewById(R.id.motTaskRecyclerView)).getListView();
        waitUntil(() -> column(list, R.id.typeTv).size() == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheUsersMotToDosNewestFirst() {
        assertEquals(Arrays.asList("资金转入", "资金转入", "资金转出", "客户生日", "证件到期"), column(list, R.id.typeTv));
        assertEquals("王芳(C1001)", column(list, R.id.clientNameContent).get(0));
        assertEquals("2024-03-18  10:15:00", column(list, R.id.motDate).get(0));
    }

    /** The filter page offers the types as chips; the chips picked there narrow the list. */
    @Test
    public void theTypesPickedInTheFilterNarrowTheList() {
        tasks.findViewById(R.id.motFlatTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toFilter = shadowOf(tasks).getNextStartedActivityForResult().intent;
        assertEquals(MOTTaskFilterActivity.class.getName(), toFilter.getComponent().getClassName());
        assertNull(toFilter.getStringExtra("typeId"));

        ActivityController<MOTTaskFilterActivity> filter = Robolectric.buildActivity(MOTTaskFilterActivity.class, toFilter).setup();
        final View root = filter.get().getWindow().getDecorView();
        waitUntil(() -> find(layOut(root), TextView.class, "资金转出") != null);
        find(root, TextView.class, "资金转出").performClick();
        find(root, TextView.class, "证件到期").performClick();
        filter.get().findViewById(R.id.confrimTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(filter.get()).getResultIntent();
        assertEquals("9002,9102", result.getStringExtra("result_string"));
        shadowOf(tasks).receiveResult(toFilter, Activity.RESULT_OK, result);
        waitUntil(() -> column(list, R.id.typeTv).equals(Arrays.asList("资金转出", "证件到期")));
    }
}
