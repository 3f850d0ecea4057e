/*
 * Binds CommonSearchBook's type label, search field and delete layout by id. Clicks on the label
 * and on the delete layout both go to onViewClicked, which tells them apart by view id. unbind
 * clears the three fields and removes both click listeners. It keeps its own references to the two
 * clickable views so it can still detach their listeners after the target's fields are set to
 * null.
 */
package www.cfzq.com.android_ljj.ui.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class CommonSearchBook_ViewBinding implements Unbinder {
    private CommonSearchBook target;
    private View typeTvView;
    private View deleteLayoutView;

    @UiThread
    public CommonSearchBook_ViewBinding(CommonSearchBook target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no typeTv; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.typeTv, "field 'mTypeTv' and method 'onViewClicked'");
        target.mTypeTv = Utils.castView(view, R.id.typeTv, "field 'mTypeTv'", TextView.class);
        typeTvView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap opens the type popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'mSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.deleteLayout, "field 'mDeleteLayout' and method 'onViewClicked'");
        target.mDeleteLayout = Utils.castView(view, R.id.deleteLayout, "field 'mDeleteLayout'", FrameLayout.class);
        deleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonSearchBook target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTypeTv = null;
        target.mSearchEt = null;
        target.mDeleteLayout = null;

        // Uses the saved typeTvView rather than target.mTypeTv, which was set to null just above.
        typeTvView.setOnClickListener(null);
        typeTvView = null;
        deleteLayoutView.setOnClickListener(null);
        deleteLayoutView = null;
    }
}
