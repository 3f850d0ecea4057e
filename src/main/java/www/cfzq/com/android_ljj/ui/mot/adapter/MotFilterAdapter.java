/*
 * Builds the MOT filter panel as a list of rows. Position 0 is a start/end date range, position 1
 * uses a text layout that convert does not bind, and every later row is a heading with a wrapping
 * set of values shown by a nested FilterValueAdapter. Selections live on the data beans and the
 * dates in two adapter fields. The panel's state is read back through getStartDate, getEndDate and
 * getSelectedKeys and reset with clearSelection. The first value row can be clamped to a fixed
 * height and expanded again from its toggle.
 */
package www.cfzq.com.android_ljj.ui.mot.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.codbking.widget.OnSureLisener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;

public class MotFilterAdapter extends BaseRecyclerAdapter2<TodoMsgBean> {

    /**
     * One flag shared by every row. When it is true, the next tap on an expand control shows the
     * full list.
     */
    private boolean isExpand = true;
    /**
     * Hold eight-digit strings without separators when set by the picker, and empty strings after
     * clearSelection. They can also be set from outside through the setters.
     */
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, TodoMsgBean item, int position, int viewType) {
        // View types come from getItemViewType. Type 1 has no case, so its row shows its layout
        // without any binding.
        switch (viewType) {
            case 0:
                bindDateRow(viewHolder, item, position);
                break;
            case 2:
                bindFlexRow(viewHolder, item, position);
                break;
        }
    }

    private void bindDateRow(RecyclerViewHolder viewHolder, TodoMsgBean item, int position) {
        TextView startDateTv = (TextView) viewHolder.getView(R.id.startEditDate);
        LinearLayout startDateLayout = (LinearLayout) viewHolder.getView(R.id.startEditDateLayout);
        TextView endDateTv = (TextView) viewHolder.getView(R.id.endEditDate);
        LinearLayout endDateLayout = (LinearLayout) viewHolder.getView(R.id.endEditDateLayout);
        TextView startHeadTv = (TextView) viewHolder.getView(R.id.startHeadTv);


        // The labels are refilled from the fields on each bind, so a date picked earlier survives
        // the row being recycled.
        startDateTv.setText(startDate);
        endDateTv.setText(endDate);
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the start field; showDatePicker treats any other value as the end
                // field.
                showDatePicker(v, 1);
            }

        });

        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(v, 2);
            }

        });
        startHeadTv.setText("时间区间");

    }

    /**
     * The dialog displays dates as yyyy-MM-dd, but on confirm the date is formatted as yyyyMMdd.
     * It is written into the tapped layout's first child, which must be a TextView, and copied
     * into startDate or endDate. Nothing is written if the view is not a ViewGroup.
     */
    private void showDatePicker(View v, int type) {
        DatePickDialog datePicker = new DatePickDialog(v.getContext());

        /**
         * 设置标题
         */
        datePicker.setTitle("选择日期");

        datePicker.setMessageFormat("yyyy-MM-dd");
        //设置类型
        datePicker.setType(DateType.TYPE_YMD);
        //设置消息监听
        datePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                //回调
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    TextView tv = (TextView) vg.getChildAt(0);

                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    String dateString = format.format(date);
                    tv.setText(dateString);
                    if (type == 1) {
                        startDate = dateString;
                    } else {
                        endDate = dateString;
                    }

                }
            }
        });

        datePicker.show();
    }

    /**
     * Each bind creates a new FlexboxLayoutManager and FilterValueAdapter, with values laid out in
     * rows that wrap. The nested adapter gets the bean's own QueryMsgBean list, so chip taps
     * change the same beans that getSelectedKeys and clearSelection later walk.
     */
    private void bindFlexRow(RecyclerViewHolder viewHolder, TodoMsgBean item, int position) {
        Log.i("TAG", "initHead: " + position);

        if (position == 0 || position == 1) {
            return;
        }
        TextView headTextTv = (TextView) viewHolder.getView(R.id.headTextTv);
        RecyclerView itemRecyclerView = (RecyclerView) viewHolder.getView(R.id.itemRecyclerView);
        LinearLayout expantLayout = (LinearLayout) viewHolder.getView(R.id.expantLayout);
        ImageView expantLayoutIv = (ImageView) viewHolder.getView(R.id.expantLayoutIv);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(viewHolder.getContext());
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);

        itemRecyclerView.setLayoutManager(manager);
        FilterValueAdapter adapter1 = new FilterValueAdapter();
        itemRecyclerView.setAdapter(adapter1);

        headTextTv.setText(item.getItemValue());
        adapter1.setData(item.getQueryMsgBeans());

        // Only the first value row is measured. After layout, a list at least 121dp tall is
        // clamped to 121dp and the toggle is shown, while a shorter list hides the toggle. The
        // listener removes itself, so the check runs once per bind. Example: where 121dp is 363px,
        // a 500px list is cut to 363px and a 300px list is left as it is.
        if (position == 2) {
            itemRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (itemRecyclerView.getHeight() >= UiUtils.dpToPx(121)) {
                        expantLayout.setVisibility(View.VISIBLE);
                        setListHeight(itemRecyclerView, UiUtils.dpToPx(121));
                    } else {
                        expantLayout.setVisibility(View.GONE);
                    }

                    itemRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i("tag", "onGlobalLayout: hight:" + itemRecyclerView.getHeight() + "px: " + UiUtils.dpToPx(120));
                }
            });
        } else {
            // Other rows always show their full list with no toggle.
            expantLayout.setVisibility(View.GONE);
            setListHeight(itemRecyclerView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        // Switches between full height and the 121dp limit and swaps the arrow icon. Because
        // isExpand is adapter-wide, the direction of the next tap depends on the last tap made on
        // any row.
        expantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    expantLayoutIv.setImageResource(R.drawable.a2);
                    setListHeight(itemRecyclerView, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    expantLayoutIv.setImageResource(R.drawable.a1);
                    setListHeight(itemRecyclerView, UiUtils.dpToPx(121));
                }
                isExpand = !isExpand;
            }
        });
    }

    /**
     * The cast requires the nested list's parent to be a LinearLayout. Any other parent would
     * throw ClassCastException here.
     */
    private void setListHeight(RecyclerView itemRecyclerView, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemRecyclerView.getLayoutParams();
        layoutParams.height = height;
        itemRecyclerView.setLayoutParams(layoutParams);
    }




    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_mottask_fiter_item_edit;
            case 1:
                return R.layout.list_item_mottask_fiter_item_text;
            case 2:
                return R.layout.list_item_mottask_fiter_item;
            default:
                return R.layout.list_item_mottask_fiter_item;

        }

    }

    /**
     * The type is fixed by position, not by data, so the first two rows are always the date row
     * and the text row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }


    /**
     * Unselects every value in every group, blanks both dates, then rebinds all rows so the chips
     * and date labels show the cleared state. Groups with no values are skipped.
     */
    public void clearSelection() {
        List<TodoMsgBean> data = getData();
        for (TodoMsgBean msgBean : data) {
            if (ListUtils.isEmpty(msgBean.getQueryMsgBeans())) {
                continue;
            }
            List<QueryMsgBean> queryMsgBeans = msgBean.getQueryMsgBeans();
            for (QueryMsgBean queryMsgBean : queryMsgBeans) {
                queryMsgBean.setSelect(false);
            }
        }
        startDate = "";
        endDate = "";
        notifyDataSetChanged();
    }


    /**
     * Joins the ddKey of every selected value across all groups with commas, in list order.
     * Example: with keys "a" and "c" selected, the loop builds "a,c," and the trailing comma is
     * dropped to return "a,c". With nothing selected the result is "".
     */
    public String getSelectedKeys(){
        StringBuilder sb = new StringBuilder();
        List<TodoMsgBean> data = getData();
        for (TodoMsgBean msgBean : data) {
            if (ListUtils.isEmpty(msgBean.getQueryMsgBeans())) {
                continue;
            }
            List<QueryMsgBean> queryMsgBeans = msgBean.getQueryMsgBeans();
            for (QueryMsgBean queryMsgBean : queryMsgBeans) {
                if (queryMsgBean.isSelect()){
                    sb.append(queryMsgBean.getDdKey());
                    sb.append(",");
                }

            }
        }

        String s = sb.toString();
        if(TextUtils.isEmpty(s)) return "";
        return s.substring(0,s.length() - 1);
    }
}
