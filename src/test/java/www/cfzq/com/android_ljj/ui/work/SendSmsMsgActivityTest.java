/*
 * Sends an SMS from SendSmsMsgActivity after pickClients feeds back three clients through a
 * ClientSelectEvent, one of them flagged against SMS. The two counters split the picks into two
 * that can receive and one that cannot. Only the ids that can receive are joined into clientInfos.
 * The second test opens the screen with a preset text longer than 128 characters and checks that
 * it is stored whole, with the send count.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

@RunWith(RobolectricTestRunner.class)
public class SendSmsMsgActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /**
     * A disSMSFlag of "1" marks a client that the screen counts as unable to receive SMS, as the
     * counters checked in pickClients show.
     */
    private static ClientBean client(String id, String name, String disSMSFlag) {
        ClientBean client = new ClientBean();
        client.setClientId(id);
        client.setClientName(name);
        client.setDisSMSFlag(disSMSFlag);
        return client;
    }

    /** Picks three clients, one of whom takes no SMS, as the client picker hands them back. */
    private static void pickClients(final SendSmsMsgActivity activity) throws Exception {
        tap(activity.findViewById(R.id.ll_add_client));
        // The tap must start MultSelectClientActivity; the event posted next supplies the picked
        // clients without that screen being launched.
        started(activity, MultSelectClientActivity.class);
        // LinkedHashSet keeps the given order, which is the order the ids must appear in
        // clientInfos.
        EventBus.getDefault().post(new ClientSelectEvent(new LinkedHashSet<>(Arrays.asList(
                client("31000001", "王芳", "0"), client("31000003", "刘洋", "1"), client("31000009", "吴刚", "0")))));
        // Waiting on the first counter confirms the event has been handled before the second
        // counter is read.
        waitUntil(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_enable_send)).getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_unable_send)).getText().toString());
    }

    @Test
    public void aShortMessageGoesToTheClientsThatTakeSms() throws Exception {
        final SendSmsMsgActivity activity = launch(SendSmsMsgActivity.class);
        // With no clients and no body yet, the send button must be disabled.
        assertFalse(rightButton(activity).isEnabled());
        pickClients(activity);
        ((EditText) activity.findViewById(R.id.et_msg_body)).setText("明日有新股申购，请留意。");
        assertTrue(rightButton(activity).isEnabled());

        tap(rightButton(activity));
        waitUntil(() -> activity.isFinishing());
        waitForToast("短信发送成功");
        List<Map<String, Object>> records = server.store().table("work.records");
        // The SMS is read as the table's last row. 31000003 is absent from clientInfos because its
        // flag is 1, and clientName holds only the first name that can receive.
        Map<String, Object> sms = records.get(records.size() - 1);
        assertEquals("31000001,31000009", sms.get("clientInfos"));
        assertEquals("王芳", sms.get("clientName"));
        assertEquals("明日有新股申购，请留意。", sms.get("content"));
    }

    @Test
    public void aPresetTextOver128CharactersIsSentWholeAsALongMessage() throws Exception {
        StringBuilder text = new StringBuilder();
        // Appending while the length is at most 140 guarantees the text ends above 140 characters,
        // so it is also above 128.
        while (text.length() <= 140) {
            text.append("今日可申购新股：财信发展(732101)。");
        }
        // as the new-share card's SMS choice opens it
        Intent intent = new Intent(APP.getInstance(), SendSmsMsgActivity.class).putExtra("smsInfo", text.toString());
        final SendSmsMsgActivity activity = launch(SendSmsMsgActivity.class, intent);
        pickClients(activity);
        final int seeded = server.store().table("work.records").size();
        tap(rightButton(activity));
        waitUntil(() -> server.store().table("work.records").size() == seeded + 1);
        Map<String, Object> sms = server.store().table("work.records").get(seeded);
        assertEquals(text.toString(), sms.get("content"));
        assertEquals("31000001,31000009", sms.get("clientInfos"));
        // sendNum counts the two clients that can receive SMS, not the three that were picked.
        assertEquals("2", sms.get("sendNum"));
    }
}
