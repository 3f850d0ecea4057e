/*
 * Adds the same three titled fragment pages to a TitleViewPager twice, committing after each round
 * as a recycled list row would. It then checks that exactly one tab and one page remain per title.
 * Clicking each tab must show that tab's page and select only that tab.
 */
package www.cfzq.com.android_ljj.view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;

@RunWith(RobolectricTestRunner.class)
public class TitleViewPagerTest {

    @Test
    public void eachTabSwitchesToItsPageAndACommitAgainKeepsOneTabPerPage() {
        // A FragmentActivity is used because the pages are support Fragments that the pager has to
        // host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitleViewPager pager = new TitleViewPager(activity, null);
        activity.setContentView(pager);
        String[] titles = {"待办流程", "已办流程", "历史流程"};

        // A recycled row binds its pager again: the same tabs are added and committed twice.
        for (int round = 0; round < 2; round++) {
            for (String title : titles) {
                pager.addPage(title, new Fragment());
            }
            pager.commit();
            // Idles the main looper so the work the commit posts has run before the second round
            // adds the tabs again.
            shadowOf(Looper.getMainLooper()).idle();
        }

        TitleLayout tabs = pager.findViewById(R.id.container_title);
        assertEquals(titles.length, tabs.getChildCount());
        assertEquals(titles.length, pager.getViewPager().getAdapter().getCount());

        // The tabs are clicked from last to first, so every click moves the pager away from its
        // current page. The loop ends on tab 0.
        for (int i = titles.length - 1; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getViewPager().getCurrentItem());
            for (int j = 0; j < titles.length; j++) {
                assertEquals(i == j, tabs.getChildAt(j).isSelected());
            }
        }
        // After the loop, tab 0 must still be selected and the last tab must not be.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }
}
