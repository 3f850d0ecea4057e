/*
 * Connects a GuildeDialog to the views inside a given root view and later disconnects it. The
 * constructor looks up five views by id, checks each against the expected widget class and stores
 * it in the matching target field. unbind clears the same fields so the dialog no longer holds
 * them.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.MyFrontTextView;

public class GuildeDialog_ViewBinding implements Unbinder {
    private GuildeDialog target;

    @UiThread
    public GuildeDialog_ViewBinding(GuildeDialog target, View source) {
        this.target = target;

        // Each lookup throws, quoting the field name, when the id is absent from source or the
        // view has another type, so a missing view stops construction with an exception rather
        // than leaving a null field.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mGuildeTv = Utils.findRequiredViewAsType(source, R.id.guildeTv, "field 'mGuildeTv'", MyFrontTextView.class);
        target.mGroupOpen = Utils.findRequiredViewAsType(source, R.id.groupOpen, "field 'mGroupOpen'", LinearLayout.class);
        target.mIvgroupOpen = Utils.findRequiredViewAsType(source, R.id.ivgroupOpen, "field 'mIvgroupOpen'", ImageView.class);
        target.mDissmissIv = Utils.findRequiredViewAsType(source, R.id.dissmissIv, "field 'mDissmissIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildeDialog target = this.target;
        // Reading and nulling target first makes a second unbind fail fast instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
        target.mGuildeTv = null;
        target.mGroupOpen = null;
        target.mIvgroupOpen = null;
        target.mDissmissIv = null;
    }
}
