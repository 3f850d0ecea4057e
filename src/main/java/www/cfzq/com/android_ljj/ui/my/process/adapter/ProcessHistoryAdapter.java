/*
 * Renders a flow's history as a vertical timeline. Each ProcessBean row shows its formatted step
 * start time, a status icon chosen from the step status text, and a nested list of key/value
 * details drawn by StepAdapter. The row's position decides how the SequenceView connector and the
 * header view are drawn. Only the first row shows the header, and only the last row gets bottom
 * padding and a short segment.
 */
package www.cfzq.com.android_ljj.ui.my.process.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.net.bean.my.StepListBean;
import www.cfzq.com.android_ljj.view.SequenceView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 流程历史adapter
 */
public class ProcessHistoryAdapter extends BaseRecyclerAdapter2<ProcessBean> {
    @Override
    public void convert(RecyclerViewHolder holder, ProcessBean item, int position, int viewType) {
        TextView mDateTv = (TextView) holder.getView(R.id.dateTv);
        ImageView mStatuIv = (ImageView) holder.getView(R.id.statuIv);
        SequenceView mSequenceView = (SequenceView) holder.getView(R.id.mSequenceView);
        View mHeadView = holder.getView(R.id.headView);
        RecyclerView mInnerRcyView = (RecyclerView) holder.getView(R.id.innerRcyView);
        List<StepListBean> stepList = item.stepList;

        mDateTv.setText(DateUtils.formatDate(item.stepStartTime,"yyyy-MM-dd HH:mm"));
        // A null status, or a text other than the four listed, leaves the ImageView with whatever
        // image it already had.
        if (item.stepStatus != null) {
            switch (item.stepStatus) {
                case "通过":
                    mStatuIv.setImageResource(R.drawable.tongguo);
                    break;
                case "不通过":
                    mStatuIv.setImageResource(R.drawable.nopass);
                    break;
                case "提交":
                    mStatuIv.setImageResource(R.drawable.tijiao);
                    break;
                case "结束":
                    mStatuIv.setImageResource(R.drawable.end);
                    break;
            }
        }

        //初始化内部的rcyView
        mInnerRcyView.setLayoutManager(new LinearLayoutManager(mDateTv.getContext(), LinearLayoutManager.VERTICAL, false));
        StepAdapter mStepAdapter = new StepAdapter();
        mInnerRcyView.setAdapter(mStepAdapter);
        mStepAdapter.setData(stepList);

        //第一条的时候
        if (position > 0) {
            mSequenceView.setFirst(false);
            mHeadView.setVisibility(View.GONE);
        } else {
            mSequenceView.setFirst(true);
            mHeadView.setVisibility(View.VISIBLE);
        }
        // With three rows, position 2 equals getItemCount() - 1, so it gets a bottom padding of
        // UiUtils.px(22) and the short segment. A single row is both first and last.
        if (position == getItemCount() - 1) {
            mSequenceView.setPaddingButtom(UiUtils.px(22));
            mSequenceView.setShort(true);
        } else {
            mSequenceView.setShort(false);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_process_history;
    }


    /**
     * 内部嵌套显示详情的adapter
     */
    private static class StepAdapter extends BaseRecyclerAdapter2<StepListBean> {
        @Override
        public void convert(RecyclerViewHolder holder, StepListBean item, int position, int viewType) {
            // Each detail line shows showKey followed by ": " in one view and showValue in
            // another.
            holder.setText(R.id.keyTv, item.showKey + ": ");
            holder.setText(R.id.valeTv, item.showValue);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.list_item_procress_history_inner;
        }
    }
}
