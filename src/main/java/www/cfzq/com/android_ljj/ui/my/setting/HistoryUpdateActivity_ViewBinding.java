/*
 * Binds the title bar and the paged list view of HistoryUpdateActivity by id and nulls both in
 * unbind. The constructor fails when either view is missing or is not of the expected type.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class HistoryUpdateActivity_ViewBinding implements Unbinder {
    private HistoryUpdateActivity historyActivity;

    @UiThread
    public HistoryUpdateActivity_ViewBinding(HistoryUpdateActivity historyActivity, View view) {
        this.historyActivity = historyActivity;
        historyActivity.mUpdateTitler = Utils.findRequiredViewAsType(view, R.id.updateTitler, "field 'mUpdateTitler'", TitleBar.class);
        historyActivity.mUpdataRecyclerView = Utils.findRequiredViewAsType(view, R.id.updataRecyclerView, "field 'mUpdataRecyclerView'", MorePageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryUpdateActivity historyActivity = this.historyActivity;
        // A null reference shows the bindings were already cleared, so a repeated unbind throws
        // instead of returning quietly.
        if (historyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.historyActivity = null;
            historyActivity.mUpdateTitler = null;
            historyActivity.mUpdataRecyclerView = null;
        }
    }
}
