package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.dialog.UiWait;

/** The second-development tab's financial-product booking: the field takes the product code. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppointmentFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        WorkSession.login("lina", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Map<String, Object>> records() {
        return server.store().table("work.records");
    }

    @Test
    public void aProductIsBookedByItsCodeAndAnUnknownCodeIsShownTheServersAnswer() throws Exception {
        final AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class,
                new android.content.Intent(APP.getInstance(), AppointmentActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        final android.view.View form = AppointmentActivityTest.form(activity, OtherAppointmentFragment.class);
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开户".equals(AppointmentActivityTest.text(form, R.id.tv_type));
            }
        });
        ((EditText) form.findViewById(R.id.et_client_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.et_client_number)).setText("880001");
        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("430102199001011234");
        form.findViewById(R.id.ll_select_type).performClick();
        android.widget.ListView types = WorkSession.list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the dictionary's types, then the product booking the screen adds at the end
        types.performItemClick(null, types.getCount() - 1, types.getCount() - 1);
        assertEquals("金融产品", AppointmentActivityTest.text(form, R.id.tv_type));
        assertEquals("产品代码", AppointmentActivityTest.text(form, R.id.idCardNameTv));
        assertEquals("", AppointmentActivityTest.text(form, R.id.et_client_idcard));

        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("CF0009");
        final int seeded = records().size();
        assertTrue(WorkSession.rightButton(activity.getWindow().getDecorView()).isEnabled());
        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && shown.isShowing() && UiWait.text(shown.getWindow().getDecorView(), "产品代码不存在") != null;
            }
        });
        assertEquals(seeded, records().size());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("CF0001");
        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records().size() == seeded + 1 && activity.isFinishing();
            }
        });
        assertEquals("保存成功", WorkSession.toast());
        Map<String, Object> booking = records().get(seeded);
        assertEquals("CF0001", booking.get("prodCode"));
        assertEquals("财富稳健1号", booking.get("prodName"));
        assertEquals("880001", booking.get("clientNo"));
        assertEquals("10002", booking.get("userId"));
    }
}
