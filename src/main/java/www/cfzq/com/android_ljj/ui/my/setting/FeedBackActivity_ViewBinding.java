/*
 * Binds the four FeedBackActivity fields by id and sends taps on addQQTv to onViewClicked. unbind
 * nulls the fields and detaches that click listener. The constructor fails when any view is
 * missing or has the wrong type.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.TitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity feedBackActivity;
    /**
     * Kept so unbind can remove the click listener. That listener holds the activity.
     */
    private View addQQView;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity feedBackActivity, View view) {
        this.feedBackActivity = feedBackActivity;
        feedBackActivity.editContent = Utils.findRequiredViewAsType(view, R.id.editContent, "field 'editContent'", ScollerEditText.class);
        // A single lookup serves both the click wiring and the typed field, with castView checking
        // the type.
        View addQQTvView = Utils.findRequiredView(view, R.id.addQQTv, "field 'addQQTv' and method 'onViewClicked'");
        feedBackActivity.addQQTv = Utils.castView(addQQTvView, R.id.addQQTv, "field 'addQQTv'", CustomTextView.class);
        addQQView = addQQTvView;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps starts the chat
        // link once.
        addQQTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onViewClicked();
            }
        });
        feedBackActivity.feedBackRecyclView = Utils.findRequiredViewAsType(view, R.id.feedBackRecyclView, "field 'feedBackRecyclView'", RecyclerView.class);
        feedBackActivity.feedbackTitler = Utils.findRequiredViewAsType(view, R.id.feedbackTitler, "field 'feedbackTitler'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity feedBackActivity = this.feedBackActivity;
        if (feedBackActivity == null) {
            // A second unbind throws, because the activity reference was already cleared by the
            // first one.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.feedBackActivity = null;
            feedBackActivity.editContent = null;
            feedBackActivity.addQQTv = null;
            feedBackActivity.feedBackRecyclView = null;
            feedBackActivity.feedbackTitler = null;
            // Detaching the listener drops its captured reference to the activity along with the
            // view.
            addQQView.setOnClickListener(null);
            addQQView = null;
        }
    }
}
