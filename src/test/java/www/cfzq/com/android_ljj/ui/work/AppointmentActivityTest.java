/*
 * Drives AppointmentActivity through its two booking forms and checks the rows that the server's
 * work.records table gains. Every test logs in through setUp first. records() reads the table
 * fresh on each call, so a count taken before a submit is also the index where the test reads the
 * new row. form() returns a fragment's root view by class and text() reads a TextView; both are
 * static so OtherAppointmentFragmentTest can reuse them. One test picks an ID kind from a dialog
 * and gets past phone validation. The other opens the screen as a client detail screen does and
 * compares the masked ID shown with the full ID sent.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.ClientInfo;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        // lina's appointment_switch is off: account opening and second development only
        logIn("lina", "123456");
    }

    private List<Map<String, Object>> records() {
        return server.store().table("work.records");
    }

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scans the fragments the support manager holds and returns the view of the first one that is
     * an instance of type. It throws AssertionError rather than returning null, so a missing tab
     * fails here instead of later at a findViewById.
     */
    static android.view.View form(AppointmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void anAccountOpeningIsBookedWithThePickedIdKind() throws Exception {
        final AppointmentActivity activity = launch(AppointmentActivity.class);
        final android.view.View form = form(activity, AppointmentFragment.class);
        // The form fills its default ID kind after launch, and waiting for 身份证 makes sure the
        // later taps act on a loaded form.
        waitUntil(() -> "身份证".equals(text(form, R.id.tv_appoint_type)));
        ((EditText) form.findViewById(R.id.et_client_name)).setText("陈静");
        ((EditText) form.findViewById(R.id.et_client_phone)).setText("1390000");
        ((EditText) form.findViewById(R.id.et_client_idcard)).setText("E12345678");
        waitUntil(() -> { // the kinds come with their own answer: until then the picker is empty, and the user opens it again
            tap(form.findViewById(R.id.ll_select_idcard_type));
            // A count above one is taken to mean the kinds have arrived. An unloaded dialog is
            // dismissed so that the next tap opens a fresh one instead of stacking a second one.
            boolean loaded = find(dialog().getWindow().getDecorView(), ListView.class).getCount() > 1;
            if (!loaded) {
                dialog().dismiss();
            }
            return loaded;
        });
        ListView kinds = find(dialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is the second entry of the list, which must set the label to 护照.
        kinds.performItemClick(null, 1, 1);
        assertEquals("护照", text(form, R.id.tv_appoint_type));

        // The table size before submitting is also the index at which the test later reads the new
        // booking.
        int seeded = records().size();
        tap(rightButton(activity));
        // This submit still carries the seven-digit phone, so it must be refused with this toast.
        assertEquals("手机号码位数不足11位", toast());
        ((EditText) form.findViewById(R.id.et_client_phone)).setText("13900001111");
        tap(rightButton(activity));
        final int expected = seeded + 1;
        // Waiting on both the new row and isFinishing ties the written record to the screen
        // closing after a successful submit.
        waitUntil(() -> records().size() == expected && activity.isFinishing());
        Map<String, Object> booking = records().get(seeded);
        assertEquals("护照", booking.get("idType"));
        assertEquals("E12345678", booking.get("idNo"));
        assertEquals("10002", booking.get("userId"));
    }

    @Test
    public void aBookingFromClientDetailsSendsTheFullIdNotTheMaskedOne() throws Exception {
        // as the client's detail screen opens it: tab 2, with the client's name, number and ID
        android.content.Intent intent = new android.content.Intent(APP.getInstance(), AppointmentActivity.class)
                .putExtra("postion", 2).putExtra("CLIENT_MSG", new ClientInfo("刘洋", "880002", "430102199001015678"));
        final AppointmentActivity activity = launch(AppointmentActivity.class, intent);
        // The "postion" extra is 2, yet the pager must show item 1; this pins that mapping from
        // extra to page index.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        final android.view.View form = form(activity, OtherAppointmentFragment.class);
        waitUntil(() -> "开户".equals(text(form, R.id.tv_type)));
        assertEquals("刘洋", text(form, R.id.et_client_name));
        assertEquals("880002", text(form, R.id.et_client_number));
        // The screen masks the last four digits of the ID, while the stored booking must still
        // carry all eighteen.
        assertEquals("43010219900101****", text(form, R.id.et_client_idcard));

        int seeded = records().size();
        tap(rightButton(activity));
        final int expected = seeded + 1;
        waitUntil(() -> records().size() == expected);
        Map<String, Object> booking = records().get(seeded);
        assertEquals("430102199001015678", booking.get("idNo"));
        assertEquals("880002", booking.get("clientNo"));
        assertEquals("开户", booking.get("busiTypeText"));
    }
}
