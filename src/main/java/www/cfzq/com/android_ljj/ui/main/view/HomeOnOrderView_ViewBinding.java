/*
 * Connects HomeOnOrderView's four view fields and its header click by id when ButterKnife.bind
 * runs in the view's constructor, and undoes this in unbind. The header view is kept so unbind can
 * detach its listener; unbind may run only once.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class HomeOnOrderView_ViewBinding implements Unbinder {
    private HomeOnOrderView target;
    private View clientLayoutView;

    @UiThread
    public HomeOnOrderView_ViewBinding(final HomeOnOrderView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id. The header view
        // both fills a field and receives the click handler.
        view = Utils.findRequiredView(source, R.id.onOrderClientLayout, "field 'mOnOrderClientLayout' and method 'onViewClicked'");
        target.mOnOrderClientLayout = Utils.castView(view, R.id.onOrderClientLayout, "field 'mOnOrderClientLayout'", LinearLayout.class);
        clientLayoutView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mOnOrderClientRecyclerView = Utils.findRequiredViewAsType(source, R.id.onOrderClientRecyclerView, "field 'mOnOrderClientRecyclerView'", RecyclerView.class);
        target.mOnOrderDateTv = Utils.findRequiredViewAsType(source, R.id.onOrderDateTv, "field 'mOnOrderDateTv'", TextView.class);
        target.mOnOrderLoad = Utils.findRequiredViewAsType(source, R.id.onOrderLoad, "field 'mOnOrderLoad'", FrameLayoutE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOnOrderView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOnOrderClientLayout = null;
        target.mOnOrderClientRecyclerView = null;
        target.mOnOrderDateTv = null;
        target.mOnOrderLoad = null;

        // Removing the listener drops the reference it holds to the target view.
        clientLayoutView.setOnClickListener(null);
        clientLayoutView = null;
    }
}
