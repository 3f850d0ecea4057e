/*
 * Connects a ProductFragment to its layout. The constructor fetches the title pager, search view,
 * result list and overlay frame by id, failing on any that is missing or of another type, and
 * assigns them to the fragment's fields. unbind nulls the same four fields.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class ProductFragment_ViewBinding implements Unbinder {
    private ProductFragment target;

    @UiThread
    public ProductFragment_ViewBinding(ProductFragment target, View source) {
        this.target = target;

        target.mTitleViewPager = Utils.findRequiredViewAsType(source, R.id.titleViewPager, "field 'mTitleViewPager'", TitleViewPager.class);
        target.mSeachbook = Utils.findRequiredViewAsType(source, R.id.seachbook, "field 'mSeachbook'", SearchBookView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'mSearchList'", ListView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductFragment target = this.target;
        // Nulling target before clearing the fields turns a second unbind into an
        // IllegalStateException rather than a repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleViewPager = null;
        target.mSeachbook = null;
        target.mSearchList = null;
        target.mSearchLayout = null;
    }
}
