/*
 * Fills MainHeadView's hint text and search box fields, and routes taps on the search box, scan
 * icon and calendar icon to one onViewClicked, which tells them apart by id. Each clickable view
 * is kept so unbind can remove its listener. unbind also clears the fields and may run only once.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;

public class MainHeadView_ViewBinding implements Unbinder {
    private MainHeadView target;
    private View searchLayoutView;
    private View scanLayoutView;
    private View calendarView;

    @UiThread
    public MainHeadView_ViewBinding(final MainHeadView target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail at bind time, naming the field or method in the
        // message.
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hintTv, "field 'mHintTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.searchLayout, "field 'mSearchLayout' and method 'onViewClicked'");
        target.mSearchLayout = Utils.castView(view, R.id.searchLayout, "field 'mSearchLayout'", CustomLinearLayout.class);
        searchLayoutView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open the
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The scan and calendar icons have no field, so they are looked up only to attach their
        // click listener.
        view = Utils.findRequiredView(source, R.id.scanLayoutIv, "method 'onViewClicked'");
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.calanderIv, "method 'onViewClicked'");
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHeadView target = this.target;
        // Throws on a second call, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHintTv = null;
        target.mSearchLayout = null;

        // Removing all three listeners drops the references they hold to the header view.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
    }
}
