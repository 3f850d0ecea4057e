/*
 * Connects OpenProgressActivity's six annotated view fields to views looked up by ID in a source
 * view, and sets them back to null on unbind. ButterKnife.bind(this) in the activity builds this
 * binding, which must exist before initView touches any of these fields.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class OpenProgressActivity_ViewBinding implements Unbinder {
    private OpenProgressActivity target;

    @UiThread
    public OpenProgressActivity_ViewBinding(OpenProgressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view is not of the given class.
        // The quoted field name is used in that error message.
        target.mUserLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'mUserLogo'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.TvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvIdcard = Utils.findRequiredViewAsType(source, R.id.TvIdcard, "field 'mTvIdcard'", TextView.class);
        target.mOpenRcyView = Utils.findRequiredViewAsType(source, R.id.openRcyView, "field 'mOpenRcyView'", RecyclerViewE.class);
        target.mMytitleBar = Utils.findRequiredViewAsType(source, R.id.mytitleBar, "field 'mMytitleBar'", TitleBar.class);
        target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'mGroupNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenProgressActivity target = this.target;
        // target is cleared on the first unbind, so any second call stops here with
        // IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mTvUserName = null;
        target.mTvIdcard = null;
        target.mOpenRcyView = null;
        target.mMytitleBar = null;
        target.mGroupNameTv = null;
    }
}
