/*
 * Connects FlowManageActivity's four view fields to views found by id in the source hierarchy; no
 * click listeners are wired here. unbind sets the fields back to null, and because it also clears
 * the target, a second call fails.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

/**
 * 流程管理页面
 * FlowManageActivity
 */
public class FlowManageActivity_ViewBinding implements Unbinder {
    private FlowManageActivity target;

    @UiThread
    public FlowManageActivity_ViewBinding(FlowManageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout and
        // the field types must match.
        target.mManageFragment = Utils.findRequiredViewAsType(source, R.id.manageFragment, "field 'mManageFragment'", FrameLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", CoordinatorLayout.class);
        target.mReviewTitleBar = Utils.findRequiredViewAsType(source, R.id.reviewTitleBar, "field 'mReviewTitleBar'", TitleBar.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'mLoadLayout'", FrameLayoutE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowManageActivity target = this.target;
        // A cleared target means unbind already ran, so the repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mManageFragment = null;
        target.mRootLayout = null;
        target.mReviewTitleBar = null;
        target.mLoadLayout = null;
    }
}
