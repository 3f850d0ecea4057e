/*
 * Draws a PieChart into a 200×200 bitmap and reads pixel colours to check that slices take angles
 * in proportion to the values, start at 3 o'clock and run clockwise. It also checks that the
 * centre is white, that nothing is drawn outside the circle, and that a zero value gets no slice.
 */
package www.cfzq.com.android_ljj.view.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PieChartTest {
    private static final int RED = Color.parseColor("#FFFF0000");
    private static final int GREEN = Color.parseColor("#FF00FF00");
    private static final int BLUE = Color.parseColor("#FF0000FF");

    /**
     * The chart is never attached to a window, so it is measured and laid out by hand at exactly
     * 200 px square. It is then drawn into a new ARGB bitmap, whose untouched pixels stay 0.
     */
    private static Bitmap draw(float[] values) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PieChart chart = new PieChart(activity);
        // Only the first three colours are distinct, which is enough to tell apart the three
        // slices each test draws.
        chart.setColors(new int[]{RED, GREEN, BLUE, Color.BLACK, Color.BLACK, Color.BLACK});
        chart.setData(values);
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        chart.measure(spec, spec);
        chart.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel on the ring (radius 75 of 100) at the given angle, clockwise from 3 o'clock. */
    private static int ringAt(Bitmap bitmap, double degrees) {
        double rad = Math.toRadians(degrees);
        // The point is the centre (100,100) plus 75 px along the angle. Screen y grows downward,
        // so positive angles run clockwise. For example, 135 degrees gives about (46, 153), which
        // is lower left.
        return bitmap.getPixel((int) (100 + 75 * Math.cos(rad)), (int) (100 + 75 * Math.sin(rad)));
    }

    @Test
    public void slicesFollowTheValuesAroundAWhiteCentre() {
        // 1 : 1 : 2 gives a quarter, a quarter and a half, starting at 3 o'clock.
        Bitmap bitmap = draw(new float[]{1, 1, 2});

        assertEquals(RED, ringAt(bitmap, 45));
        assertEquals(GREEN, ringAt(bitmap, 135));
        // The half slice spans 180 to 360 degrees, so both 200 and 340 fall inside it.
        assertEquals(BLUE, ringAt(bitmap, 200));
        assertEquals(BLUE, ringAt(bitmap, 340));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 100));
        assertEquals(0, bitmap.getPixel(2, 2)); // outside the circle
    }

    @Test
    public void anEmptySlotTakesNoRoom() {
        // The second slot is 0, so the first and third share the circle half and half.
        Bitmap bitmap = draw(new float[]{3, 0, 3});

        // With the zero slot skipped, red covers 0 to 180 and blue covers 180 to 360. The angles
        // 170 and 190 sit just either side of that border.
        assertEquals(RED, ringAt(bitmap, 170));
        assertEquals(BLUE, ringAt(bitmap, 190));
        assertEquals(BLUE, ringAt(bitmap, 350));
    }
}
