/*
 * Checks the follow heart on the home tab's first MOT client row against the follow records kept
 * in the client.notices table. follows counts a client's records for user 10001, and heart reads
 * which drawable resource the row's icon was built from. The test deletes the client's records,
 * posts a ClientChangedEvent so the row shows it unfollowed, then taps twice, checking icon and
 * record count after each tap. A last event with a notice id shows the row following a change made
 * elsewhere.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.ClientChangedEvent;

/** The home tab's MOT clients: the heart follows or unfollows the client at the stand-in, and a change made on another screen shows here. */
@RunWith(RobolectricTestRunner.class)
public class HomeMotClientsTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /**
     * Counts rather than tests for presence, so a duplicate record after a follow would fail the
     * check for 1.
     */
    private int follows(String clientId) {
        int n = 0;
        for (Map<String, Object> notice : server.store().table("client.notices")) {
            n += "10001".equals(notice.get("userId")) && clientId.equals(notice.get("clientId")) ? 1 : 0;
        }
        return n;
    }

    private static int heart(RecyclerView clients) {
        TextView heart = clients.getChildAt(0).findViewById(R.id.attentTv);
        // The left compound drawable's source resource id tells the filled heart from the outline.
        return shadowOf(heart.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void theHeartFollowsAndUnfollows() {
        View home = MainScreen.fragment(launch(MainActivity.class), 0).getView();
        RecyclerView clients = home.findViewById(R.id.motClientRecyclerView);
        waitUntil(() -> shows(home, "王芳"));
        String clientId = "31000001";
        // Deleting the records straight from the table is not seen by the screen until the event
        // below.
        server.store().table("client.notices").removeIf(n -> clientId.equals(n.get("clientId")));
        // An empty notice id in the event shows the client as not followed.
        EventBus.getDefault().post(new ClientChangedEvent(clientId, ""));
        waitUntil(() -> heart(clients) == R.drawable.likeline20);

        tap(clients.getChildAt(0).findViewById(R.id.attentRl));
        waitUntil(() -> heart(clients) == R.drawable.like20);
        // One tap adds exactly one record, and the next removes it.
        assertEquals(1, follows(clientId));
        tap(clients.getChildAt(0).findViewById(R.id.attentRl));
        waitUntil(() -> heart(clients) == R.drawable.likeline20);
        assertEquals(0, follows(clientId));

        // A non-empty notice id marks the client followed again without any tap.
        EventBus.getDefault().post(new ClientChangedEvent(clientId, "N1"));
        waitUntil(() -> heart(clients) == R.drawable.like20);
    }
}
