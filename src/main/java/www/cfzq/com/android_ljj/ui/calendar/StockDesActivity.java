/*
 * Shows a list of stock detail cards for the stock codes handed in through the launching Intent.
 * start packs the codes and a date into extras. onCreate binds the views, reads the extras, sets
 * up the list, hooks a retry action and then requests the details from CalendarApi. A successful
 * reply replaces the adapter data, a failure switches the list into its error state, and retry
 * repeats the same request. Each card expands or collapses when its header is tapped, and the
 * expanded flag lives on the StockInfoBean itself, so it survives rebinding.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.CalendarApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.calendar.StockInfoBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class StockDesActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerViewE mRecyclerView;

    private StockInfoAdapter adapter;
    private String stockCodes;
    private String date;

    /**
     * Launch helper; the extra keys used here must match the ones read back in readIntentExtras
     * and initData. If an argument is null, the matching getStringExtra returns null.
     */
    public static void start(Context context, String stockCodes, String date) {
        Intent starter = new Intent(context, StockDesActivity.class);
        starter.putExtra("stockCodes", stockCodes);
        starter.putExtra("date", date);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_des);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initView and initRetryListener, which use mRecyclerView.
        ButterKnife.bind(this);
        readIntentExtras();
        // initView creates the adapter that initData's success callback writes to, so it has to
        // run before the request is started.
        initView();
        initRetryListener();
        initData();
    }

    private void readIntentExtras() {
        stockCodes = getIntent().getStringExtra("stockCodes");
        date = getIntent().getStringExtra("date");
    }

    private void initRetryListener() {
        mRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retrying just reissues the same request; the list's error view is what triggers
                // this.
                initData();
            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(this);
        adapter = new StockInfoAdapter();
        ((RecyclerView) mRecyclerView.getListView()).setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The cast assumes the inner RecyclerView still uses a DefaultItemAnimator. Turning off
        // change animations makes the notifyItemChanged from an expand toggle redraw the card in
        // place.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) (((RecyclerView) mRecyclerView.getListView()).getItemAnimator());
        itemAnimator.setSupportsChangeAnimations(false);

        ((RecyclerView) mRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds UiUtils.px(10) below every item, the last one included, as spacing between
                // cards.
                outRect.bottom = UiUtils.px(10);
            }
        });
    }

    private void initData(){
        // The codes are read from the Intent on every call, so a retry asks for the same codes as
        // the first attempt.
        String stockCodes = getIntent().getStringExtra("stockCodes");
        ServiceFactory.createRxService(CalendarApi.class).getCalendarBuyNewDetailInfo(stockCodes).subscribe(new Consumer<HttpBean<List<StockInfoBean>>>() {
            @Override
            public void accept(@NonNull HttpBean<List<StockInfoBean>> httpBean) throws Exception {
                // Hands the whole list to the adapter; each successful reply replaces what was
                // shown before.
                adapter.setData(httpBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Any failure of the request shows the list's error view, from which the retry
                // listener can start initData again.
                mRecyclerView.showError();
            }
        });
    }

    private class StockInfoAdapter extends BaseRecyclerAdapter2<StockInfoBean> {

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_stock_des;
        }

        @Override
        public void convert(RecyclerViewHolder holder, final StockInfoBean stockInfo, final int position, int viewType) {

            // The header shows the name followed by the code in parentheses; for example, name X
            // with code 123456 gives X(123456).
            holder.setText(R.id.companyTv, stockInfo.getStockName() + "(" + stockInfo.getStockCode()+")");
            holder.setText(R.id.exchangeNameTv, stockInfo.getExchangeName());

            holder.setText(R.id.desTv, stockInfo.getCompanyInfo());
            holder.setText(R.id.desTv, stockInfo.getCompanyInfo());
            final TextView descTv = (TextView) holder.getView(R.id.desTv);
            LinearLayout companyLayout = (LinearLayout) holder.getView(R.id.companyLayout);
            final ImageView arrowIv= (ImageView) holder.getView(R.id.arrowIv);
            // Visibility follows the bean's expand flag, not any state held in the holder, so a
            // recycled holder shows the right state for whatever item it is bound to. Expanded
            // shows the description with the down arrow; collapsed hides it and shows the up
            // arrow.
            UiUtils.setVisible(descTv, stockInfo.isExpand());
            if (stockInfo.isExpand()) {
                arrowIv.setImageResource(R.drawable.customer_btn_downarrow32);
            } else {
                arrowIv.setImageResource(R.drawable.customer_btn_uparrow32);
            }

            companyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the flag on the bean and rebinds only this row, so convert runs again
                    // and updates the description and arrow. position is the value captured when
                    // this row was last bound.
                    stockInfo.setExpand(!stockInfo.isExpand());
                    notifyItemChanged(position);

                }
            });

            View item1 = holder.getView(R.id.item1);
            View item2 = holder.getView(R.id.item2);
            View item3 = holder.getView(R.id.item3);
            View item4 = holder.getView(R.id.item4);


            // Each grid row gets two label and value pairs, passed as label, value, label, value
            // to fill text1Tv through text4Tv in order.
            fillItemTexts(item1, "申购日期", DateUtils.formatDate(stockInfo.getBuyDate(), "yyyy-MM-dd"), "申购价格", stockInfo.getPublishPrice() );
            fillItemTexts(item2, "上市代码", stockInfo.getStockCode(), "申购代码", stockInfo.getBuyCode() );
            fillItemTexts(item3, "市盈率", stockInfo.getMarketRatio(), "申购上限", stockInfo.getBuyMaxNum() );
            fillItemTexts(item4, "发行总量", stockInfo.getPublishNum(), "网上发行总量", stockInfo.getWebPublishNum() );
        }




        /**
         * Writes texts[0] to texts[3] into the four text views of itemView in order. Fewer than
         * four arguments throws ArrayIndexOutOfBoundsException, and any beyond the fourth are
         * ignored. itemView must contain all four ids.
         */
        public void fillItemTexts(View itemView, String... texts) {
            TextView tv1 = (TextView) itemView.findViewById(R.id.text1Tv);
            TextView tv2 = (TextView) itemView.findViewById(R.id.text2Tv);
            TextView tv3 = (TextView) itemView.findViewById(R.id.text3Tv);
            TextView tv4 = (TextView) itemView.findViewById(R.id.text4Tv);

            tv1.setText(texts[0]);
            tv2.setText(texts[1]);
            tv3.setText(texts[2]);
            tv4.setText(texts[3]);

        }
    }
}
