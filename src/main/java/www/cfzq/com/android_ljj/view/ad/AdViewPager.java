/*
 * Shows a swipeable ad banner that advances one page every five seconds on the main thread, with a
 * row of dot indicators under the pager. setAdData stores the image-field name and hands the list
 * to the inner adapter. The adapter reports Integer.MAX_VALUE pages for two or more items and maps
 * each position back with a modulo, so paging can run on without an end. The timer is disposed on
 * touch down and on detach, and restarted on touch up, touch cancel and attach; ticks are ignored
 * while onPause's flag is set. Each page loads its image with Glide, from the item's text or from
 * a named field read by reflection.
 */
package www.cfzq.com.android_ljj.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.LogUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;

/**
 * @描述：广告条，广告循环控件 <br>
 */
public class AdViewPager extends FrameLayout {
    /**
     * Filled by ButterKnife.bind in the constructor; it stays null until then.
     */
    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.viewPagerTagLayout)
    LinearLayout mTagLayout;
    /**
     * Created in initView and read by every timer tick, which first fires five seconds after
     * startAutoSwitch.
     */
    private AdViewPager.AdPagerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Name of the item field that holds the image address; null or empty means the item's own
     * toString is used.
     */
    private String mFieldName;

    /**
     * Inflate and bind must come first, because initView and replaceScroller both dereference
     * mPager.
     */
    public AdViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_ad, this);
        ButterKnife.bind(this,root);
        initView();
        startAutoSwitch();
        replaceScroller();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * True from touch down until touch up or cancel; timer ticks do nothing while it is set.
     */
    private boolean mTouching = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-touch pointer actions fall to default and leave the timer alone; a restart on up
        // or cancel begins a fresh five-second wait. The event is always passed to super, so the
        // pager still handles swipes.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                stopAutoSwitch();
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                startAutoSwitch();
                break;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                startAutoSwitch();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only onResume and onPause change it. While false, ticks are skipped but the interval keeps
     * running.
     */
    boolean mResumed = true;

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    /**
     * The live interval; each start replaces it, and stop or detach disposes it.
     */
    private Disposable mAutoSwitchSubscription;

    /**
     * Leaves the field pointing at a disposed subscription, which startAutoSwitch tolerates.
     */
    private void stopAutoSwitch() {
        if (mAutoSwitchSubscription != null && !mAutoSwitchSubscription.isDisposed()) {
            mAutoSwitchSubscription.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a timer; startAutoSwitch disposes that one first, so
        // only one interval runs.
        startAutoSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from paging a view that is no longer in a window.
        stopAutoSwitch();
        super.onDetachedFromWindow();
    }

    /**
     * Dispose-then-subscribe keeps at most one interval alive, and each call restarts the
     * five-second countdown.
     */
    private void startAutoSwitch() {
        if (mAutoSwitchSubscription != null && !mAutoSwitchSubscription.isDisposed()) {
            mAutoSwitchSubscription.dispose();
        }
        // Ticks arrive on the Android main thread, so setCurrentItem runs on the UI thread; the
        // tick count is ignored.
        mAutoSwitchSubscription = Flowable.interval(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                if (!mTouching && mResumed) {
                    // An empty or null list gives a count of 0, so there is nothing to page to.
                    if (mAdapter.getCount() == 0) {
                        return;
                    }
                    // With one item the count is 1, so index 1 wraps to 0 and the page stays put.
                    // With two or more items the count is Integer.MAX_VALUE, so item 3 simply
                    // moves to 4, which the adapter maps to 4 % size.
                    int index = mPager.getCurrentItem() + 1;
                    if (index >= mAdapter.getCount()) {
                        index = 0;
                    }
                    mPager.setCurrentItem(index, true);
                }
            }
        });
    }

    /**
     * Uses reflection to set ViewPager's private mScroller to a DurationScroller with
     * accelerate-decelerate easing. If any step throws, the error is logged and the default
     * scroller stays in place.
     */
    private void replaceScroller() {
        try {
            Field mField;

            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            DurationScroller mScroller = new DurationScroller(mPager.getContext(), new AccelerateDecelerateInterpolator());
            mField.set(mPager, mScroller);

            // Setting the duration after installing the scroller still works, because each
            // startScroll reads mDuration at that moment.
            mScroller.setmDuration(700);
        } catch (Exception e) {
            LogUtils.e("AdViewPager", "", e);
        }
    }

    private void initView() {
        mAdapter = new AdPagerAdapter();
        this.mPager.setAdapter(mAdapter);
    }

    public ViewPager getPager() {
        return this.mPager;
    }

    /**
     * 设置广告数据
     *
     * @param data 广告数据List
     * @param     fieldName 图片地址的字段名字，为空时使用数据本身
     */
    public void setAdData(List<AdBean> data, String fieldName) {
        // The field name must be set before pages are built, because instantiateItem reads it.
        // data must be non-null, since its size is read below.
        mFieldName = fieldName;
        getPager().clearDisappearingChildren();
        mAdapter.setData(data);
        buildIndicators(data.size());
    }

    /**
     * Adds one dot per item, each 7 by 7 through UiUtils.px with a 5 left margin, and selects the
     * first dot. A count of 0 or 1 returns early, leaving any dots from an earlier call in place.
     */
    private void buildIndicators(int count) {
        if (count <= 1) {
            return;
        }
        mTagLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.px(7), UiUtils.px(7));
            params.leftMargin = UiUtils.px(5);
            mTagLayout.addView(point, params);
            Drawable sD = createSolidDrawable(Color.argb(255, 187, 187, 187));
            point.setBackgroundDrawable(UiUtils.createSelectorDrawable(createSolidDrawable(Color.argb(255, 255, 255, 255)), sD));
            point.setSelected(i == 0);
        }
        // Maps the raw pager position to a dot index; with 3 dots, position 7 selects dot 1.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mTagLayout.getChildCount(); i++) {
                    position = position % count;
                    mTagLayout.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    /**
     * Returns a filled oval in the given colour; the indicator dots use it for both their white
     * and grey states.
     */
    public Drawable createSolidDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Returns a transparent oval with a grey stroke one UiUtils.px unit wide.
     */
    public Drawable getHollowDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(UiUtils.px(1), Color.argb(255, 187, 187, 187));
        return drawable;
    }

    /**
     * An inner class, so it reads the outer view's mFieldName, mOnItemClickListener and mPager.
     */
    public class AdPagerAdapter extends PagerAdapter {
        private List<AdBean> mData;

        /**
         * Keeps the caller's list reference, then asks the pager to rebuild its pages.
         */
        public void setData(List<AdBean> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (ListUtils.isEmpty(mData)) {
                return 0;
            }
            if (ListUtils.size(mData) == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }

        /**
         * Returns null for a null or empty list. Otherwise it wraps the position: with size 3,
         * position 10 gives item 1.
         */
        public Object getItem(int position) {
            if (mData == null) {
                return null;
            }
            if (ListUtils.isEmpty(mData)) {
                return null;
            }
            return mData.get(position % mData.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The placeholder is shown, and the view added to the container, before any image load
            // starts.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.placeholder);
            container.addView(imageView, new ViewPager.LayoutParams());


            String url = "";
            final Object object = getItem(position);
            // With no field name, an Integer item is shown directly as a drawable resource without
            // Glide; any other item's toString becomes the URL.
            if (TextUtils.isEmpty(mFieldName)) {
                if (object instanceof Integer) {
                    imageView.setImageResource((Integer) object);
                    return imageView;
                }
                url = object.toString();
            } else {
                // getDeclaredField sees only fields declared on the item's own class. On any
                // failure the URL stays empty and the stack trace is printed.
                try {
                    Field field = object.getClass().getDeclaredField(mFieldName);
                    field.setAccessible(true);
                    url = field.get(object).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The first request draws into the page, caches all versions on disk, and shows
            // R.drawable.and while loading and on error.
            Glide.with(container.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.and)
                    .error(R.drawable.and)
                    .centerCrop()
                    .crossFade()
                    .dontAnimate()
                    .into(imageView);
            // The second request loads the same URL as a Bitmap into a target whose ready callback
            // is empty and whose failure callback only calls super.
            Glide.with(container.getContext())
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                        }
                    });
            // Passes the raw adapter position, which can be far beyond the list size; reduce it
            // modulo the size to get the list index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mPager, object, position);
                    }
                }
            });

            return imageView;
        }

        /**
         * Each page's key object is its own ImageView, so the key can be removed directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop every existing page, so new data replaces
         * what was shown.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The callback receives the pager, the resolved item and the raw position.
     */
    public interface OnItemClickListener {
        /**
         * @param pager    所在的ViewPager
         * @param data     当前ad数据
         * @param position 当前点击位置
         */
        void onItemClick(ViewPager pager, final Object data, int position);
    }
}
