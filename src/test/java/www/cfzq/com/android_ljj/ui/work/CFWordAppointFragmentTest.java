/*
 * Exercises the wealth-code booking tab of AppointmentActivity, which setUp launches after login
 * and keeps in the activity field once the manager's code label appears. Each test fills the
 * recipients in a different way: typed fields, a ClientSelectEvent posted on EventBus, the
 * phone-contacts picker reached through SelectClientGPPActivty, or a service package from
 * SelectGroupActivity. submitAndWait then taps the right button and waits for work.records to
 * reach a given size. The row at the pre-submit count is checked for the qrCodeId, clientList or
 * packageNoList the booking carried.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.customer.SelectClientGPPActivty;
import www.cfzq.com.android_ljj.ui.customer.SelectContactActivity;
import www.cfzq.com.android_ljj.ui.customer.SelectContactActivityTest;
import www.cfzq.com.android_ljj.ui.customer.SelectGroupActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

@RunWith(RobolectricTestRunner.class)
public class CFWordAppointFragmentTest extends StandInTest {
    private AppointmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // zhangwei's appointment_switch is on: the wealth-code tab comes first
        logIn("zhangwei", "abc12345");
        activity = launch(AppointmentActivity.class);
        // The label is filled from the server after launch, so waiting for it ensures the tab's
        // data has arrived before any test acts.
        waitUntil(() -> "张伟的开户码".equals(text(R.id.tv_client_qycode)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> records() {
        return server.store().table("work.records");
    }

    /**
     * records is the expected total size, not an increment, so callers pass the pre-submit count
     * plus the number of recipients. Asserting that the button is enabled first makes a disabled
     * button fail at once instead of timing out.
     */
    private void submitAndWait(final int records) throws Exception {
        assertTrue(rightButton(activity).isEnabled());
        tap(rightButton(activity));
        waitUntil(() -> records().size() == records);
    }

    @Test
    public void aTypedContactIsBookedWithTheDefaultQrCodeOnceThePhoneIsValid() throws Exception {
        int seeded = records().size();
        ((EditText) activity.findViewById(R.id.et_client_name)).setText("周敏");
        ((EditText) activity.findViewById(R.id.et_client_phone)).setText("1380000123");
        tap(rightButton(activity));
        // A ten-digit number is refused with this toast, and the table must stay at the seeded
        // size.
        assertEquals("手机号码非法", toast());
        assertEquals(seeded, records().size());

        ((EditText) activity.findViewById(R.id.et_client_phone)).setText("13800001234");
        submitAndWait(seeded + 1);
        Map<String, Object> booking = records().get(seeded);
        assertEquals("周敏", booking.get("clientName"));
        // QR10001 is the code tied to the logged-in manager; the open-account tests see the same
        // value in their links for the same login.
        assertEquals("QR10001", booking.get("qrCodeId"));
        assertTrue(String.valueOf(booking.get("clientList")).contains("13800001234"));
        waitUntil(() -> activity.isFinishing());
        waitForToast("预约已发送1位客户");
    }

    @Test
    public void oneClientFromThePickerIsBookedWithItsPhone() throws Exception {
        ClientBean client = new ClientBean();
        client.setClientId("880001");
        client.setClientName("王芳");
        client.setPhone("13900000001");
        // what the client picker hands back
        EventBus.getDefault().post(new ClientSelectEvent(Collections.singleton(client)));
        // Posting the event fills the form's name and phone directly, without any picker screen
        // being launched.
        assertEquals("王芳", text(R.id.et_client_name));
        assertEquals("13900000001", text(R.id.et_client_phone));

        int seeded = records().size();
        submitAndWait(seeded + 1);
        assertTrue(String.valueOf(records().get(seeded).get("clientList")).contains("\"phone\":\"13900000001\""));
    }

    @Test
    public void twoPhoneContactsAreBookedWithTheirNumbers() throws Exception {
        // Registers the contacts provider from SelectContactActivityTest under the contacts
        // authority and grants READ_CONTACTS, so the contact picker has rows to query.
        Robolectric.setupContentProvider(SelectContactActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(activity.findViewById(R.id.selectPhoneIv));
        // started() gives the intent the previous screen fired, and launch builds the next screen
        // from it; this chains the three screens by hand.
        SelectClientGPPActivty sources = launch(SelectClientGPPActivty.class, started(activity, SelectClientGPPActivty.class));
        tap(sources.findViewById(R.id.ll_select_client));
        final SelectContactActivity contacts = launch(SelectContactActivity.class, started(sources, SelectContactActivity.class));
        waitUntil(() -> shows(contacts, "赵六"));
        // One contact is picked by its number and the other by its name; the second one's number,
        // 13822220000, must still appear in the sent list even though it is never tapped.
        tap(contacts, "13811110002");
        tap(contacts, "赵六");
        tap(contacts, "确定");

        int seeded = records().size();
        // Two contacts yield two records, so the expected size is seeded plus two. Only the first
        // new row's clientList is inspected, and it must name both phones.
        submitAndWait(seeded + 2);
        String sent = String.valueOf(records().get(seeded).get("clientList"));
        assertTrue(sent, sent.contains("\"phone\":\"13811110002\"") && sent.contains("\"phone\":\"13822220000\""));
        waitForToast("预约已发送2位客户");
    }

    @Test
    public void aServicePackagePickedThroughTheSourcePickerIsBookedByItsId() throws Exception {
        tap(activity.findViewById(R.id.selectPhoneIv));
        Intent next = started(activity, SelectClientGPPActivty.class);
        SelectClientGPPActivty sources = launch(SelectClientGPPActivty.class, next);
        tap(sources.findViewById(R.id.ll_select_package));
        Intent toPackages = started(sources, SelectGroupActivity.class);
        final SelectGroupActivity packages = launch(SelectGroupActivity.class, toPackages);
        waitUntil(() -> shows(packages, "VIP服务包"));
        tap(packages, "VIP服务包");
        tap(packages, "确定");
        // The picked package shows as its name followed by its id in brackets, and that id, 302,
        // is what the row's packageNoList must carry.
        waitUntil(() -> shows(activity, "VIP服务包(302)"));

        int seeded = records().size();
        submitAndWait(seeded + 1);
        assertEquals("302", records().get(seeded).get("packageNoList"));
        waitForToast("预约已发送1位客户");
    }
}
