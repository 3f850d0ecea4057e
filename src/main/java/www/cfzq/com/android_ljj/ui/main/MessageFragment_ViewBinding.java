/*
 * Connects a MessageFragment to the views of its inflated layout. The constructor looks up the
 * recycler view, the swipe-refresh layout and the root linear layout by id and stores them in the
 * fragment's fields. unbind later nulls those same fields so the fragment no longer holds the view
 * tree.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.HomemessageRecyclerView, "field 'mRecyclerView'", RecyclerViewE.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mMessageFragmentRootView = Utils.findRequiredViewAsType(source, R.id.message_fragment_root_view, "field 'mMessageFragmentRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // Clearing target before the fields makes unbind one-shot: a second call finds null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mMessageFragmentRootView = null;
    }
}
