/*
 * Fills the activity's @BindView fields. The constructor looks up each id inside source, checks
 * its type and assigns the field. unbind sets every field to null and drops the stored activity,
 * so a second unbind throws.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.AssestDetailGridVew;
import www.cfzq.com.android_ljj.view.chart.BarChart2;
import www.cfzq.com.android_ljj.view.chart.PieChart;

public class MyAchmentActivity_ViewBinding implements Unbinder {
    private MyAchmentActivity target;

    @UiThread
    public MyAchmentActivity_ViewBinding(MyAchmentActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing from source or
        // the view has a different class.
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
        target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tabRecyclerView, "field 'mTabRecyclerView'", RecyclerView.class);
        target.mBarchart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'mBarchart'", BarChart2.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mAchIv = Utils.findRequiredViewAsType(source, R.id.achIv, "field 'mAchIv'", ImageView.class);
        target.mTotalAesstTv = Utils.findRequiredViewAsType(source, R.id.totalAesstTv, "field 'mTotalAesstTv'", TextView.class);
        target.mLlKfClient = Utils.findRequiredViewAsType(source, R.id.LlKfClient, "field 'mLlKfClient'", FrameLayout.class);
        target.mTvCustomerAssest = Utils.findRequiredViewAsType(source, R.id.tv_customer_assest, "field 'mTvCustomerAssest'", TextView.class);
        target.mAssestGridveiw = Utils.findRequiredViewAsType(source, R.id.assest_gridveiw, "field 'mAssestGridveiw'", AssestDetailGridVew.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAchmentActivity target = this.target;
        // The target is null only after a previous unbind, so this guard lets the bindings be
        // cleared just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null releases the views, so the activity holds no view references
        // after unbind.
        target.mPieChart = null;
        target.mTabRecyclerView = null;
        target.mBarchart = null;
        target.mSwipeRefreshLayout = null;
        target.mAchIv = null;
        target.mTotalAesstTv = null;
        target.mLlKfClient = null;
        target.mTvCustomerAssest = null;
        target.mAssestGridveiw = null;
    }
}
