/*
 * Connects MOTTaskActivity's @BindView fields to the views in its content layout and wires the
 * motFlatTv click to onViewClicked. The constructor looks up each required view by id and casts it
 * to the field's type; a missing or mistyped view makes ButterKnife throw, and the quoted
 * description names the field in that error. unbind nulls every bound field and removes the click
 * listener, and it can run only once.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class MOTTaskActivity_ViewBinding implements Unbinder {
    private MOTTaskActivity target;
    /**
     * Kept so that unbind can detach the click listener it installed.
     */
    private View motFlatTvView;

    @UiThread
    public MOTTaskActivity_ViewBinding(final MOTTaskActivity target, View source) {
        this.target = target;

        View view;
        target.mMotTitlebar = Utils.findRequiredViewAsType(source, R.id.motTitlebar, "field 'mMotTitlebar'", TitleBar.class);
        target.mMotSeachbook = Utils.findRequiredViewAsType(source, R.id.motSeachbook, "field 'mMotSeachbook'", SearchBookView.class);
        view = Utils.findRequiredView(source, R.id.motFlatTv, "field 'mMotFlatTv' and method 'onViewClicked'");
        target.mMotFlatTv = Utils.castView(view, R.id.motFlatTv, "field 'mMotFlatTv'", TextView.class);
        motFlatTvView = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been handled, so rapid taps open the filter page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mMotSeachbookLayout = Utils.findRequiredViewAsType(source, R.id.motSeachbookLayout, "field 'mMotSeachbookLayout'", LinearLayout.class);
        target.mMotTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.motTaskRecyclerView, "field 'mMotTaskRecyclerView'", MorePageRecyclerView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'mSearchList'", RecyclerViewE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MOTTaskActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMotTitlebar = null;
        target.mMotSeachbook = null;
        target.mMotFlatTv = null;
        target.mMotSeachbookLayout = null;
        target.mMotTaskRecyclerView = null;
        target.mSearchList = null;

        // Detaching the listener stops it from keeping a reference to the activity through target.
        motFlatTvView.setOnClickListener(null);
        motFlatTvView = null;

    }
}
