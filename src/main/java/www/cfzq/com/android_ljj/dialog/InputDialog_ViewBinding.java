/*
 * Binds an InputDialog to its views. The title and edit fields are looked up by id and
 * type-checked into the target. The cancel and sure views get debounced click listeners that both
 * forward to onViewClicked, which tells them apart by view id. References to the two button views
 * are kept so unbind can remove their listeners and drop every reference again.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View viewCancel;

    private View viewSure;

    @UiThread
    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        // The debouncing listener swallows a rapid repeat click, so one tap cannot dismiss the
        // dialog and notify twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mEditText = null;

        // Removing the listeners matters because each anonymous listener captures target and would
        // otherwise keep the dialog reachable from its views.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
