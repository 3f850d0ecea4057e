/*
 * Builds a TitleBar in a started Robolectric activity from attributes for each right-button mode,
 * then checks what it shows and what clicks on it do. The titleBar helper sets titleText,
 * rightBtnMode and rightText, installs a listener that writes into clicks, and makes the bar the
 * activity's content. Each test then finds the middle and right layouts by id and clicks child
 * views. JUnit builds a new instance for every test method, so clicks starts empty in each test.
 */
package www.cfzq.com.android_ljj.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    /**
     * A fully set-up activity, so the bar is built with the app's resources and the none-mode test
     * can check that the back control finishes it.
     */
    private Activity activity;
    /** What the right-button listener heard: position, then the view clicked. */
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TitleBar titleBar(String mode, String rightText) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "客户详情")
                .addAttribute(R.attr.rightBtnMode, mode)
                .addAttribute(R.attr.rightText, rightText)
                .build();
        TitleBar bar = new TitleBar(activity, attrs);
        bar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                // Each click adds two entries, so the position of click n is at index 2n and its
                // view at 2n+1.
                clicks.add(position);
                clicks.add(view);
            }
        });
        activity.setContentView(bar);
        return bar;
    }

    @Test
    public void textModeShowsTitleAndButtonAndReportsTheClick() {
        TitleBar bar = titleBar("text", "保存");
        ViewGroup mid = bar.findViewById(R.id.midLayout);
        assertEquals("客户详情", ((TextView) mid.getChildAt(0)).getText().toString());
        ViewGroup right = bar.findViewById(R.id.rightLayout);
        TextView button = (TextView) right.getChildAt(0);
        assertEquals("保存", button.getText().toString());

        button.performClick();
        assertEquals(0, clicks.get(0));
        assertSame(button, clicks.get(1));
    }

    @Test
    public void imageModeNumbersTheIconsFromTheRightEnd() {
        // rightText holds icon names joined by '|'. The test expects one ImageView per name, with
        // the first name at the highest child index and the last name at child 0.
        TitleBar bar = titleBar("image", "arrow32|customer_btn_right32");
        ViewGroup right = bar.findViewById(R.id.rightLayout);
        assertEquals(2, right.getChildCount());
        assertTrue(right.getChildAt(1) instanceof ImageView);

        right.getChildAt(1).performClick(); // arrow32, the first name
        right.getChildAt(0).performClick(); // customer_btn_right32, the last name
        // clicks.get(0) is the first click's position and clicks.get(2) the second's. Positions
        // count from the right end, so the first name reports 1 and the last reports 0.
        assertEquals(1, clicks.get(0));
        assertEquals(0, clicks.get(2));
    }

    @Test
    public void noneModeHidesTheRightSideAndBackFinishes() {
        TitleBar bar = titleBar("none", null);
        // INVISIBLE rather than GONE is expected, so the right side still takes up its space in
        // the layout.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.rightLayout).getVisibility());

        // leftTv acts as the back control. Clicking it is expected to finish the host activity.
        bar.findViewById(R.id.leftTv).performClick();
        assertTrue(activity.isFinishing());
    }
}
