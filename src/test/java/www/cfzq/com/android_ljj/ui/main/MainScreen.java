/*
 * Shared helpers for the main-screen tests. tab switches pages by tapping the bottom bar. fragment
 * finds a page's fragment by the tag a FragmentPagerAdapter gives it: "android:switcher:", the
 * pager id, ":" and the position.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.tap;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;

/** The main screen's tabs, as the app opens it after log-in (MainActivity with its five tabs). */
final class MainScreen {
    private MainScreen() {
    }

    /** Taps the bottom bar's entry and returns that tab's view. */
    static View tab(MainActivity main, int position) {
        tap(((ViewGroup) main.findViewById(R.id.footView)).getChildAt(position));
        // Confirms that the tap moved the pager, so a wrong position fails here rather than later
        // in a view lookup.
        assertEquals(position, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        return fragment(main, position).getView();
    }

    static Fragment fragment(MainActivity main, int position) {
        // Returns null when the pager has not yet created that page.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }
}
