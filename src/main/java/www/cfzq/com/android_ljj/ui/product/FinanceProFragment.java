/*
 * Shows a paged list of financial products from ProductService.queryFinancialProdList and opens a
 * risk-instruction screen for the tapped product. onViewCreated gives the inner RecyclerView a
 * linear layout manager, registers the page loader, creates the adapter, adds spacing and binds
 * the click. Each page result goes to adapter.setOrAppendData with its page number, then the total
 * row count goes to the list's load callback. The adapter formats each row's rate, minimum amount,
 * term and sales period. The ButterKnife binding lives from onCreateView to onDestroyView.
 */
package www.cfzq.com.android_ljj.ui.product;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.MoneyFormatter;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.ProductService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.product.FinancialProdBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class FinanceProFragment extends Fragment {

    @BindView(R.id.financeRecyclerView)
    MorePageRecyclerView mRecyclerView;

    Unbinder unbinder;
   /**
    * The page loader and the click binding share this field and read it when they run, so it must
    * be assigned before the first page result arrives or a row is tapped.
    */
   FinanceProAdapter adapter;

    public static FinanceProFragment newInstance() {
        Bundle args = new Bundle();
        FinanceProFragment fragment = new FinanceProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_finance, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Only registers the loader; MorePageRecyclerView decides when loadPage is called and which
     * page and pageSize it passes.
     */
    private void initData() {
        mRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int page, int pageSize, final BaseMorePageListView.LoadCallback callback) {
                // Each page request creates a new service from ServiceFactory and subscribes to it
                // directly.
                ServiceFactory.createRxService(ProductService.class)
                        .queryFinancialProdList(page, pageSize)
                        .subscribe(new Consumer<HttpBean<ListDataBean<FinancialProdBean>>>() {
                            @Override
                            public void accept(@NonNull HttpBean<ListDataBean<FinancialProdBean>> listDataBeanHttpBean) throws Exception {
                                // The page data is stored together with its page number before the
                                // callback gets the total row count from getRowsCount.
                                adapter.setOrAppendData(page, listDataBeanHttpBean.getData().getPageDatas());
                                callback.onLoaded(listDataBeanHttpBean.getData().getRowsCount());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // On any error the callback gets onFinished(true) instead of a row
                                // count, and the adapter is left as it was.
                                callback.onFinished(true);
                            }
                        });
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView)mRecyclerView.getListView()).setLayoutManager(new LinearLayoutManager(getContext()));
        // The loader can be registered before the adapter exists because the listener reads the
        // adapter field when a result arrives, not when it is registered.
        initData();
        adapter = new FinanceProAdapter();
        mRecyclerView.setAdapter(adapter);
        ((RecyclerView)mRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a bottom gap of UiUtils.px(5), and only row 0 also gets a top gap
                // of the same size.
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = UiUtils.px(5);

                if (position == 0) {
                    outRect.top = UiUtils.px(5);
                }
            }
        });

        // This must follow the adapter's creation, because bindItemClick calls the adapter at
        // once.
        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                EventTracker.trackProductsFinancialClick();
                FinancialProdBean item = (FinancialProdBean) t;
                // The product code comes before the product type, the same order as the other
                // product screens use.
                ProRistInstructionActivity.start(getContext(), item.getProdCode(), item.getProdType());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Rows are reused, so each branch below sets every text, using an empty string where there is
     * no value.
     */
    private class FinanceProAdapter extends BaseRecyclerAdapter2<FinancialProdBean> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_finance_pro;
        }

        @Override
        public void convert(RecyclerViewHolder holder, FinancialProdBean td, int position, int itemViewType) {
            TextView rateTv = holder.getView(R.id.rateTv);

            // The type text and the product name are joined with no separator, both taken as they
            // are.
            holder.setText(R.id.nameTv, Md5Utils.getString(td.getTypeText()) + td.getProdName());
            holder.setText(R.id.codeTv, Md5Utils.getString(td.getProdCode()));

            String rate = td.getExcepIncome();
            // Empty rates clear the view, so a reused row does not show another product's text.
            if (!TextUtils.isEmpty(rate)) {
                // A rate containing "待定" is shown unchanged, and this check runs before the "%"
                // check.
                if (rate.contains("待定")) {
                    rateTv.setText(rate);
                } else if (!TextUtils.isEmpty(rate) && !rate.contains("%")) {
                    rateTv.setText(rate);
                } else {
                    // Only rates containing "%" get split styling; for example "4.5%" becomes a
                    // large "4.5" and a normal-size "%".
                    setSplitSizeText(rate, rateTv);
                }
            } else {
                rateTv.setText("");
            }


            // The row shows the formatted amount, not the raw value from getLowerMoney.
            String lowerMoney = MoneyFormatter.formatAmount(td.getLowerMoney());
            if (!TextUtils.isEmpty(lowerMoney)) {
                // A result containing "待定" is shown as it is; any other non-empty result gets "元"
                // appended.
                if (lowerMoney.contains("待定")) {
                    holder.setText(R.id.lowMoneyTv, lowerMoney);
                } else {
                    holder.setText(R.id.lowMoneyTv, lowerMoney + "元");
                }
            } else {
                holder.setText(R.id.lowMoneyTv, "");
            }

            String deadline = td.getProdDeadline();
            String dateUnit = "";
            // A non-empty deadline other than "无期限" is taken as a day count, so "90" shows as
            // "90天", while "无期限" and empty values get no unit.
            if (!TextUtils.isEmpty(deadline) && !"无期限".equals(deadline)) {
                dateUnit = "天";
            }
            holder.setText(R.id.excepIncomeLabel, Md5Utils.getString(td.getExcepIncomeLabel()));
            holder.setText(R.id.lowerMoneyLabel, Md5Utils.getString(td.getLowerMoneyLabel()));

            holder.setText(R.id.dateTv, deadline + dateUnit);

            // Both sale dates use the yyyy.MM.dd pattern and are joined by a dash after the "销售期："
            // prefix.
            holder.setText(R.id.salesDateTv, "销售期：" + DateUtils.formatDate(td.getSellStart(), "yyyy.MM.dd") +
                    "—" + DateUtils.formatDate(td.getSellEnd(), "yyyy.MM.dd"));
        }
    }

    /**
     * Styles every character but the last with bigText and the last with nomarText, whatever that
     * character is. For "4.5%" (length 4), span 0–3 covers "4.5" and span 3–4 covers "%". It
     * returns without changing anything on empty text or a null view.
     */
    private void setSplitSizeText(String text, TextView textView) {
        if (TextUtils.isEmpty(text) || textView == null)
            return;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.bigText),
                0, text.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.nomarText),
                text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPANNABLE keeps the spans attached to the text in the view.
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }
}
