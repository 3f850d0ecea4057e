/*
 * Checks the batch SMS screen. It is opened with SmsRequstArgs that name the server route and the
 * stock code whose holders are listed. setUp waits until the list shows five rows before any test
 * runs. The tests count sendable and unsendable clients, remove one client by long press, and read
 * what was sent from the test server's "work.records" table through smsTo, which matches rows by
 * their text. A text of only spaces is refused by the server, and nothing is recorded.
 */
package www.cfzq.com.android_ljj.ui.potential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.util.ListUtils;

/** The batch SMS to the holders of a stock, opened as StockListActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PClientSmsActivityTest extends StandInTest {
    private PClientSmsActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        // The args carry the route module, the method and the query map the screen sends, here the
        // stock code.
        SmsRequstArgs args = new SmsRequstArgs("https://backend.example/server/", "client", "searchClientListByStockCode",
                ListUtils.mapOf("stockCode", "600519"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PClientSmsActivity.class).putExtra("args", args);
        activity = launch(PClientSmsActivity.class, intent);
        // Tests start only once the list is filled, so the counts below are of loaded rows.
        waitUntil(() -> rows(list()).size() == 5);
    }

    @Test
    public void theSmsGoesToTheListedClientsButNotToTheDoNotDisturbOne() throws Exception {
        // grouped by initial, most shares first: H 黄伟 (do not disturb), L 刘洋 and 李强, M 马超
        assertEquals(Arrays.asList("黄伟|31000007", "L|刘洋|31000003", "李强|31000002", "M|马超|31000012"), rows(list()).subList(1, 5));
        // Three listed clients can receive the text, and one, the do-not-disturb client, cannot.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_enable_send)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_unable_send)).getText().toString());
        assertFalse("nothing to send without a text", rightButton(activity).isEnabled());

        // a long press takes 李强 off the list
        list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(3), 3, 3);
        // Confirming the dialog does the removal, after which the sendable count drops from 3 to
        // 2.
        tap(dialog().findViewById(R.id.sure));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_enable_send)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_msg_body)).setText("贵州茅台分红已到账，请查收。");
        tap(rightButton(activity));
        waitUntil(() -> activity.isFinishing());
        waitForToast("短信发送成功");
        // All recipients go into one work-log row as a comma-joined client list.
        assertEquals("the do-not-disturb client and the removed one get nothing",
                Arrays.asList("31000003,31000012"), smsTo("贵州茅台分红已到账，请查收。"));
    }

    @Test
    public void aTextOfOnlySpacesIsRefusedWithTheServersMessage() throws Exception {
        ((EditText) activity.findViewById(R.id.et_msg_body)).setText("   ");
        tap(rightButton(activity));
        // The blank text is not stopped on the screen; the dialog shows the refusal message.
        waitForDialog("请输入短信内容");
        assertFalse(activity.isFinishing());
        // No SMS row was recorded with an empty text.
        assertTrue(smsTo("").isEmpty());
    }

    /** The clients of each SMS with this text in the manager's work log (WorkRoutes' "work.records"). */
    private List<Object> smsTo(String content) {
        List<Object> to = new ArrayList<>();
        // Only rows that carry clientInfos count as SMS rows; other work-log rows with the same
        // text are skipped.
        for (Map<String, Object> row : server.store().table("work.records")) {
            if (row.containsKey("clientInfos") && content.equals(row.get("content"))) {
                to.add(row.get("clientInfos"));
            }
        }
        return to;
    }

    private ListView list() {
        // Looked up again on each call, so it always returns the list now in the screen.
        return activity.findViewById(R.id.list);
    }
}
