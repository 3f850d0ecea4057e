/*
 * A month calendar view: a row of seven weekday labels above a seven-column grid of day cells
 * built by CardCalendarUtils. The selected day is kept as a yyyyMMdd string in date, and each
 * CardCalendarBean carries its own isSelect, isShowTips and tips values, which the adapter draws.
 * Callers load a month with showMonth and then pass that month's results to applyRecords.
 * applyRecords marks tips and, while isFirst is set, selects the cell whose date matches. Both
 * that automatic selection and a user tap report the chosen cell through DateSelectListener.
 */
package www.cfzq.com.android_ljj.ui.track;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.attendance.CardsResultBean;
import www.cfzq.com.android_ljj.ui.track.bean.CardCalendarBean;
import www.cfzq.com.android_ljj.ui.track.cardcalendar.CardCalendarUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.util.ListUtils;

public class CardCalendarView extends LinearLayout {
    private RecyclerView recyclerView;
    //星期标签
    private final String[] weekdayLabels = {"日", "一", "二", "三", "四", "五", "六"};
    private CalendarAdapter adapter;
    private DateSelectListener dateSelectListener;
    /**
     * Selected day as yyyyMMdd; applyRecords auto-selects only a card whose date string equals it.
     */
    private String date;
    /**
     * While true, the next applyRecords selects the card whose date equals date and then clears
     * this flag, so one pass selects at most one card; callers set it again before reloading a
     * month.
     */
    private boolean isFirst = true;
    /**
     * When false, applyRecords still marks the matching card selected but does not call the
     * listener; a user tap sets it back to true.
     */
    private boolean clickEnabled = true;
    /**
     * Picks the tip colour and which records show a tip; the adapter reads it at bind time, so a
     * change shows on the next refresh.
     */
    private CalendarTheme theme = CalendarTheme.RED;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public CardCalendarView(@NonNull Context context) {
        this(context, null);
    }


    public CardCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init() runs here, also for the one-argument constructor, but not for the three-argument
        // one. showMonth and applyRecords need the adapter that init creates.
        init();
    }

    public CardCalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClick(boolean click) {
        this.clickEnabled = click;
    }

    /**
     * @return 选中的日期
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date 选中的日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setmOnItemClickListener(DateSelectListener onDateSelectionListener) {
        this.dateSelectListener = onDateSelectionListener;
    }

    private void init() {
        if (date == null)
            date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        setOrientation(VERTICAL);
        // The header is added before the grid, so in this vertical layout the weekday labels sit
        // above the day cells.
        initWeekHeader();
        initRecyclerView();
    }

    public void setTheme(CalendarTheme theme) {
        this.theme = theme;
    }

    /**
     * 显示月份
     */
    public void showMonth(int[] yearMonth) {
        // Index 0 is passed as the year and index 1 as the month; this needs the adapter created
        // in init, and applyRecords then works on the new list.
        adapter.setData(CardCalendarUtils.monthCards(yearMonth[0], yearMonth[1]));
    }

    /**
     * 设置点击和提醒
     */
    public void applyRecords(List<CardsResultBean> records) {
        List<CardCalendarBean> cards = adapter.getData();
        // With no records there are no tips to set, so only the automatic selection runs.
        if (ListUtils.isEmpty(records)) {
            for (CardCalendarBean cardCalendarBean : cards) {
                if (isFirst) {
                    if (date.equals(cardCalendarBean.date)) {
                        isFirst = false;
                        date = cardCalendarBean.date;
                        cardCalendarBean.isSelect = true;

                        if (dateSelectListener != null && clickEnabled) {
                            dateSelectListener.onDateSelected(cardCalendarBean);
                        }
                    }
                }
            }
        } else {
            for (CardCalendarBean cardCalendarBean : cards) {
                // Every record is checked against every card; if several records share a day, tips
                // ends up with the text of the last one in list order.
                for (CardsResultBean record : records) {
                    if (record.getDate().equals(cardCalendarBean.date)) {
                        // YELLOW shows the tip marker only for records whose dateType is "1", and
                        // RED shows it for any matching record; the tips text is set in both
                        // cases, even when the marker stays hidden.
                        if (theme == CalendarTheme.YELLOW) {
                            if ("1".equals(record.getDateType()))
                                cardCalendarBean.isShowTips = true;
                        } else if (theme == CalendarTheme.RED) {
                            cardCalendarBean.isShowTips = true;
                        }
                        cardCalendarBean.tips = record.getResultText();
                    }
                }

                // The date check runs after the tips are set, so a listener fired here already
                // sees this card's tips.
                if (isFirst) {
                    if (date.equals(cardCalendarBean.date)) {
                        isFirst = false;
                        date = cardCalendarBean.date;
                        cardCalendarBean.isSelect = true;

                        if (dateSelectListener != null && clickEnabled) {
                            dateSelectListener.onDateSelected(cardCalendarBean);
                        }
                    }
                }
            }
        }

        // One refresh after all flags change; if no card matched date, isFirst stays true and
        // nothing is selected.
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(linearParams);
        // Seven columns match the seven weekday labels, so the grid lines up under the
        // Sunday-first header.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CalendarAdapter();
        recyclerView.setAdapter(adapter);
        // Single selection: the tapped position becomes the only selected card, date follows it,
        // and clickEnabled is re-armed so later automatic selections notify again.
        adapter.setOnItemClickListener(new CalendarItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                adapter.selectedPosition = position;
                clickEnabled = true;
                List<CardCalendarBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).isSelect = true;
                        date = data.get(i).date;
                    } else {
                        data.get(i).isSelect = false;
                    }
                }

                // The grid is redrawn before the listener runs, so the highlight moves first.
                adapter.notifyDataSetChanged();
                if (dateSelectListener != null) {
                    // The adapter passes the bean bound to the tapped cell as the item, so this
                    // cast holds.
                    CardCalendarBean calendarBean = (CardCalendarBean) object;
                    dateSelectListener.onDateSelected(calendarBean);
                }
            }
        });
        // The grid first shows the current month until showMonth replaces it.
        adapter.setData(CardCalendarUtils.currentMonthCards());
        addView(recyclerView);
    }

    private void initWeekHeader() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(ll);
        // The child LinearLayout keeps its default horizontal orientation, so the labels form one
        // row.
        for (String weekdayLabel : weekdayLabels)
            ll.addView(createWeekdayView(weekdayLabel));
    }

    private TextView createWeekdayView(String label) {
        TextView textView = new TextView(getContext());
        textView.setText(label);
        textView.setTextColor(0xff656565);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // Each label gets weight 1, so the seven labels take equal shares of the row width, like
        // the grid columns.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        return textView;
    }

    /**
     * Sets the pressed and tip colours in the adapter and, in applyRecords, which records show a
     * tip.
     */
    enum CalendarTheme {
        RED, YELLOW
    }

    /**
     * Called with the selected card both when the user taps a cell and when applyRecords
     * auto-selects one while clickEnabled is true.
     */
    public interface DateSelectListener {
        void onDateSelected(CardCalendarBean card);
    }

    /**
     * Inner class, so convert reads the view's current theme; row views are recycled, so each
     * branch below sets every state it uses.
     */
    private class CalendarAdapter extends BaseRecyclerAdapter2<CardCalendarBean> {
        private CalendarItemClickListener itemClickListener;
        int selectedPosition = 0;

        public void setOnItemClickListener(CalendarItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void convert(RecyclerViewHolder holder, final CardCalendarBean bean, final int position, int i) {
            CustomLinearLayout customLinearLayout = holder.getView(R.id.itemLayout);
            CustomTextView tipsView = holder.getView(R.id.tipsView);
            switch (theme) {
                case YELLOW:
                    customLinearLayout.setPressSolidColor(0xFFFFAA30);
                    tipsView.setSolidColor(0xFFFFAA30);
                    break;
                case RED:
                    customLinearLayout.setPressSolidColor(0xFFFD5B78);
                    tipsView.setSolidColor(0xFFFD5B78);
                    break;
            }

            CustomTextView textView = holder.getView(R.id.text);
            // Only current-month cells can be selected, tapped or show a tip; other cells are
            // drawn grey and their click listener is removed.
            if (bean.isCurrentMoth) {
                holder.itemView.setSelected(bean.isSelect);
                if (bean.isSelect) {
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(Color.parseColor("#656565"));
                }

                // The listener captures this bind's bean and position, so a recycled view reports
                // the card it shows now.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, bean, position);
                        }
                    }
                });
                if (bean.isShowTips) {
                    holder.setVisibility(R.id.tipsView, View.VISIBLE);
                } else {
                    // INVISIBLE keeps the tip's layout space, so cells do not shift when the tip
                    // toggles.
                    holder.setVisibility(R.id.tipsView, View.INVISIBLE);
                }
            } else {
                // Cleared because a recycled view may last have shown a selected current-month
                // day.
                holder.itemView.setSelected(false);
                holder.itemView.setOnClickListener(null);
                textView.setTextColor(Color.parseColor("#bbbbbb"));
                holder.setVisibility(R.id.tipsView, View.INVISIBLE);
            }

            // Appending "" turns day into a string; an int passed directly would be taken by
            // TextView as a resource id.
            textView.setText(bean.day + "");
        }

        @Override
        public int getLayoutId(int i) {
            // Every cell uses the same layout; the view type is ignored.
            return R.layout.adapter_card_calendar;
        }
    }

}
