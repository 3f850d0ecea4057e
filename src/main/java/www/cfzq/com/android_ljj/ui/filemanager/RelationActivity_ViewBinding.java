/*
 * ButterKnife binding for RelationActivity. The constructor looks up the required
 * ExpandableListViewE by id and assigns it to mList. unbind clears that field and drops the
 * target, so calling unbind a second time throws IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.ExpandableListViewE;

public class RelationActivity_ViewBinding implements Unbinder {
    private RelationActivity target;

    @UiThread
    public RelationActivity_ViewBinding(RelationActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.mExpandableListView, "field 'mList'", ExpandableListViewE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
