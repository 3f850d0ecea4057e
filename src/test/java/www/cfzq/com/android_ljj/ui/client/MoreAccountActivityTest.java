/*
 * Checks the account lookup screen against the test server. The query button stays off until both
 * a name and an ID number are typed. A match opens OpenProgressActivity, which lists every account
 * held under that name and ID. An unknown ID shows the server's message and starts nothing. setUp
 * logs in before launching, so each test starts on a signed-in lookup screen.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/** 一人多户: the client's stock accounts looked up by name and ID number. */
@RunWith(RobolectricTestRunner.class)
public class MoreAccountActivityTest extends StandInTest {
    private MoreAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        // Login comes first because the query is sent to the server as the signed-in manager.
        logIn("zhangwei", "abc12345");
        activity = launch(MoreAccountActivity.class);
    }

    @Test
    public void queryOpensTheAccountsOfThatNameAndIdNumber() throws Exception {
        assertFalse(activity.findViewById(R.id.btn_query).isEnabled());
        ((EditText) activity.findViewById(R.id.et_query_name)).setText("王芳");
        assertFalse("the ID number is still missing", activity.findViewById(R.id.btn_query).isEnabled());
        ((EditText) activity.findViewById(R.id.et_query_idcard)).setText("430102198502021231");
        assertTrue(activity.findViewById(R.id.btn_query).isEnabled());
        tap(activity.findViewById(R.id.btn_query));

        // The answer arrives asynchronously. The started activity is only peeked at here, so that
        // started() can still take its intent on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        OpenProgressActivity accounts = launch(OpenProgressActivity.class, started(activity, OpenProgressActivity.class));
        idle();
        List<String> shown = texts(accounts.getWindow().getDecorView());
        assertTrue(shown.contains("王芳"));
        assertTrue(shown.contains("A123456701"));
        assertTrue(shown.contains("0123456702"));
        RecyclerView list = (RecyclerView) ((RecyclerViewE) accounts.findViewById(R.id.openRcyView)).getListView();
        // Rows beyond the screen are not bound to views, so texts() cannot read the last account
        // until the list is scrolled to it and idle() lets the layout run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        shown = texts(accounts.getWindow().getDecorView());
        assertTrue("the third account of that name and ID, held at another firm", shown.contains("A987654303"));
        assertFalse("李强's account is not hers", shown.contains("A123456704"));
    }

    @Test
    public void anUnknownIdNumberShowsTheServersMessageAndOpensNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.et_query_name)).setText("王芳");
        ((EditText) activity.findViewById(R.id.et_query_idcard)).setText("430102198503031232");
        tap(activity.findViewById(R.id.btn_query));

        waitForDialog("未查询到该客户的证券账户");
        // getNextStartedActivity consumes the intent, so null shows that the failed query opened
        // no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
