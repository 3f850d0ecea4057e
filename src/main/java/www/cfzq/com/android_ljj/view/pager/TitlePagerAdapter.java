/*
 * Supplies the pager with fragments and titles from a list of TabItem, and builds a centred
 * single-line TextView for each tab. Item ids come from each fragment's identity and every page
 * reports POSITION_NONE. After setData swaps the list, the ViewPager therefore drops its pages and
 * asks for them again, and a new fragment gets a new id instead of reusing the one cached for that
 * position.
 */
package www.cfzq.com.android_ljj.view.pager;

import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;

/**
 * 用于生成对应的Fragment和title
 */
class TitlePagerAdapter extends FragmentPagerAdapter {
    private List<TabItem> items = new ArrayList<>();
    private FragmentManager fragmentManager;

    /**
     * Keeps the given list by reference.
     */
    public TitlePagerAdapter(FragmentManager fm, List<TabItem> items) {
        super(fm);
        fragmentManager = fm;
        this.items = items;
    }

    /**
     * Unlike the constructor, copies the list, so later changes to the caller's list do not reach
     * the pager until setData is called again.
     */
    public void setData(List<TabItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * The returned view carries MATCH_PARENT params, which TitleViewPager passes on to
     * getTabLayoutParams to resize.
     */
    public View createTabView(ViewGroup parent, int position) {
        TextView tv = new TextView(parent.getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setSingleLine();
        tv.setTextSize(15);
        TypedArray a = parent.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.tvp_pager_main_color});
        int styleColor = a.getColor(0, UiUtils.getColor(parent.getContext(), R.color.pager_primary));
        // The text uses the default text colour normally and the theme colour (or pager_primary
        // when the theme sets none) while pressed or selected.
        tv.setTextColor(UiUtils.createColorStateList(UiUtils.getColor(parent.getContext(), R.color.text_default), styleColor));
        tv.setText(getPageTitle(position));
        return tv;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its cached fragments by this id, so keying on the fragment
        // object makes a replaced fragment at the same position be treated as new.
        return System.identityHashCode(items.get(position).fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every notifyDataSetChanged remove and re-create all pages.
        return POSITION_NONE;
    }
}
