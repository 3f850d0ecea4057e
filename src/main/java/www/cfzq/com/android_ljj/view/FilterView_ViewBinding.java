/*
 * Connects a FilterView to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type, stores it on the target and routes the five clickable views to
 * FilterView.onViewClicked. ButterKnife.bind, called from FilterView.initView, finds this class by
 * the target's class name plus _ViewBinding. Each clickable view is also kept here so unbind can
 * detach its listener, and unbind clears every view field on the target; a second call throws.
 */
package www.cfzq.com.android_ljj.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutDiglogE;

public class FilterView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private FilterView target;

  /**
   * Views that carry a click listener, held only so unbind can remove it.
   */
  private View resverView;
  private View confrimView;
  private View markView;
  private View leftView;
  private View rightView;

  @UiThread
  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    View view;
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'mRightTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mMinMaxLL = Utils.findRequiredViewAsType(source, R.id.minMaxLL, "field 'mMinMaxLL'", LinearLayout.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", FrameLayoutDiglogE.class);
    // For views that also take clicks, the view is found first and then cast, so one lookup serves
    // the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.resverTv, "field 'mResverTv' and method 'onViewClicked'");
    target.mResverTv = Utils.castView(view, R.id.resverTv, "field 'mResverTv'", CustomTextView.class);
    resverView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // step it posts, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confrimTv, "field 'mConfrimTv' and method 'onViewClicked'");
    target.mConfrimTv = Utils.castView(view, R.id.confrimTv, "field 'mConfrimTv'", CustomTextView.class);
    confrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterRecyclerView, "field 'mFilterRecyclerView'", RecyclerView.class);
    target.mAnimLlView = Utils.findRequiredViewAsType(source, R.id.animLlView, "field 'mAnimLlView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.markView, "field 'mMarkView' and method 'onViewClicked'");
    target.mMarkView = Utils.castView(view, R.id.markView, "field 'mMarkView'", FrameLayout.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftLl, "field 'mLeftLl' and method 'onViewClicked'");
    target.mLeftLl = Utils.castView(view, R.id.leftLl, "field 'mLeftLl'", LinearLayout.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightLl, "field 'mRightLl' and method 'onViewClicked'");
    target.mRightLl = Utils.castView(view, R.id.rightLl, "field 'mRightLl'", LinearLayout.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMinEdittext = Utils.findRequiredViewAsType(source, R.id.minEdittext, "field 'mMinEdittext'", CustomEditText.class);
    target.mMaxEdittext = Utils.findRequiredViewAsType(source, R.id.maxEdittext, "field 'mMaxEdittext'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, FilterView code that reads these fields sees null.
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mTitleTv = null;
    target.mMinMaxLL = null;
    target.mLoadView = null;
    target.mResverTv = null;
    target.mConfrimTv = null;
    target.mRootView = null;
    target.mFilterRecyclerView = null;
    target.mAnimLlView = null;
    target.mMarkView = null;
    target.mLeftLl = null;
    target.mRightLl = null;
    target.mMinEdittext = null;
    target.mMaxEdittext = null;

    // Removing the listeners stops the saved views from calling back into the target.
    resverView.setOnClickListener(null);
    resverView = null;
    confrimView.setOnClickListener(null);
    confrimView = null;
    markView.setOnClickListener(null);
    markView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
