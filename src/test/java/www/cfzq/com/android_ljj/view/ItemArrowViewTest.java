package www.cfzq.com.android_ljj.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;

@RunWith(RobolectricTestRunner.class)
public class ItemArrowViewTest {

    @Test
    public void showsLabelAndValueFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemLabel, "开户日期")
                .addAttribute(R.attr.itemValue, "2026-12-14")
                .build();

        ItemArrowView view = new ItemArrowView(activity, attrs);

        assertEquals("开户日期", ((TextView) view.findViewById(R.id.labelTv)).getText().toString());
        assertEquals("2026-12-14", ((TextView) view.findViewById(R.id.valeTv)).getText().toString());
        view.setValue("2027-01-04");
        assertEquals("2027-01-04", ((TextView) view.findViewById(R.id.valeTv)).getText().toString());
    }
}
