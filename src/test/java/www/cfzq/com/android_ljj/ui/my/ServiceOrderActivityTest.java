/*
 * Tests the client-service form. open() builds the intent either bare, for the me-tab entry, or
 * with a fixed client. A client is picked by running the real picker and feeding its result back.
 * The service type comes from a dictionary list dialog. Saving writes a row to me.serviceRecords
 * and finishes. Two paths must leave the form open and the table empty: no type picked, or a type
 * the server no longer knows.
 */
package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;

/** Registering a client service, opened from the "me" tab (no client) or from a client's page (client given). */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static ServiceOrderActivity open(String clientName, String clientId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderActivity.class);
        // The client id is added only together with a name, so a call with a null name always
        // gives the unfixed me-tab form.
        if (clientName != null) {
            intent.putExtra("clientName", clientName).putExtra("clientId", clientId);
        }
        return launch(ServiceOrderActivity.class, intent);
    }

    /**
     * Assumes the view is a TextView (EditText qualifies); any other view type fails the cast.
     */
    private static String text(ServiceOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the type at index in the list dialog, once the dictionary is there; -1 closes it with none picked. */
    private static void pickType(ServiceOrderActivity screen, int index) {
        tap(screen.findViewById(R.id.ll_select_server_type));
        ListView types = dialog().findViewById(R.id.list);
        waitUntil(() -> types.getAdapter().getCount() == 3);
        if (index < 0) {
            dialog().dismiss();
        } else {
            shadowOf(types).performItemClick(index);
        }
    }

    @Test
    public void aServiceIsRegisteredForThePickedClientTypeAndDate() throws Exception {
        ServiceOrderActivity screen = open(null, null);
        // With no client given, the header shows the logged-in user's name and id, while the
        // client still has to be picked.
        assertEquals("张伟 (10001) ", text(screen, R.id.tv_client_name));
        tap(screen.findViewById(R.id.ll_add_server_client));
        // The request is taken from the screen's started-for-result queue and the picker is
        // launched with that exact intent; receiveResult then hands the picker's result back, as
        // the system would.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SingleSelectClientActivity picker = launch(SingleSelectClientActivity.class, pick);
        waitUntil(() -> shows(picker, "陈静"));
        tap(picker, "陈静");
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked client is shown as name plus id in brackets, with spaces inside them, unlike
        // the header's format.
        assertEquals("陈静 ( 31000004 )", text(screen, R.id.tv_service_client));

        pickType(screen, 1);
        assertEquals("当面拜访", text(screen, R.id.tv_service_type));
        // The date dialog is accepted with its default, so the test reads the date back from the
        // screen rather than fixing one.
        tap(screen.findViewById(R.id.fl_select_date));
        tap(dialog(), "确定");
        // All non-digits are stripped, so a displayed date such as "2024-03-01" becomes
        // "20240301", the digits-only form checked against serviceDate.
        String date = text(screen, R.id.tv_service_date).replaceAll("\\D", "");
        ((EditText) screen.findViewById(R.id.et_text)).setText("新股申购提醒");
        ((EditText) screen.findViewById(R.id.et_service_content)).setText("电话提醒客户明日申购新股");
        tap(rightButton(screen));
        waitUntil(screen::isFinishing);
        waitForToast("保存成功");
        Map<String, Object> saved = server.store().table("me.serviceRecords").get(0);
        assertEquals("31000004", saved.get("clientIds"));
        assertEquals("05", saved.get("serviceChannel"));
        assertEquals("2", saved.get("serviceType"));
        assertEquals(date, saved.get("serviceDate"));
        assertEquals("新股申购提醒", saved.get("simpleContent"));
        assertEquals("电话提醒客户明日申购新股", saved.get("content"));
    }

    @Test
    public void aGivenClientIsFixedAndNothingGoesWithoutAType() {
        ServiceOrderActivity screen = open("刘洋", "31000003");
        // With a client given, the add-client area is hidden, so the client cannot be changed.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_add_client).getVisibility());
        assertEquals("刘洋 ( 31000003 )", text(screen, R.id.tv_service_client));
        // Closing the type dialog without a pick leaves the type empty, which keeps the save
        // button disabled even with text entered.
        pickType(screen, -1);
        ((EditText) screen.findViewById(R.id.et_text)).setText("回访");
        assertFalse(rightButton(screen).isEnabled());
        tap(rightButton(screen));
        waitUntil(() -> true);
        assertFalse(screen.isFinishing());
        assertTrue(server.store().table("me.serviceRecords").isEmpty());
    }

    @Test
    public void aRefusedRecordShowsTheServersMessageAndKeepsTheForm() {
        ServiceOrderActivity screen = open("刘洋", "31000003");
        pickType(screen, 0);
        ((EditText) screen.findViewById(R.id.et_text)).setText("回访");
        // the server no longer offers the picked type
        server.store().table("dialogs.crmDicts").removeIf(d -> "CF_fwlx".equals(d.get("dictKey")));
        tap(rightButton(screen));
        waitForDialog("服务类型不正确");
        assertFalse(screen.isFinishing());
        // The refusal keeps what was typed, so the user can retry without re-entering it.
        assertEquals("回访", text(screen, R.id.et_text));
        assertTrue(server.store().table("me.serviceRecords").isEmpty());
    }
}
