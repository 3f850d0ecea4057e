/*
 * Binds the version text view and the about-list RecyclerView of AboutLjjActivity by id and nulls
 * both in unbind. The constructor fails when either view is missing or has the wrong type.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class AboutLjjActivity_ViewBinding implements Unbinder {
    private AboutLjjActivity aboutActivity;

    @UiThread
    public AboutLjjActivity_ViewBinding(AboutLjjActivity aboutActivity, View view) {
        this.aboutActivity = aboutActivity;
        aboutActivity.mVersionTv = Utils.findRequiredViewAsType(view, R.id.versionTv, "field 'mVersionTv'", TextView.class);
        aboutActivity.mAboutRecyclerView = Utils.findRequiredViewAsType(view, R.id.aboutRecyclerView, "field 'mAboutRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutLjjActivity aboutActivity = this.aboutActivity;
        // A null reference means the bindings were already cleared, so a repeated unbind throws
        // instead of silently doing nothing.
        if (aboutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.aboutActivity = null;
            aboutActivity.mVersionTv = null;
            aboutActivity.mAboutRecyclerView = null;
        }
    }
}
