/*
 * Connects ClientActvivty to its layout. It looks up the selectTitle view as a TitleBar and stores
 * it in mSelectTitle. Clicks on it are routed through a debouncing listener to onClick. unbind
 * undoes both steps.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ClientActvivty_ViewBinding implements Unbinder {
    private ClientActvivty target;
    private View selectTitleView;
    @UiThread
    public ClientActvivty_ViewBinding(ClientActvivty target, View source) {
        this.target = target;

        View view;
        // Fails if selectTitle is missing from the layout. The message names both the field and
        // the method that need it.
        view = Utils.findRequiredView(source, R.id.selectTitle, "field 'mSelectTitle' and method 'onClick'");
        target.mSelectTitle = Utils.castView(view, R.id.selectTitle, "field 'mSelectTitle'", TitleBar.class);
        // The view is kept so unbind can detach its listener after the target's field is cleared.
        selectTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        ClientActvivty target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSelectTitle = null;

        selectTitleView.setOnClickListener(null);
        selectTitleView = null;
    }
}
