/*
 * Connects CommClientListActivity to its layout. It finds the tab texts, tab layouts, list and
 * title bar, and stores each in its field. Each of the three tab layouts gets a debouncing click
 * listener that calls onViewClicked with the tapped view. The layout views are kept so unbind can
 * clear their listeners as well as the fields.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class CommClientListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CommClientListActivity target;
    private View assetLayoutView;
    private View rageLayoutView;
    private View filterLayoutView;

    @UiThread
    public CommClientListActivity_ViewBinding(CommClientListActivity target, View source) {
        this.target = target;
        // Any required view missing from the layout, or of the wrong type, fails here. The message
        // names the field that needed it.
        target.mAssetTv = Utils.findRequiredViewAsType(source, R.id.assetTv, "field 'mAssetTv'", TextView.class);
        // The asset layout serves both a field and the onViewClicked method, so it is found once
        // and then cast.
        View assetLayoutView_ = Utils.findRequiredView(source, R.id.assetLayout, "field 'mAssetLayout' and method 'onViewClicked'");

        target.mAssetLayout = Utils.castView(assetLayoutView_, R.id.assetLayout, "field 'mAssetLayout'", FrameLayout.class);
        this.assetLayoutView = assetLayoutView_;
        // Taps go through the debouncing listener, so a burst of quick taps reaches onViewClicked
        // once. The click handler reads the view's ID to pick the sort.
        assetLayoutView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRageTv = Utils.findRequiredViewAsType(source, R.id.rageTv, "field 'mRageTv'", TextView.class);
        View rageLayoutView_ = Utils.findRequiredView(source, R.id.rageLayout, "field 'mRageLayout' and method 'onViewClicked'");

        target.mRageLayout = Utils.castView(rageLayoutView_, R.id.rageLayout, "field 'mRageLayout'", FrameLayout.class);
        this.rageLayoutView = rageLayoutView_;
        // Same routing for the commission tab. onViewClicked tells it apart by rageLayout's ID.
        rageLayoutView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filterTv, "field 'mFilterTv'", TextView.class);
        View filterLayoutView_ = Utils.findRequiredView(source, R.id.filterLayout, "field 'mFilterLayout' and method 'onViewClicked'");

        target.mFilterLayout = Utils.castView(filterLayoutView_, R.id.filterLayout, "field 'mFilterLayout'", FrameLayout.class);
        this.filterLayoutView = filterLayoutView_;
        // Same routing for the filter tab. onViewClicked opens the filter dialog instead of
        // reloading.
        filterLayoutView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.loadRecyclerView, "field 'mLoadRecyclerView'", MorePageRecyclerView.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);


    }


    @Override
    @CallSuper
    public void unbind() {
        CommClientListActivity target = this.target;
        // Clearing twice throws, because target was already set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        {
            target.mAssetTv = null;

            target.mAssetLayout = null;

            target.mRageTv = null;

            target.mRageLayout = null;

            target.mFilterTv = null;

            target.mFilterLayout = null;

            target.mLoadRecyclerView = null;

            target.mTitlebar = null;

            // Each tab layout loses its listener, so later taps no longer reach the activity.
            this.assetLayoutView.setOnClickListener(null);
            this.assetLayoutView = null;

            this.rageLayoutView.setOnClickListener(null);
            this.rageLayoutView = null;

            this.filterLayoutView.setOnClickListener(null);
            this.filterLayoutView = null;


        }
    }
}
