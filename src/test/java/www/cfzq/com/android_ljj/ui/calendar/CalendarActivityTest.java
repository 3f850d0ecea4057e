/*
 * Tests the calendar screen and its empty-day card, with events written into the server's
 * "work.calendarEvents" table before each test. Both events are dated today, as a yyyyMMdd key
 * fixed when the test instance is made. The type "1" event shows as the day's new stock, the type
 * "3" event as the single product entry, and with no bond event the bond card shows its no-data
 * layout. The stock row leads to StockDesActivity and the empty bond card to
 * TheNewShareNotDataActivity, whose SMS choice opens SendSmsMsgActivity with a generated text.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends StandInTest {
    /**
     * The same yyyyMMdd key is used by the stored events and by the calendar grid's day keys.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        // The info keeps its leading space because the row text appends it directly after the
        // bracketed code.
        event("1", "财信发展", "732101", " 发行价 12.50 元");
        event("3", "财富稳健1号", "CF0001", " 今日开放申购");
    }

    /**
     * Builds one event row dated today and appends it to the server's table, so it is served on
     * the calendar's next request.
     */
    private void event(String type, String name, String code, String info) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("date", today);
        e.put("type", type);
        e.put("name", name);
        e.put("code", code);
        e.put("info", info);
        server.store().table("work.calendarEvents").add(e);
    }

    @Test
    public void todaysNewStockOpensItsDetailsAndTheEmptyBondCardOpensTheShareCard() throws Exception {
        final CalendarActivity activity = launch(CalendarActivity.class);
        final RecyclerView stocks = (RecyclerView) activity.findViewById(R.id.stockRecyclerView);
        waitUntil(() -> stocks.getChildCount() == 1);
        // Row text is the name, the code in brackets, then the info.
        assertEquals("财信发展(732101) 发行价 12.50 元", ((TextView) stocks.getChildAt(0)).getText().toString());
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), ((TextView) activity.findViewById(R.id.stockDateTv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bondNoDataLayout).getVisibility());
        // The product list holds the single type "3" event.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.proRecyclerView)).getChildCount());
        // the grid the screen shows is this month's shared CalendarHelper grid; its marks come with their own answer
        waitUntil(() -> CalendarHelper.getMonthDays(Integer.parseInt(today.substring(0, 4)),
                Integer.parseInt(today.substring(4, 6))).stream()
                .anyMatch(day -> day.getDateKey().equals(today) && day.hasEvent && day.isToday));

        tap(activity.findViewById(R.id.stockClickLayout));
        Intent details = started(activity, StockDesActivity.class);
        assertEquals("732101", details.getStringExtra("stockCodes"));

        // No bond event was added, so the bond card shows its no-data layout, which opens the
        // share card for today.
        tap(activity.findViewById(R.id.bondNoDataLayout));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals("今日可转债", card.getStringExtra("titler"));
        assertEquals(today, card.getStringExtra("date"));
        // The extra is read with a default of false, so true shows that it was put.
        assertTrue(card.getBooleanExtra("isFrombound", false));
    }

    @Test
    public void theNoNewShareCardShowsTheDayAndItsSmsChoiceOpensTheBatchSms() throws Exception {
        // Launches the card directly with the extras the calendar sends, so this test does not
        // depend on the first one.
        Intent intent = new Intent(APP.getInstance(), TheNewShareNotDataActivity.class)
                .putExtra("titler", "今日可转债").putExtra("date", today).putExtra("isFrombound", true);
        final TheNewShareNotDataActivity card = launch(TheNewShareNotDataActivity.class, intent);
        assertEquals("今日无可转债", ((TextView) card.findViewById(R.id.NoDataTv)).getText().toString());
        // The date is shown as yyyy.MM.dd, e.g. 20240305 becomes 2024.03.05.
        assertEquals(today.substring(0, 4) + "." + today.substring(4, 6) + "." + today.substring(6),
                ((TextView) card.findViewById(R.id.dateTv)).getText().toString());
        // The QR code image is set after the card opens, so the test waits for a bitmap.
        waitUntil(() -> ((ImageView) card.findViewById(R.id.ivQrcode)).getDrawable() instanceof BitmapDrawable);

        tap(rightButton(card));
        // Position 2 is the third choice, the SMS one; performItemClick is called without a view.
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        // The SMS text uses MM月dd日, e.g. 0305 gives "03月05日无可转债申购。".
        String day = today.substring(4, 6) + "月" + today.substring(6) + "日";
        assertEquals(day + "无可转债申购。", started(card, SendSmsMsgActivity.class).getStringExtra("smsInfo"));
    }
}
