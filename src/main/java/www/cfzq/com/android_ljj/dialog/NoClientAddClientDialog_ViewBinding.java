/*
 * Binds the only view of a NoClientAddClientDialog, its sure button, both as the mSure field and
 * as the source of debounced clicks that call onViewClicked. unbind reverses both steps.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class NoClientAddClientDialog_ViewBinding implements Unbinder {
    private NoClientAddClientDialog target;

    private View viewSure;

    @UiThread
    public NoClientAddClientDialog_ViewBinding(final NoClientAddClientDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws, quoting the field and method in its message, if the layout lacks this
        // id. The cast then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoClientAddClientDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSure = null;

        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
