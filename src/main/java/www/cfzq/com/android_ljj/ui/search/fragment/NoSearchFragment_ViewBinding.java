/*
 * Assigns the three tag views to the fragment and wires the delete icon to onViewClicked through a
 * debouncing click listener, which ignores rapid repeated taps. unbind nulls the fields and
 * detaches that listener, and it throws if called a second time.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.tag.TagLayout;
import www.cfzq.com.android_ljj.view.tag.TagLayout2;

public class NoSearchFragment_ViewBinding implements Unbinder {
  private NoSearchFragment target;

  /**
   * Kept only so that unbind can remove the click listener and then drop the reference.
   */
  private View deleteHistIv;

  @UiThread
  public NoSearchFragment_ViewBinding(final NoSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mOftenTagLayout = Utils.findRequiredViewAsType(source, R.id.oftenTagLayout, "field 'mOftenTagLayout'", TagLayout2.class);
    target.mHisTagTv = Utils.findRequiredViewAsType(source, R.id.hisTagTv, "field 'mHisTagTv'", LinearLayout.class);
    target.mHisTagLayout = Utils.findRequiredViewAsType(source, R.id.hisTagLayout, "field 'mHisTagLayout'", TagLayout.class);
    // The "method 'onViewClicked'" text is only used in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.deleteHistIv, "method 'onViewClicked'");
    deleteHistIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOftenTagLayout = null;
    target.mHisTagTv = null;
    target.mHisTagLayout = null;

    // The listener is detached before the reference is dropped, so later taps no longer reach the
    // released fragment.
    deleteHistIv.setOnClickListener(null);
    deleteHistIv = null;
  }
}
