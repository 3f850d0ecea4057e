/*
 * Checks the ranked list of clients with MOT reminders. Clients are ordered by reminder count, and
 * a heart on each row shows whether the user follows that client. Tapping a row opens that
 * client's reminders. The heart toggles the follow both on screen and in the server's
 * client.notices table.
 */
package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

@RunWith(RobolectricTestRunner.class)
public class MOTClientCountActivityTest extends StandInTest {
    private Activity screen;
    private RecyclerView list;

    /** Opened from the home screen's MOT clients with a plain Intent. */
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(MOTClientCountActivity.class);
        list = (RecyclerView) ((BaseListView<?, ?, ?>) screen.findViewById(R.id.motRecyclerView)).getListView();
        // Three rows must be laid out before any test reads a row by position.
        waitUntil(() -> column(list, R.id.clientNameTv).size() == 3);
    }

    /**
     * Returns the resource id the heart's drawable was created from, taken from Robolectric's
     * drawable shadow, which tells like48 apart from likeline48_g. column runs first and its
     * result is dropped.
     */
    private int heart(int row) {
        column(list, R.id.clientNameTv);
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.likeTv)).getDrawable()).getCreatedFromResId();
    }

    /**
     * True when client.notices holds a row for the client whose userId is "10001". stored returns
     * null when there is no such row, and that counts as not following.
     */
    private boolean follows(String clientId) {
        Map<String, Object> sub = stored(server, "client.notices", "clientId", clientId);
        return sub != null && "10001".equals(sub.get("userId"));
    }

    @Test
    public void ranksTheClientsByTheirMotCountAndOpensOnesReminders() {
        assertEquals(Arrays.asList("王芳", "李强", "陈静"), column(list, R.id.clientNameTv));
        // Counts run from highest to lowest, and the two clients tied at 1 keep the order shown.
        assertEquals(Arrays.asList("3", "1", "1"), column(list, R.id.countTv));
        assertEquals(R.drawable.like48, heart(0));
        assertEquals(R.drawable.likeline48_g, heart(1));

        tap(list.getChildAt(0).findViewById(R.id.motClickLayout));
        Intent opened = started(screen, ClientMotActivity.class);
        assertEquals("31000001", opened.getStringExtra("clientId"));
        // The count travels as the same string the row shows.
        assertEquals("3", opened.getStringExtra("count"));
    }

    /** The heart stops following a client and, tapped again, follows it again; the stand-in keeps each change. */
    @Test
    public void theHeartUnfollowsAndFollows() {
        // The first client starts followed, so this first tap unfollows it.
        tap(list.getChildAt(0).findViewById(R.id.likeTv));
        waitUntil(() -> heart(0) == R.drawable.likeline48_g);
        assertFalse(follows("31000001"));

        tap(list.getChildAt(0).findViewById(R.id.likeTv));
        waitUntil(() -> heart(0) == R.drawable.like48);
        assertTrue(follows("31000001"));

        // The second client starts unfollowed, so a single tap follows it.
        tap(list.getChildAt(1).findViewById(R.id.likeTv));
        waitUntil(() -> heart(1) == R.drawable.like48);
        assertTrue(follows("31000002"));
    }
}
