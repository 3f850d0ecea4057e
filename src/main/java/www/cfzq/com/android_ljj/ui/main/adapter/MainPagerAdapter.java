/*
 * Maps the five main tabs to their fragments for a ViewPager: home, customer, message, product and
 * me, in that order. FragmentPagerAdapter calls getItem only when the FragmentManager does not
 * already hold the fragment for a position. So each newInstance runs once per position for as long
 * as the manager keeps that fragment.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.ui.main.CustomerFragment;
import www.cfzq.com.android_ljj.ui.main.HomeFragment2;
import www.cfzq.com.android_ljj.ui.main.MeFragment;
import www.cfzq.com.android_ljj.ui.main.MessageFragment;
import www.cfzq.com.android_ljj.ui.main.ProductFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any position outside 0 to 4 leaves fragment null. getCount returning 5 keeps the pager
        // within the handled cases.
        switch (position) {

            case 0:
                fragment = HomeFragment2.newInstance();
                break;
            case 1:
                fragment = CustomerFragment.newInstance();
                break;
            case 2:
                fragment = MessageFragment.newInstance();
                break;
            case 3:
                fragment = ProductFragment.newInstance();
                break;
            case 4:
                fragment = MeFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem.
        return 5;
    }
}
