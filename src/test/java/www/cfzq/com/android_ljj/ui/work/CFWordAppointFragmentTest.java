package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.Screens;
import www.cfzq.com.android_ljj.ui.customer.SelectClientGPPActivty;
import www.cfzq.com.android_ljj.ui.customer.SelectContactActivity;
import www.cfzq.com.android_ljj.ui.customer.SelectContactActivityTest;
import www.cfzq.com.android_ljj.ui.customer.SelectGroupActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

@RunWith(RobolectricTestRunner.class)
public class CFWordAppointFragmentTest {
    private StubServer server;
    private AppointmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // zhangwei's appointment_switch is on: the wealth-code tab comes first
        WorkSession.login("zhangwei", "abc12345");
        activity = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(APP.getInstance(), AppointmentActivity.class)).setup().get();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张伟的开户码".equals(text(R.id.tv_client_qycode));
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> records() {
        return server.store().table("work.records");
    }

    private void submitAndWait(final int records) throws Exception {
        assertTrue(WorkSession.rightButton(activity.getWindow().getDecorView()).isEnabled());
        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records().size() == records;
            }
        });
    }

    @Test
    public void aTypedContactIsBookedWithTheDefaultQrCodeOnceThePhoneIsValid() throws Exception {
        int seeded = records().size();
        ((EditText) activity.findViewById(R.id.et_client_name)).setText("周敏");
        ((EditText) activity.findViewById(R.id.et_client_phone)).setText("1380000123");
        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        assertEquals("手机号码非法", WorkSession.toast());
        assertEquals(seeded, records().size());

        ((EditText) activity.findViewById(R.id.et_client_phone)).setText("13800001234");
        submitAndWait(seeded + 1);
        Map<String, Object> booking = records().get(seeded);
        assertEquals("周敏", booking.get("clientName"));
        assertEquals("QR10001", booking.get("qrCodeId"));
        assertTrue(String.valueOf(booking.get("clientList")).contains("13800001234"));
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("预约已发送1位客户", WorkSession.toast());
    }

    @Test
    public void oneClientFromThePickerIsBookedWithItsPhone() throws Exception {
        ClientBean client = new ClientBean();
        client.setClientId("880001");
        client.setClientName("王芳");
        client.setPhone("13900000001");
        // what the client picker hands back
        EventBus.getDefault().post(new ClientSelectEvent(Collections.singleton(client)));
        assertEquals("王芳", text(R.id.et_client_name));
        assertEquals("13900000001", text(R.id.et_client_phone));

        int seeded = records().size();
        submitAndWait(seeded + 1);
        assertTrue(String.valueOf(records().get(seeded).get("clientList")).contains("\"phone\":\"13900000001\""));
    }

    @Test
    public void twoPhoneContactsAreBookedWithTheirNumbers() throws Exception {
        Robolectric.setupContentProvider(SelectContactActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.selectPhoneIv).performClick();
        SelectClientGPPActivty sources = Robolectric.buildActivity(SelectClientGPPActivty.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        sources.findViewById(R.id.ll_select_client).performClick();
        WorkSession.settle();
        final SelectContactActivity contacts = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(sources).getNextStartedActivity()).setup().get();
        Screens.until(() -> Screens.shows(contacts, "赵六"));
        Screens.tap(contacts, "13811110002");
        Screens.tap(contacts, "赵六");
        Screens.tap(contacts, "确定");

        int seeded = records().size();
        submitAndWait(seeded + 2);
        String sent = String.valueOf(records().get(seeded).get("clientList"));
        assertTrue(sent, sent.contains("\"phone\":\"13811110002\"") && sent.contains("\"phone\":\"13822220000\""));
        WorkSession.waitUntil(() -> "预约已发送2位客户".equals(WorkSession.toast()));
    }

    @Test
    public void aServicePackagePickedThroughTheSourcePickerIsBookedByItsId() throws Exception {
        activity.findViewById(R.id.selectPhoneIv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectClientGPPActivty.class.getName(), next.getComponent().getClassName());
        SelectClientGPPActivty sources = Robolectric.buildActivity(SelectClientGPPActivty.class, next).setup().get();
        sources.findViewById(R.id.ll_select_package).performClick();
        Intent toPackages = shadowOf(sources).getNextStartedActivity();
        assertEquals(SelectGroupActivity.class.getName(), toPackages.getComponent().getClassName());
        final SelectGroupActivity packages = Robolectric.buildActivity(SelectGroupActivity.class, toPackages).setup().get();
        Screens.until(() -> Screens.shows(packages, "VIP服务包"));
        Screens.tap(packages, "VIP服务包");
        Screens.tap(packages, "确定");
        WorkSession.waitUntil(() -> Screens.shows(activity, "VIP服务包(302)"));

        int seeded = records().size();
        submitAndWait(seeded + 1);
        assertEquals("302", records().get(seeded).get("packageNoList"));
        assertEquals("预约已发送1位客户", WorkSession.toast());
    }
}
