/*
 * Checks the MOT type filter screen when it opens with an earlier choice. It shows the start date
 * it was given and the type chips grouped under headings, and chips toggle on tap. The end date
 * comes from the date picker and reset empties everything. Confirming returns the picks as a
 * comma-joined type string plus both dates.
 */
package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class MOTTaskFilterActivityTest extends StandInTest {
    private Activity filter;
    private View root;

    /** Opened as MOTTaskActivity opens it for request 1: the type picked last time (comma-ended) and the dates. */
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOTTaskFilterActivity.class)
                .putExtra("typeId", "9001,").putExtra("begin_date", "20240301");
        filter = launch(MOTTaskFilterActivity.class, intent);
        root = filter.getWindow().getDecorView();
        // The chips load after launch, so tests wait until one shows before tapping any.
        waitUntil(() -> shows(layOut(root), "证件到期"));
    }

    /**
     * Taps confirm and returns the intent the screen set as its result, or null if none was set.
     */
    private Intent confirm() {
        tap(filter.findViewById(R.id.confrimTv));
        return shadowOf(filter).getResultIntent();
    }

    @Test
    public void showsTheTypesAndTheDatesItWasGiven() {
        assertEquals("20240301", ((TextView) root.findViewById(R.id.startEditDate)).getText().toString());
        assertTrue(shows(root, "资金变动") && shows(root, "客户关怀"));
        // The preset id comes back without its trailing comma: "9001," becomes "9001".
        assertEquals("9001", confirm().getStringExtra("result_string"));
    }

    /** Chips toggle, the end date comes from the date picker, and confirming hands all of it back. */
    @Test
    public void returnsTheChipsAndDatesPicked() {
        // The result below lacks 9001, so this first tap cleared the chip preset by typeId. The
        // next two taps add their own ids.
        tap(root, "资金转入");
        tap(layOut(root), "资金转出");
        tap(layOut(root), "客户生日");
        tap(root.findViewById(R.id.endEditDateLayout));
        // Confirming the picker unchanged sets the end date to the current day, in the same
        // yyyyMMdd form as begin_date.
        tap(dialog(), "确定");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, ((TextView) root.findViewById(R.id.endEditDate)).getText().toString());

        Intent result = confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("9002,9101", result.getStringExtra("result_string"));
        assertEquals("20240301", result.getStringExtra("begin_date"));
        assertEquals(today, result.getStringExtra("end_date"));
    }

    /** Reset drops every chip and both dates. */
    @Test
    public void resetClearsTheChipsAndDates() {
        // Reset also clears the chip preset from typeId and the begin date passed in the intent.
        tap(filter.findViewById(R.id.resverTv));
        Intent result = confirm();
        // Each value comes back as an empty string, not a missing extra, so the caller reads ""
        // for all three.
        assertEquals("", result.getStringExtra("result_string"));
        assertEquals("", result.getStringExtra("begin_date"));
        assertEquals("", result.getStringExtra("end_date"));
    }
}
