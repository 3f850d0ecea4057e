/*
 * Fills the splash fragment's five view fields from an inflated layout and clears them again on
 * unbind, so a missing id or wrong view type fails as soon as the fragment binds.
 */
package www.cfzq.com.android_ljj.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class SplashFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; cleared on unbind, so a second unbind is detected.
     */
    private SplashFragment target;

    @UiThread
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.mAdverIv = Utils.findRequiredViewAsType(source, R.id.adverIv, "field 'mAdverIv'", ImageView.class);
        target.mJumpTv = Utils.findRequiredViewAsType(source, R.id.jumpTv, "field 'mJumpTv'", CustomTextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
        target.mBirthdayNameTv = Utils.findRequiredViewAsType(source, R.id.birthdayNameTv, "field 'mBirthdayNameTv'", TextView.class);
        target.mBirthdayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.birthdayRelativeLayout, "field 'mBirthdayRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdverIv = null;
        target.mJumpTv = null;
        target.mRootView = null;
        target.mBirthdayNameTv = null;
        target.mBirthdayRelativeLayout = null;
    }
}
