/*
 * Adds a clock record for today to the attendance table, opens ClockActivity, and reads the
 * HistoryCardsFragment view. It checks the month's work-day count and today's record type, place
 * and status. After the previous month is picked from the popup, it checks the new count, the
 * month label, and that the calendar has more than 28 cells. Expected counts come from workDays
 * applied to the same Calendar, so the test holds in any month.
 */
package www.cfzq.com.android_ljj.ui.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.clock.ClockActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryCardsFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /** Monday to Friday of the month of c. */
    private static int workDays(Calendar c) {
        // Clones c so that setting the day never changes the caller's calendar. Every day that is
        // not a Saturday or Sunday counts, with no holidays removed. A 30-day month starting on a
        // Monday gives 20 + 2 = 22.
        Calendar day = (Calendar) c.clone();
        int n = 0;
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            n += day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 1;
        }
        return n;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, and with a
     * NullPointerException if root has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysClockRecordsAndAnotherMonthFromThePicker() throws Exception {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "T1");
        record.put("userId", "10001");
        // The date is built from today's date, so the record falls in the month shown first. The
        // time part reads 085900.
        record.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date()) + "085900");
        record.put("signType", "1");
        record.put("location", "长沙市芙蓉区五一大道");
        server.store().table("work.attendance").add(record);

        Intent intent = new Intent(APP.getInstance(), ClockActivity.class).putExtra("extra", "1");
        final ClockActivity activity = launch(ClockActivity.class, intent);
        final View history = fragmentView(activity);
        final Calendar now = Calendar.getInstance();
        // The card view appears only after records load, so it is checked before the date text.
        // The wait ends once the current month's count is shown.
        waitUntil(() -> history.findViewById(R.id.cardInfoTv) != null
                && text(history, R.id.dateTv).equals("共" + workDays(now) + "个工作日"));
        assertEquals("上班", text(history, R.id.cardInfoTv));
        assertEquals("长沙市芙蓉区五一大道", text(history, R.id.locTv));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()) + "考勤情况：", text(history, R.id.statusLabelTv));
        int week = now.get(Calendar.DAY_OF_WEEK);
        // On Saturday or Sunday the status is empty. On other days this record gives 正常.
        assertEquals(week == Calendar.SATURDAY || week == Calendar.SUNDAY ? "" : "正常", text(history, R.id.statusInfoTv));

        // the month picker: the month before this one
        tap(history.findViewById(R.id.selectDateTv));
        Dialog popup = dialog();
        ListView months = find(popup.getWindow().getDecorView(), ListView.class);
        // The picker offers six months, and the test expects position 4 to be the month before the
        // current one.
        assertEquals(6, months.getAdapter().getCount());
        months.performItemClick(null, 4, 4);
        final Calendar before = (Calendar) now.clone();
        // Setting day 1 before subtracting a month keeps the result in the previous month whatever
        // today's day is.
        before.set(Calendar.DAY_OF_MONTH, 1);
        before.add(Calendar.MONTH, -1);
        waitUntil(() -> text(history, R.id.dateTv).equals("共" + workDays(before) + "个工作日"));
        assertEquals(new SimpleDateFormat("yyyyMM").format(before.getTime()), text(history, R.id.selectDateTv));
        // The calendar's second child holds the day cells, and it must have more than 28 of them.
        assertTrue(((ViewGroup) ((ViewGroup) history.findViewById(R.id.calendarView)).getChildAt(1)).getChildCount() > 28);
    }

    /**
     * Fails the test if ClockActivity holds no HistoryCardsFragment.
     */
    private static View fragmentView(ClockActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryCardsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no history tab");
    }
}
