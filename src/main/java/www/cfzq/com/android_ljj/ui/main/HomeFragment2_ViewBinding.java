/*
 * Binds views from an inflated layout to fields of a HomeFragment2 and later releases them. The
 * constructor finds each view by id in source, checks its type and stores it on the target. Three
 * of those views also get a click listener that forwards to target.onViewClicked, and they are
 * kept here so unbind can detach the listeners. unbind may run only once, after construction.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.VpSwipeRefreshLayout;
import www.cfzq.com.android_ljj.ui.main.view.HomeOnOrderView;
import www.cfzq.com.android_ljj.ui.main.view.MainHeadView;
import www.cfzq.com.android_ljj.view.AutoHightViewPager;
import www.cfzq.com.android_ljj.view.ad.AdViewPager;
import www.cfzq.com.android_ljj.view.recyclerview.CatchRecyclerView;

/**
 * Holds the fragment and the three clickable views between construction and unbind; a null target
 * marks a binding that is already cleared.
 */
public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * Raw view behind mMotClientLayout, kept only so unbind can remove its click listener; the next
   * two fields play the same role for mMotLayout and mMoerWorkLayout.
   */
  private View motClientLayoutView;

  private View motLayoutView;

  private View moerWorkLayoutView;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, naming the field from the
   * quoted string, when the id is missing from source or the view has another type, so a
   * mismatched layout fails here instead of leaving a null field.
   */
  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // Reused for the three clickable views: each is fetched uncast first so the same instance can
    // be stored in a field and also given a listener.
    View view;
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdViewPager.class);
    target.mMotRecyclerView = Utils.findRequiredViewAsType(source, R.id.motRecyclerView, "field 'mMotRecyclerView'", AdapterViewFlipper.class);
    target.mWorkRecyclerView = Utils.findRequiredViewAsType(source, R.id.workRecyclerView, "field 'mWorkRecyclerView'", CatchRecyclerView.class);
    target.mMotClientRecyclerView = Utils.findRequiredViewAsType(source, R.id.motClientRecyclerView, "field 'mMotClientRecyclerView'", CatchRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.motClientLayout, "field 'mMotClientLayout' and method 'onViewClicked'");
    target.mMotClientLayout = Utils.castView(view, R.id.motClientLayout, "field 'mMotClientLayout'", LinearLayout.class);
    motClientLayoutView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // it. The debouncing base class drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, which receives v to tell which one was
        // clicked.
        target.onViewClicked(v);
      }
    });
    // Looked up without a cast, so any View type with this id is accepted; mFakeStatusBar below is
    // handled the same way.
    target.mSpaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'mSpaceView'");
    target.mDefaultAdIv = Utils.findRequiredViewAsType(source, R.id.defaultAdIv, "field 'mDefaultAdIv'", ImageView.class);
    target.mHomeOnOrderView = Utils.findRequiredViewAsType(source, R.id.homeOnOrderView, "field 'mHomeOnOrderView'", HomeOnOrderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", VpSwipeRefreshLayout.class);
    target.myheadView = Utils.findRequiredViewAsType(source, R.id.myheadView, "field 'myheadView'", MainHeadView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mMotIv = Utils.findRequiredViewAsType(source, R.id.motIv, "field 'mMotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.motLayout, "field 'mMotLayout' and method 'onViewClicked'");
    target.mMotLayout = Utils.castView(view, R.id.motLayout, "field 'mMotLayout'", FrameLayout.class);
    motLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWorkDateTv = Utils.findRequiredViewAsType(source, R.id.workDateTv, "field 'mWorkDateTv'", TextView.class);
    target.mWorkDataTagTv = Utils.findRequiredViewAsType(source, R.id.workDataTagTv, "field 'mWorkDataTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moerWorkLayout, "field 'mMoerWorkLayout' and method 'onViewClicked'");
    target.mMoerWorkLayout = Utils.castView(view, R.id.moerWorkLayout, "field 'mMoerWorkLayout'", LinearLayout.class);
    moerWorkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFunctionViewPager = Utils.findRequiredViewAsType(source, R.id.functionViewPager, "field 'mFunctionViewPager'", AutoHightViewPager.class);
    target.tipsContainer = Utils.findRequiredViewAsType(source, R.id.tipsContainer, "field 'tipsContainer'", LinearLayout.class);
  }

  /**
   * target is cleared before the fields, so a second call fails at the null check with
   * IllegalStateException. After this returns, every fragment field set by the constructor is null
   * and must not be used until the fragment is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.mMotRecyclerView = null;
    target.mWorkRecyclerView = null;
    target.mMotClientRecyclerView = null;
    target.mMotClientLayout = null;
    target.mSpaceView = null;
    target.mDefaultAdIv = null;
    target.mHomeOnOrderView = null;
    target.mRefreshLayout = null;
    target.myheadView = null;
    target.mNestedScrollView = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mMainContent = null;
    target.mFakeStatusBar = null;
    target.mMotIv = null;
    target.mMotLayout = null;
    target.mWorkDateTv = null;
    target.mWorkDataTagTv = null;
    target.mMoerWorkLayout = null;
    target.mFunctionViewPager = null;
    target.tipsContainer = null;

    // Removing the listeners drops each view's reference to the fragment through the captured
    // target; the three fields are cleared as well.
    this.motClientLayoutView.setOnClickListener(null);
    this.motClientLayoutView = null;
    this.motLayoutView.setOnClickListener(null);
    this.motLayoutView = null;
    this.moerWorkLayoutView.setOnClickListener(null);
    this.moerWorkLayoutView = null;
  }
}
