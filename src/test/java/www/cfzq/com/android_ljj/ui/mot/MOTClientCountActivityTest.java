package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.column;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.logIn;
import static www.cfzq.com.android_ljj.ui.message.MessagesTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

@RunWith(RobolectricTestRunner.class)
public class MOTClientCountActivityTest {
    private StubServer server;
    private Activity screen;
    private RecyclerView list;

    /** Opened from the home screen's MOT clients with a plain Intent. */
    @Before
    public void setUp() {
        server = StubServer.start();
        logIn("zhangwei", "abc12345");
        screen = Robolectric.buildActivity(MOTClientCountActivity.class).setup().get();
        list = (RecyclerView) ((BaseListView<?, ?, ?>) screen.findViewById(R.id.motRecyclerView)).getListView();
        waitUntil(() -> column(list, R.id.clientNameTv).size() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int heart(int row) {
        column(list, R.id.clientNameTv);
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.likeTv)).getDrawable()).getCreatedFromResId();
    }

    private boolean follows(String clientId) {
        synchronized (server.store()) {
            for (Map<String, Object> sub : server.store().table("messages.noticedClients")) {
                if (clientId.equals(sub.get("clientId")) && "10001".equals(sub.get("userId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ranksTheClientsByTheirMotCountAndOpensOnesReminders() {
        assertEquals(Arrays.asList("王芳", "刘强", "陈静"), column(list, R.id.clientNameTv));
        assertEquals(Arrays.asList("3", "1", "1"), column(list, R.id.countTv));
        assertEquals(R.drawable.likeline48_g, heart(0));
        assertEquals(R.drawable.like48, heart(1));

        list.getChildAt(0).findViewById(R.id.motClickLayout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClientMotActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C1001", opened.getStringExtra("clientId"));
        assertEquals("3", opened.getStringExtra("count"));
    }

    /** The heart follows a client and, tapped again, stops following; the stand-in keeps each change. */
    @Test
    public void theHeartFollowsAndUnfollows() {
        list.getChildAt(0).findViewById(R.id.likeTv).performClick();
        waitUntil(() -> heart(0) == R.drawable.like48);
        assertTrue(follows("C1001"));

        list.getChildAt(0).findViewById(R.id.likeTv).performClick();
        waitUntil(() -> heart(0) == R.drawable.likeline48_g);
        assertFalse(follows("C1001"));

        list.getChildAt(1).findViewById(R.id.likeTv).performClick();
        waitUntil(() -> heart(1) == R.drawable.likeline48_g);
        assertFalse(follows("C1002"));
    }
}
