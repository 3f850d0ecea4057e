/*
 * Draws one group of filter values as tappable chips and keeps each value's selected flag on its
 * QueryMsgBean. Values marked single-choice behave like radio buttons through selectOnly, while
 * the others toggle on their own. Both kinds use the same selected and unselected colours.
 */
package www.cfzq.com.android_ljj.ui.mot.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class FilterValueAdapter extends BaseRecyclerAdapter2<QueryMsgBean> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mot_filter_value_text;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final QueryMsgBean item, final int position, int viewType) {
        Log.i("TAG", "onBindView: " + item.getDdValue());
        CustomTextView customTextView = (CustomTextView) viewHolder.getView(R.id.valueName);
        customTextView.setText(item.getDdValue());

        // Multi-choice: a tap flips only this value and redraws only its own position.
        if (!item.isSingleChose()){
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelect(!item.isSelect());
                    notifyItemChanged(position);
                }

            });

            if (item.isSelect()){
                customTextView.setSolidColor(Color.parseColor("#FD5B78"));
                customTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                customTextView.setSolidColor(Color.parseColor("#F6F6F6"));
                customTextView.setTextColor(Color.parseColor("#656565"));
            }
        }else {
            // Single-choice: the tap flips this value first, then selectOnly clears the rest.
            // Tapping a value that is already selected therefore leaves the group with nothing
            // chosen.
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelect(!item.isSelect());
                    selectOnly(item);
                }
            });
            if (item.isSelect()){
                customTextView.setSolidColor(Color.parseColor("#FD5B78"));
                customTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                customTextView.setSolidColor(Color.parseColor("#F6F6F6"));
                customTextView.setTextColor(Color.parseColor("#656565"));
            }
        }

    }

    /**
     * Clears every value not equal to t and redraws all positions, t's own included, since t's
     * flag was changed before the call. Example: with values A, B and C and A selected, tapping C
     * sets C, then the loop clears A and B and notifies positions 0, 1 and 2.
     */
    private void selectOnly(QueryMsgBean t) {


        List<QueryMsgBean> data = getData();

        for (int i = 0; i < data.size(); i++) {
            QueryMsgBean bean = data.get(i);
            if (!bean.equals(t)){
                bean.setSelect(false);
            }
            notifyItemChanged(i);
        }

    }
}
