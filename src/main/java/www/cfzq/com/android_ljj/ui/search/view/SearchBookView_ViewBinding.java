/*
 * Binds SearchBookView's edit field and delete layout by id, and sends delete clicks to
 * onViewClicked through a debouncing listener. unbind sets both fields to null and removes that
 * listener, using its own saved reference to the delete view.
 */
package www.cfzq.com.android_ljj.ui.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class SearchBookView_ViewBinding implements Unbinder {
    private SearchBookView target;
    private View deleteLayoutView;

    @UiThread
    public SearchBookView_ViewBinding(SearchBookView target, View source) {
        this.target = target;

        // Throws if sbEt is missing or if the view found is not an EditText.
        target.mSbEt = Utils.findRequiredViewAsType(source, R.id.sbEt, "field 'mSbEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.SbDeleteLayout, "field 'mSbDeleteLayout' and method 'onViewClicked'");
        target.mSbDeleteLayout = Utils.castView(view, R.id.SbDeleteLayout, "field 'mSbDeleteLayout'", FrameLayout.class);
        deleteLayoutView = view;
        // A click that follows another too closely is ignored, so a quick burst of taps clears the
        // field only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBookView target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbEt = null;
        target.mSbDeleteLayout = null;

        // The saved reference is needed because target.mSbDeleteLayout was set to null just above.
        deleteLayoutView.setOnClickListener(null);
        deleteLayoutView = null;
    }
}
