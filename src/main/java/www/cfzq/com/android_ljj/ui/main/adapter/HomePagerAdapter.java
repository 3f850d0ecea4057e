/*
 * Supplies TableWorkFragment pages to a ViewPager, with the page count given by the caller.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import www.cfzq.com.android_ljj.ui.main.fragment.TableWorkFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Number of pages reported by getCount, fixed at construction.
     */
    private int size;

    public HomePagerAdapter(FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }


    @Override
    public Fragment getItem(int position) {
        // The first page gets argument 1 and every later page gets argument 2. With size 3 the
        // pages are built with 1, 2 and 2.
        if (position == 0) {
            return TableWorkFragment.newInstance(1);
        }
        return TableWorkFragment.newInstance(2);
    }

    @Override
    public int getCount() {
        return size;
    }
}
