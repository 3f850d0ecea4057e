/*
 * Connects OpenAccountActivity to its layout: the constructor finds the two image views by id in
 * the given root view and stores them in the activity's fields, and unbind clears those fields
 * again.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class OpenAccountActivity_ViewBinding implements Unbinder {
    private OpenAccountActivity target;

    @UiThread
    public OpenAccountActivity_ViewBinding(OpenAccountActivity target, View source) {
        this.target = target;

        target.mIvHfiveOpen = Utils.findRequiredViewAsType(source, R.id.iv_hfive_open, "field 'mIvHfiveOpen'", ImageView.class);
        target.mIvSdkOpen = Utils.findRequiredViewAsType(source, R.id.iv_sdk_open, "field 'mIvSdkOpen'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenAccountActivity target = this.target;
        // Because target is cleared before the fields, a second unbind call fails here and does
        // not run the clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHfiveOpen = null;
        target.mIvSdkOpen = null;
    }
}
