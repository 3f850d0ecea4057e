/*
 * Connects a WorkFragment to its layout and click handlers. The constructor finds thirteen views
 * by id and stores them in the fragment's fields. It also attaches a debounced click listener to
 * the user layout and to the more layout, both routing to onViewClicked, and keeps those two views
 * here. unbind nulls every field it set, detaches and drops both listeners, and may run only once.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.NoScrollGridView;
import www.cfzq.com.android_ljj.view.TitleBar;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    /**
     * These clickable views are kept so unbind can remove their listeners. The more layout has no
     * field in the fragment, so this is its only reference.
     */
    private View viewUserLayout;
    private View viewMoerLayout;

    @UiThread
    public WorkFragment_ViewBinding(final WorkFragment target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.helpGridView, "field 'mGridView'", NoScrollGridView.class);
        target.mWorkGridView = Utils.findRequiredViewAsType(source, R.id.workGridView, "field 'mWorkGridView'", NoScrollGridView.class);
        target.mWorkTitlebar = Utils.findRequiredViewAsType(source, R.id.work_titlebar, "field 'mWorkTitlebar'", TitleBar.class);
        target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcodeIv, "field 'mQrcodeIv'", ImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'mUserNameTv'", TextView.class);
        target.mUserJobTv = Utils.findRequiredViewAsType(source, R.id.userJobTv, "field 'mUserJobTv'", TextView.class);
        target.mUserBranchTv = Utils.findRequiredViewAsType(source, R.id.userBranchTv, "field 'mUserBranchTv'", TextView.class);
        target.mUserMobileTv = Utils.findRequiredViewAsType(source, R.id.userMobileTv, "field 'mUserMobileTv'", TextView.class);
        target.mWorkDateTv = Utils.findRequiredViewAsType(source, R.id.workDateTv, "field 'mWorkDateTv'", TextView.class);
        target.mPreTopLayout = Utils.findRequiredViewAsType(source, R.id.preTopLayout, "field 'mPreTopLayout'", LinearLayout.class);
        // userLayout is both a field and a click target, so it is looked up once and then cast.
        // The description string names both uses for the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.userLayout, "field 'mUserLayout' and method 'onViewClicked'");
        target.mUserLayout = Utils.castView(view, R.id.userLayout, "field 'mUserLayout'", LinearLayout.class);
        viewUserLayout = view;
        // The debouncing listener ignores rapid repeat taps. doClick passes the clicked view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mWorkDataTagTv = Utils.findRequiredViewAsType(source, R.id.workDataTagTv, "field 'mWorkDataTagTv'", TextView.class);

        // moerLayout is bound only for its click, with no field assignment.
        viewMoerLayout = Utils.findRequiredView(source, R.id.moerLayout, "method 'onViewClicked'");
        viewMoerLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkFragment target = this.target;
        // A second unbind finds target null and throws before reaching the listener views below,
        // which were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mWorkGridView = null;
        target.mWorkTitlebar = null;
        target.mQrcodeIv = null;
        target.mUserNameTv = null;
        target.mUserJobTv = null;
        target.mUserBranchTv = null;
        target.mUserMobileTv = null;
        target.mWorkDateTv = null;
        target.mPreTopLayout = null;
        target.mUserLayout = null;
        target.mRefreshLayout = null;
        target.mWorkDataTagTv = null;

        // Removing the listeners drops their references to the fragment, which the anonymous
        // classes hold through the captured final target.
        viewUserLayout.setOnClickListener(null);
        viewUserLayout = null;
        viewMoerLayout.setOnClickListener(null);
        viewMoerLayout = null;
    }
}
