/*
 * Tests the attendance clock opened with "extra" set to "1", under which the screen holds
 * TodayClockFragment. Locations come from calling the fragment's onLocationChanged with a built
 * fix, so no location service runs. Before any fix, a press sends nothing and shows a toast. The
 * first press after a fix stores a clock-in record and the second a clock-out, after which the
 * button turns off. A later fix and a tap on the clock view update the last record in place.
 * SignInFragmentTest also uses fix and fragment.
 */
package www.cfzq.com.android_ljj.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /** A location fix as the AMap location SDK hands it to the listener the app registered. */
    static AMapLocation fix(String address) {
        // The coordinates are fixed so the stored latitude can be compared as text.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(28.1941);
        fix.setLongitude(112.9823);
        fix.setAddress(address);
        fix.setCity("长沙市");
        // Error code 0 marks the fix as successful, so the app takes its address and coordinates.
        fix.setErrorCode(0);
        return fix;
    }

    /**
     * Returns the first attached fragment of the type from the support manager. It fails the test
     * instead of returning null, so callers can use the result directly.
     */
    static <T extends Fragment> T fragment(ClockActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private List<Map<String, Object>> attendance() {
        return server.store().table("work.attendance");
    }

    @Test
    public void clocksInThenOutAtTheFixAndTheButtonStopsAfterTwoRecords() throws Exception {
        Intent intent = new Intent(APP.getInstance(), ClockActivity.class).putExtra("extra", "1");
        final ClockActivity activity = launch(ClockActivity.class, intent);
        waitUntil(() -> "张伟".equals(((TextView) activity.findViewById(R.id.clockHeadTvName)).getText().toString())
                && activity.findViewById(R.id.llClock) != null);
        assertEquals("长沙营业部", ((TextView) activity.findViewById(R.id.clockHeadTvLocation)).getText().toString());
        // New records are read at this index and after it, so the seeded rows never shift the
        // checks.
        final int seeded = attendance().size();

        // no fix yet: nothing is sent
        tap(activity.findViewById(R.id.llClock));
        assertEquals("正在定位，请稍后再试", toast());
        assertEquals(seeded, attendance().size());

        TodayClockFragment today = fragment(activity, TodayClockFragment.class);
        today.onLocationChanged(fix("湖南省长沙市芙蓉区五一大道"));
        tap(activity.findViewById(R.id.llClock));
        waitUntil(() -> activity.findViewById(R.id.clockTextTv) != null);
        waitForDialog("打卡成功");
        assertEquals("上班", ((TextView) activity.findViewById(R.id.clockTextTv)).getText().toString());
        assertEquals("湖南省长沙市芙蓉区五一大道", ((TextView) activity.findViewById(R.id.clockPathTv)).getText().toString());
        // signType "1" is the clock-in, matching the "上班" label shown.
        assertEquals("1", attendance().get(seeded).get("signType"));
        // lat is stored as the decimal text of the fix's latitude, 28.1941.
        assertEquals("28.1941", attendance().get(seeded).get("lat"));

        // the second press is the clock-out; then the button is off
        tap(activity.findViewById(R.id.llClock));
        waitUntil(() -> attendance().size() == seeded + 2 && !activity.findViewById(R.id.llClock).isEnabled());
        // signType "2" marks the clock-out record.
        assertEquals("2", attendance().get(seeded + 1).get("signType"));
    }

    @Test
    public void theLastRecordIsClockedAgainAtTheNewPlace() throws Exception {
        Intent intent = new Intent(APP.getInstance(), ClockActivity.class).putExtra("extra", "1");
        final ClockActivity activity = launch(ClockActivity.class, intent);
        TodayClockFragment today = fragment(activity, TodayClockFragment.class);
        today.onLocationChanged(fix("五一大道 1 号"));
        waitUntil(() -> activity.findViewById(R.id.llClock) != null);
        tap(activity.findViewById(R.id.llClock));
        waitUntil(() -> activity.findViewById(R.id.clockTv) != null && activity.findViewById(R.id.clockTv).isShown());
        // Holds the stored map itself, so an in-place update by the server is seen through this
        // same object.
        final Map<String, Object> record = attendance().get(attendance().size() - 1);

        today.onLocationChanged(fix("芙蓉中路 8 号"));
        tap(activity.findViewById(R.id.clockTv));
        waitUntil(() -> "芙蓉中路 8 号".equals(((TextView) activity.findViewById(R.id.clockPathTv)).getText().toString()));
        // The record read earlier is the one changed: it takes the new place and stays a clock-in.
        assertEquals("芙蓉中路 8 号", record.get("location"));
        assertEquals("1", record.get("signType"));
        assertFalse("an update adds no record", "2".equals(attendance().get(attendance().size() - 1).get("signType")));
        waitForDialog("更新");
    }
}
