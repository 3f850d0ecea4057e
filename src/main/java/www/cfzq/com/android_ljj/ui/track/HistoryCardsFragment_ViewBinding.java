/*
 * Binds the fragment's annotated view fields by id from the inflated layout, and routes clicks on
 * selectDateTv to onViewClicked. unbind clears every field and the click listener. One instance
 * serves one bind followed by one unbind.
 */
package www.cfzq.com.android_ljj.ui.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.NoMoveRecylerView;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutCenterE;

public class HistoryCardsFragment_ViewBinding implements Unbinder {
    private HistoryCardsFragment target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View selectDateTvView;

    @UiThread
    public HistoryCardsFragment_ViewBinding(final HistoryCardsFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails here; the string names the field in that
        // error.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", NoMoveRecylerView.class);
        view = Utils.findRequiredView(source, R.id.selectDateTv, "field 'selectDateTv' and method 'onViewClicked'");
        target.selectDateTv = Utils.castView(view, R.id.selectDateTv, "field 'selectDateTv'", TextView.class);
        selectDateTvView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CardCalendarView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
        target.mLoadFrameLayoutCenterE = Utils.findRequiredViewAsType(source, R.id.loadFrameLayoutCenterE, "field 'mLoadFrameLayoutCenterE'", FrameLayoutCenterE.class);
        target.mClockSpaceView = Utils.findRequiredView(source, R.id.clockSpaceView, "field 'mClockSpaceView'");
        target.mStatusLabelTv = Utils.findRequiredViewAsType(source, R.id.statusLabelTv, "field 'mStatusLabelTv'", TextView.class);
        target.mStatusInfoTv = Utils.findRequiredViewAsType(source, R.id.statusInfoTv, "field 'mStatusInfoTv'", TextView.class);
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'mStatusLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryCardsFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.selectDateTv = null;
        target.calendarView = null;
        target.mDateTv = null;
        target.mLoadFrameLayoutCenterE = null;
        target.mClockSpaceView = null;
        target.mStatusLabelTv = null;
        target.mStatusInfoTv = null;
        target.mStatusLayout = null;

        // Removing the listener drops its reference to the fragment.
        selectDateTvView.setOnClickListener(null);
        selectDateTvView = null;
    }
}
