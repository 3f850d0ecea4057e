/*
 * Binds a SingleDialog. The text view, the sure button and the height-capped view are looked up by
 * id and type-checked into the target, and the button also gets a debounced listener that calls
 * onClick. unbind nulls the target reference first, then all three fields, then removes the
 * listener so the views no longer point back at the dialog.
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
import www.cfzq.com.android_ljj.view.FixHightScollerView;

public class SingleDialog_ViewBinding implements Unbinder {
    private SingleDialog target;

    private View viewSure;

    @UiThread
    public SingleDialog_ViewBinding(final SingleDialog target, View source) {
        this.target = target;

        View view;
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onClick'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // This lookup comes after the click wiring, yet all three fields are filled before the
        // constructor returns, so onCreate can use them straight after binding.
        target.mMaxHightView = Utils.findRequiredViewAsType(source, R.id.maxHightView, "field 'mMaxHightView'", FixHightScollerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
        target.mSure = null;
        target.mMaxHightView = null;

        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
