/*
 * Binds a ShowQRCodeDialog. The image and root layout are looked up by id and type-checked into
 * the target, and the button view gets a debounced listener that calls onClick. Only the button is
 * kept, in viewBtn, because its listener is what unbind must detach.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class ShowQRCodeDialog_ViewBinding implements Unbinder {
    private ShowQRCodeDialog target;

    private View viewBtn;

    @UiThread
    public ShowQRCodeDialog_ViewBinding(final ShowQRCodeDialog target, View source) {
        this.target = target;

        View view;
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
        // The button has no field in the dialog, so it is looked up without a type check and
        // serves only for clicks.
        view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
        viewBtn = view;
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
        ShowQRCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mRootLayout = null;

        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
