/*
 * A tabbed pager widget. It inflates a layout holding a horizontal scrolling title strip (a
 * TitleLayout) above a ViewPager, and reads tab width mode, colours, indicator height, padding and
 * a top gap from XML attributes. Pages are queued with addPage and shown by commit, or passed
 * straight to setData. Either way the adapter is created or updated and init rebuilds one
 * clickable tab view per page. The widget listens to the pager itself: onPageSelected marks the
 * matching tab selected and scrolls the strip to centre it, while the TitleLayout moves the
 * indicator.
 */
package www.cfzq.com.android_ljj.view.pager;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;

/**
 * The host context must be a FragmentActivity for setData and an Activity for the FIT and FIX
 * widths.
 */
public class TitleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener{
    private LinearLayout indicatorContainer;
    private TitleLayout titleContainer;
    private HorizontalScrollView scrollView;
    private ViewPager mViewPager;

    /**
     * FIT splits the screen width evenly, FIX uses fixedTabWidth or that even split, and WRAPPER
     * leaves the tab view's own params.
     */
    public static enum TabWidthMode {
        FIT, FIX, WRAPPER;

        /**
         * Maps the XML enum index; any unknown value falls back to FIT.
         */
        static TabWidthMode fromIndex(int index) {
            switch (index) {
                case 0:
                    return FIT;
                case 1:
                    return FIX;
                case 2:
                    return WRAPPER;
                default:
                    return FIT;
            }
        }
    }

    /**
     * Overwritten in the constructor, where a missing attribute yields index 0, FIT.
     */
    private TabWidthMode tabWidthMode = TabWidthMode.WRAPPER;
    private int tabIndicatorColor = -1;
    private int fixedTabWidth = -1;
    private int tabTextColor = -1;
    private int tabPadding = 0;

    private TitlePagerAdapter adapter;
    private List<TabItem> items = new ArrayList<>();


    /**
     * Only queues the page; nothing is shown until commit or setData.
     */
    public void addPage(String title, Fragment fragment) {
        items.add(new TabItem(title, fragment));
    }

    /**
     * Shows the queued tabs in place of the current ones and starts a new queue.
     */
    public void commit() {
        // The first setData hands this very list to the adapter by reference, so the queue is
        // replaced with a new list rather than cleared, leaving the adapter's pages intact.
        setData(items);
        items = new ArrayList<>();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Tab views must be rebuilt on both paths, because titleContainer holds one view per adapter
     * page.
     */
    public void setData(List<TabItem> items) {
        if (adapter == null) {
            // First call creates the adapter with the activity's support FragmentManager and
            // attaches it to the pager.
            adapter = new TitlePagerAdapter(((FragmentActivity) getContext())
                    .getSupportFragmentManager(), items);
            mViewPager.setAdapter(adapter);
            init();
        } else {
            adapter.setData(items);
            init();
        }
    }

    private int indicatorHeight;

    private int fragmentMarginTop;

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All attributes are read before initLayout2, which passes indicator colour, height and
        // gap to the inflated views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleViewPager);
        tabIndicatorColor = typedArray.getColor(R.styleable.TitleViewPager_tvp_indicatorColor, -1);
        tabTextColor = typedArray.getColor(R.styleable.TitleViewPager_tvp_tabTextColor, -1);
        indicatorHeight = (int) typedArray.getDimension(R.styleable.TitleViewPager_tvp_indicatorHeight, UiUtils.dpToPx(2));
        tabWidthMode = TabWidthMode.fromIndex(typedArray.getInt(R.styleable.TitleViewPager_tvp_tabWidthMode, 0));
        fixedTabWidth = typedArray.getDimensionPixelOffset(R.styleable.TitleViewPager_tvp_fixedTabWidth, -1);
        tabPadding = typedArray.getDimensionPixelOffset(R.styleable.TitleViewPager_tvp_tabPadding, 0);
        fragmentMarginTop = (int) typedArray.getDimension(R.styleable.TitleViewPager_tvp_fragmentMarginTop, 0);
        typedArray.recycle();
        initLayout2();
    }

    private void initLayout2() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_title_viewpager, null);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollView);
        indicatorContainer = (LinearLayout) rootView.findViewById(R.id.container_indicator);
        titleContainer = (TitleLayout) rootView.findViewById(R.id.container_title);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Both this view and the title strip listen, the first for tab selection and scrolling,
        // the second for the indicator.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(titleContainer);
        addView(rootView);
        titleContainer.setIndicatorColor(tabIndicatorColor);
        titleContainer.setIndicatorHeight(indicatorHeight);
        // The gap view's height sets the space between the tab strip and the fragments.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragmentMarginTop);
        rootView.findViewById(R.id.gapView).setLayoutParams(param);
        Log.d("TitleViewPager", "initLayout() called fragmentMarginTop=" + fragmentMarginTop);
    }

    public LinearLayout.LayoutParams getTabLayoutParams(
            LinearLayout.LayoutParams params) {
        // Needs the adapter, so it may only be called after setData.
        if (params == null)
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int count = adapter.getCount();
        // With no pages there is no count to divide by, so the params are returned unchanged.
        if (count < 1) return params;
        switch (tabWidthMode) {
            // Example: a 1080px screen with 20px padding each side and 4 tabs gives (1080 - 40) /
            // 4 = 260px per tab.
            case FIT:
                //当前tab的宽度不设置为Wrapper，为屏幕去减去padding除于tab的个数
                int paddingH = this.getPaddingLeft() + getPaddingRight();
                float width = UiUtils.getScreenWidth((Activity) getContext()) - paddingH;
                params.width = (int) (width / count);
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                break;
            case FIX:
                int paddings = this.getPaddingLeft() + getPaddingRight();
                float widths = UiUtils.getScreenWidth((Activity) getContext()) - paddings;
                float current = widths / count;
                // A negative fixedTabWidth (the -1 default) means none was set, so FIX behaves
                // like FIT.
                if (fixedTabWidth < 0) {
                    params.width = (int) current;
                } else {
                    params.width = fixedTabWidth;
                }
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                break;
        }
        // WRAPPER matches no case and returns the params unchanged.
        return params;
    }


    public void init() {
        // Removes the old tabs first so repeated calls after setData do not pile up duplicates.
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createTabView(titleContainer, i);
            // A set tabTextColor replaces the pressed/selected colour list with one plain colour.
            if (tabTextColor != -1)
                ((TextView) view).setTextColor(tabTextColor);
            titleContainer.addView(view, getTabLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams()));
            //如果Tab的宽度已经是填充满了，因此不需要制定其间距
            if (tabWidthMode == TabWidthMode.WRAPPER)
                view.setPadding(tabPadding, view.getPaddingTop(), tabPadding, view.getPaddingBottom());
            // setSelect matches this tag against the page index to mark the selected tab.
            view.setTag(i);
            final int tabPosition = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(tabPosition);
                }
            });
            // Tab 0 starts selected; later changes arrive through onPageSelected.
            if (i == 0)
                view.setSelected(true);
        }
        // A single page needs no tab strip, so the strip and indicator row are hidden; they are
        // shown again for any other count.
        if (adapter.getCount() == 1) {
            indicatorContainer.setVisibility(GONE);
            titleContainer.setVisibility(GONE);
        } else {
            indicatorContainer.setVisibility(VISIBLE);
            titleContainer.setVisibility(VISIBLE);
        }
    }

    public void setSelect(int current) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View view = titleContainer.getChildAt(i);
            Object tag = view.getTag();
            // Views without a tag are skipped, so only tabs built by init take part.
            if (tag != null) view.setSelected(((int) tag) == current);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelect(position);
        scrollToTab(position);
    }

    private void scrollToTab(int position) {
        final View tabView = titleContainer.getChildAt(position);
        // Cancels a pending scroll so fast page changes end on the latest tab only.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab in this view. For example, a tab at left 600 and width 200 in a
                // 1000px view gives 600 - (1000 - 200) / 2 = 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                scrollView.smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        // Posted so it runs after pending layout, when tab left and width are measured.
        post(mTabSelector);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    Runnable mTabSelector = null;

    public void setTabTitle(int position, String title) {
        // An out-of-range position or a non-TextView child throws; the error is printed and the
        // title is left as it was.
        try {
            ((TextView) titleContainer.getChildAt(position)).setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
