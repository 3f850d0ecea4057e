/*
 * Books a financial product on the second tab of AppointmentActivity, reusing form and text from
 * AppointmentActivityTest. Choosing the last entry of the type dialog relabels the ID field as a
 * product-code field and clears it. An unknown code brings an error dialog and writes no record. A
 * known code writes a row with the product's code and name, and the screen then finishes.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** The second-development tab's financial-product booking: the field takes the product code. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppointmentFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("lina", "123456");
    }

    private List<Map<String, Object>> records() {
        return server.store().table("work.records");
    }

    @Test
    public void aProductIsBookedByItsCodeAndAnUnknownCodeIsShownTheServersAnswer() throws Exception {
        final AppointmentActivity activity = launch(AppointmentActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        final android.view.View form = AppointmentActivityTest.form(activity, OtherAppointmentFragment.class);
        // The type label reads 开户 once the form has loaded, so this waits for the form to be ready
        // before filling it.
        waitUntil(() -> "开户".equals(AppointmentActivityTest.text(form, R.id.tv_type)));
        ((EditText) form.findViewById(R.id.et_client_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.et_client_number)).setText("880001");
        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("430102199001011234");
        tap(form.findViewById(R.id.ll_select_type));
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        // the dictionary's types, then the product booking the screen adds at the end
        types.performItemClick(null, types.getCount() - 1, types.getCount() - 1);
        assertEquals("金融产品", AppointmentActivityTest.text(form, R.id.tv_type));
        assertEquals("产品代码", AppointmentActivityTest.text(form, R.id.idCardNameTv));
        // Switching to the product type empties the field, so the ID typed earlier cannot be sent
        // as a product code.
        assertEquals("", AppointmentActivityTest.text(form, R.id.et_client_idcard));

        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("CF0009");
        final int seeded = records().size();
        assertTrue(rightButton(activity).isEnabled());
        tap(rightButton(activity));
        // CF0009 gets the server's error shown in a dialog. Dismissing it leaves the form open for
        // a second try, and the table size must stay unchanged.
        waitForDialog("产品代码不存在").dismiss();
        assertEquals(seeded, records().size());

        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("CF0001");
        tap(rightButton(activity));
        waitUntil(() -> records().size() == seeded + 1 && activity.isFinishing());
        waitForToast("保存成功");
        Map<String, Object> booking = records().get(seeded);
        assertEquals("CF0001", booking.get("prodCode"));
        // The product name is never typed; it must come from the server's record for CF0001.
        assertEquals("财富稳健1号", booking.get("prodName"));
        assertEquals("880001", booking.get("clientNo"));
        assertEquals("10002", booking.get("userId"));
    }
}
