/*
 * Connects AttachDownloadActivity's view fields to views found by id in the source hierarchy, and
 * routes clicks on the start button and the cancel icon to its onViewClicked method. The
 * constructor fills the fields and keeps references to both clickable views. unbind later clears
 * the fields and detaches those click listeners, and a second unbind call fails.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.flow.view.CustomProgressBar;
import www.cfzq.com.android_ljj.view.CustomTextView;

/**
 * 文件下载页面
 */
public class AttachDownloadActivity_ViewBinding implements Unbinder {
    private AttachDownloadActivity target;

    /**
     * These are kept only so unbind can detach their click listeners.
     */
    private View startButtonView;
    private View cancelButtonView;

    @UiThread
    public AttachDownloadActivity_ViewBinding(final AttachDownloadActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view with that id is missing or has the wrong type, so a
        // layout mismatch fails at bind time rather than later.
        target.mIconTv = Utils.findRequiredViewAsType(source, R.id.iconTv, "field 'mIconTv'", ImageView.class);
        target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.fileNameTv, "field 'mFileNameTv'", TextView.class);
        // The start button is needed both as a field and as a click source, so it is looked up
        // once, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.startDowmloadTv, "field 'mStartDowmloadTv' and method 'onViewClicked'");
        target.mStartDowmloadTv = Utils.castView(view, R.id.startDowmloadTv, "field 'mStartDowmloadTv'", CustomTextView.class);
        startButtonView = view;
        // The debouncing listener ignores a second click that arrives in quick succession before
        // the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CustomProgressBar.class);
        target.mDowmloadLayout = Utils.findRequiredViewAsType(source, R.id.dowmloadLayout, "field 'mDowmloadLayout'", LinearLayout.class);
        // The cancel icon has no field; only its click listener is wired, and the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.cancelIv, "method 'onViewClicked'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttachDownloadActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIconTv = null;
        target.mFileNameTv = null;
        target.mStartDowmloadTv = null;
        target.mProgressBar = null;
        target.mDowmloadLayout = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // stop referencing it.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
