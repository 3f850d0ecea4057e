/*
 * Connects MOTTaskFilterActivity's @BindView fields to its layout and sends clicks on the reset
 * and confirm views to the activity's single onViewClicked method. Each required view is looked up
 * by id and cast to its field type, and ButterKnife throws, naming the field in the given
 * description, if a view is missing or of the wrong type. Because both listeners pass the clicked
 * view on, the activity can tell the buttons apart by id. unbind nulls the fields and detaches
 * both listeners, and it can run only once.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class MOTTaskFilterActivity_ViewBinding implements Unbinder {
    private MOTTaskFilterActivity target;
    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View resverTvView;
    private View confrimTvView;

    @UiThread
    public MOTTaskFilterActivity_ViewBinding(final MOTTaskFilterActivity target, View source) {
        this.target = target;

        View view;
        target.mMotFilterTitlebar = Utils.findRequiredViewAsType(source, R.id.motFilterTitlebar, "field 'mMotFilterTitlebar'", TitleBar.class);
        target.mMotTaskFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.motTaskFilterRecyclerView, "field 'mMotTaskFilterRecyclerView'", RecyclerViewE.class);
        view = Utils.findRequiredView(source, R.id.resverTv, "field 'mResverTv' and method 'onViewClicked'");
        target.mResverTv = Utils.castView(view, R.id.resverTv, "field 'mResverTv'", CustomTextView.class);
        resverTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so that onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confrimTv, "field 'mConfrimTv' and method 'onViewClicked'");
        target.mConfrimTv = Utils.castView(view, R.id.confrimTv, "field 'mConfrimTv'", CustomTextView.class);
        confrimTvView = view;
        // Each button gets its own debouncing listener, so a fast tap on one does not block a tap
        // on the other.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MOTTaskFilterActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMotFilterTitlebar = null;
        target.mMotTaskFilterRecyclerView = null;
        target.mResverTv = null;
        target.mConfrimTv = null;

        // Removing both listeners stops the views from keeping the activity reachable through
        // target.
        resverTvView.setOnClickListener(null);
        resverTvView = null;
        confrimTvView.setOnClickListener(null);
        confrimTvView = null;

    }
}
