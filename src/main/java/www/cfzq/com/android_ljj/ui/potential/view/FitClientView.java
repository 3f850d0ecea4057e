/*
 * Shows a labelled vertical list of FitClientBean rows, where each bean's own view type picks the
 * layout and how its showValue is read. Type 1 is a plain key and value, and type 2 parses
 * showValue as a JSON array into a two-column key/value grid. Type 3 splits it on commas into two
 * columns, and type 4 splits it into three spaced columns. Type 5 parses a JSON array and flattens
 * each entry's comma-separated values into a three-column bordered table. setData hands the list
 * to the outer adapter, which builds a fresh nested adapter at each bind.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.bean.FitClientBean;
import www.cfzq.com.android_ljj.view.recyclerview.TabRecyclerView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.view.recyclerview.decoration.GridBorderDecoration;

public class FitClientView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.laberTv)
    TextView mLaberTv;
    private FitClientAdapter adapter;
    /**
     * Both constructors set this up as a one-pixel stroke in the bookLine color.
     */
    Paint mPaint = new Paint();

    /**
     * Only sets up the paint; inflating, binding and creating the adapter happen in the
     * two-argument constructor, so setData needs that path.
     */
    public FitClientView(@NonNull Context context) {
        super(context);
        mPaint.setColor(UiUtils.getColor(R.color.bookLine));
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public FitClientView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(UiUtils.getColor(R.color.bookLine));
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);

        // Inflation must come before ButterKnife.bind, which looks up the fields among the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_fit_client, this);
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FitClientView);
        // The fitLabel attribute becomes the label text. The TypedArray is recycled right after, as the framework requires.
        mLaberTv.setText(ta.getString(R.styleable.FitClientView_fitLabel));
        ta.recycle();
        initView();

    }

    private void initView() {
        adapter = new FitClientAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void setData(List<FitClientBean> data) {
        adapter.setData(data);
    }

    private class FitClientAdapter extends BaseRecyclerAdapter2<FitClientBean> {


        @Override
        public int getItemViewType(int position) {
            // Each bean declares its own view type, which the switch in convert handles for values
            // 1 to 5.
            return getItem(position).getViewType();
        }

        @Override
        public void convert(RecyclerViewHolder holder, final FitClientBean data, int position, int viewType) {
            switch (viewType) {
                case 1:
                    TextView textTv = holder.getView(R.id.textTv);
                    // The label is hidden only for the key "投资范围"; its value is still set.
                    UiUtils.setVisible(textTv, !"投资范围".equals(data.getShowKey()));
                    holder.setText(R.id.textTv, data.getShowKey());
                    holder.setText(R.id.valueTv, data.getShowValue());
                    break;
                case 2:
                    TabRecyclerView tabLayout = holder.getView(R.id.tablayout);
                    // A new grid adapter and layout manager are created on every bind.
                    KeyValueGridAdapter adapter = new KeyValueGridAdapter();
                    tabLayout.setLayoutManager(new GridLayoutManager(FitClientView.this.getContext(), 2));
                    List<FitClientBean> datas = JSON.parseArray(data.getShowValue(), FitClientBean.class);

                    // Each bean is added twice so that the two-column grid puts its key at the
                    // even position and its value at the odd one. Beans [A, B] become [A, A, B,
                    // B], giving the rows "A key | A value" and "B key | B value". A null parse
                    // result yields an empty grid.
                    List<FitClientBean> temp = new ArrayList<>();
                    for (int i = 0; datas != null && i < datas.size(); i++) {
                        FitClientBean bean = datas.get(i);
                        temp.add(bean);

                        temp.add(bean);
                    }

                    adapter.setData(temp);
                    tabLayout.setAdapter(adapter);
                    break;
                case 3:
                    RecyclerView recyclerView3 = holder.getView(R.id.recyclerView);
                    ArrayTextAdapter adapter3 = new ArrayTextAdapter();
                    recyclerView3.setLayoutManager(new GridLayoutManager(FitClientView.this.getContext(),2));
                    // String.split drops trailing empty pieces, so "a,b," gives two cells and
                    // "a,,b" gives three, with an empty middle one.
                    adapter3.setDataArray(data.getShowValue().split(","));
                    recyclerView3.setAdapter(adapter3);
                    break;
                case 4:
                    RecyclerView recyclerView4 = holder.getView(R.id.recyclerView);
                    recyclerView4.setLayoutManager(new GridLayoutManager(FitClientView.this.getContext(),3));
                    OptionalTextAdapter adapter4 = new OptionalTextAdapter();
                    recyclerView4.setAdapter(adapter4);
                    // OptionalTextAdapter hides the text of an empty piece, such as the middle one
                    // in "a,,b".
                    adapter4.setDataArray(data.getShowValue().split(","));
                    // The decoration is added only when none is attached, so rebinding a recycled
                    // holder does not stack offsets.
                    if (recyclerView4.getItemDecorationCount() == 0) recyclerView4.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Every cell gets a bottom gap of UiUtils.px(10).
                            outRect.bottom = UiUtils.px(10);
                            int position = parent.getChildViewHolder(view).getAdapterPosition();

                            // Only the first column of each row, where the position modulo 3 is 0,
                            // has no left gap: position 3 gets none, while positions 4 and 5 get
                            // UiUtils.px(15).
                            if (position % 3 != 0) {
                                outRect.left = UiUtils.px(15);
                            }
                        }


                    });
                    break;
                case 5:
                    RecyclerView recyclerView5 = holder.getView(R.id.recyclerView);
                    LineLinearLayout drawBottomView = holder.getView(R.id.drawBottomView);
                    recyclerView5.setLayoutManager(new GridLayoutManager(FitClientView.this.getContext(),3));
                    TableTextAdapter adapter5 = new TableTextAdapter();

                    recyclerView5.setAdapter(adapter5);
                    // Each parsed entry's showValue is split on commas and appended to one flat
                    // list, laid out three per row. Entries "a,b,c" and "d,e,f" yield six cells in
                    // two rows. Entries with a null showValue are skipped.
                    List<FitClientBean> datas5 = JSON.parseArray(data.getShowValue(), FitClientBean.class);
                    List<String> items5 = new ArrayList<>();
                    if(datas5!=null){
                        for (FitClientBean i :datas5){
                            if(i.getShowValue()!=null){
                                items5.addAll(Arrays.asList(i.getShowValue().split(",")));
                            }
                        }

                    }else {
                        // Only a null parse result turns on the bottom line of the surrounding
                        // layout; an empty JSON array does not reach this branch.
                        drawBottomView.setDrawBottom(true);
                    }
                    adapter5.setData(items5);
                    recyclerView5.addItemDecoration(new GridBorderDecoration());

                    break;
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            // Any view type outside 1 to 5 falls back to the type 1 layout, but the switch in
            // convert binds nothing for it.
            switch (viewType){
                case 1:
                    return R.layout.foot_rist_instruction_item;
                case 2:
                    return R.layout.tablayout;
                case 3:
                    return R.layout.foot_rist_instruction_item_array;
                case 4:
                    return R.layout.foot_rist_instruction_item_bok;
                case 5:
                    return R.layout.foot_rist_instruction_item_table;
            }
            return R.layout.foot_rist_instruction_item;
        }
    }

    /**
     * Shows one comma-separated piece per cell.
     */
    private class ArrayTextAdapter extends BaseRecyclerAdapter2<String> {

        @Override
        public void convert(RecyclerViewHolder holder, String data, int position, int viewType) {
            holder.setText(R.id.textTv,data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_foot_rist_instruction_array;
        }
    }

    private class OptionalTextAdapter extends BaseRecyclerAdapter2<String> {


        @Override
        public void convert(RecyclerViewHolder holder, String data, int position, int viewType) {
            TextView textTv = holder.getView(R.id.textTv);
            // Both branches set visibility, so a recycled cell that was hidden for an empty string
            // shows again for a non-empty one.
            if(TextUtils.isEmpty(data)){
                textTv.setVisibility(View.GONE);
            }else {
                textTv.setVisibility(View.VISIBLE);
                holder.setText(R.id.textTv,data);
            }

        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.foot_rist_instruction_item_bok_item;
        }
    }

    private class KeyValueGridAdapter extends BaseRecyclerAdapter2<FitClientBean> {


        @Override
        public void convert(RecyclerViewHolder holder, FitClientBean data, int position, int viewType) {
            TextView textTv = holder.getView(R.id.tvName);
            // Even positions are the key half of a duplicated pair: padded, vertically centered
            // text at UiUtils.px(93) wide. Odd positions show the value centered at
            // UiUtils.px(67). Both branches set padding, gravity and width, so recycled cells
            // switch cleanly between the two halves.
            if (position % 2 == 0) {
                textTv.setPadding(UiUtils.px(5), UiUtils.px(2), 0, UiUtils.px(2));
                textTv.setGravity(Gravity.CENTER_VERTICAL);
                textTv.getLayoutParams().width = UiUtils.px(93);
                textTv.setText(data.getShowKey());
            } else {
                textTv.setPadding(0, UiUtils.px(2), 0, UiUtils.px(2));
                textTv.setGravity(Gravity.CENTER);
                textTv.getLayoutParams().width = UiUtils.px(67);
                textTv.setText(data.getShowValue());
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.tablayout_text;
        }
    }


    private class TableTextAdapter extends BaseRecyclerAdapter2<String>{
        @Override
        public void setData(List<String> data) {
            super.setData(data);
            // Logs the item count at debug level after delegating to the base setData.
            Log.d("FitClientView", "setData() called with: data = ["+data.size()+"]");
        }

        @Override
        public void convert(RecyclerViewHolder holder, String data, int position, int viewType) {
            holder.setText(R.id.textTv,data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.foot_rist_instruction_item_table_item;
        }
    }

}
