/*
 * Connects ShowPhotoActivity's title bar and view pager fields to views found by id in the source
 * hierarchy, failing at once if either is missing or has another type. unbind nulls both fields
 * and clears the target, so a second call throws.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.flow.view.HackyViewPager;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 查看图片页面 ShowPhotoActivity
 */
public class ShowPhotoActivity_ViewBinding implements Unbinder {
    private ShowPhotoActivity target;

    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // A null target means the bindings were already cleared, which is reported with an
        // exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitlebar = null;
        target.mViewpager = null;
    }
}
