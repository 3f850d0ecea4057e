/*
 * Binds a LoginSingleDialog. The message text view and the button are found by id and type-checked
 * into the target, and the button also gets a debounced click listener that calls onClick. unbind
 * clears both fields and the listener.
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

public class LoginSingleDialog_ViewBinding implements Unbinder {
    private LoginSingleDialog target;

    private View viewSure;

    @UiThread
    public LoginSingleDialog_ViewBinding(final LoginSingleDialog target, View source) {
        this.target = target;

        View view;
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        // One lookup serves both uses of the sure view: it is cast into mSure and also kept in
        // viewSure, so the listener can be attached now and removed later.
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onClick'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginSingleDialog target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
        target.mSure = null;

        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
