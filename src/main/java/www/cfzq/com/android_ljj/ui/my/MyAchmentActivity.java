/*
 * Builds a performance screen from four separate network requests: a row of three commission
 * cells, a pie chart with a per-account legend and total, a trade table and a bar chart. Each
 * section first shows "- -" placeholders. loadedFlags maps each section name to whether its data
 * has been shown, and each success path sets that flag. updateRefreshState then disables
 * pull-to-refresh once all four flags are true. A pull calls refresh, which requests again only
 * the sections still flagged false.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.IncomeBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.client.MyAchimentClientListActivity;
import www.cfzq.com.android_ljj.ui.client.PredictIncomeClientListActivity;
import www.cfzq.com.android_ljj.ui.my.achievement.TableAdapter;
import www.cfzq.com.android_ljj.view.AssestDetailGridVew;
import www.cfzq.com.android_ljj.view.chart.BarChart2;
import www.cfzq.com.android_ljj.view.chart.PieChart;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

/**
 * 绩效
 */

public class MyAchmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.tabRecyclerView)
    RecyclerView mTabRecyclerView;
    @BindView(R.id.barchart)
    BarChart2 mBarchart;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.achIv)
    ImageView mAchIv;
    @BindView(R.id.totalAesstTv)
    TextView mTotalAesstTv;
    @BindView(R.id.LlKfClient)
    FrameLayout mLlKfClient;
    @BindView(R.id.tv_customer_assest)
    TextView mTvCustomerAssest;
    @BindView(R.id.assest_gridveiw)
    AssestDetailGridVew mAssestGridveiw;
    /**
     * One color per account slot, in the order general, margin, other. The pie chart and the
     * legend dots in AssetAdapter both index this array by position, so neither may use more than
     * three entries.
     */
    private int[] mColors = new int[]{
            Color.parseColor("#FF6E6E"), Color.parseColor("#FF9500"), Color.parseColor("#FF4f97FF")
    };
    /**
     * Values from the header response, handed on when the matching cell is clicked. They stay null
     * until that response is handled.
     */
    private String generalItem, marketItem, otherItem;
    private View generalCell, marketCell, otherCell;
    private AssetAdapter assetAdapter;
    /**
     * Section name to loaded flag. Every entry starts false in initTabs and is set true once that
     * section's data is drawn.
     */
    private ArrayMap<String, Boolean> loadedFlags;
    /**
     * The section names in a fixed order. refresh and updateRefreshState walk this list by index
     * and use each name to look up its flag.
     */
    private List<String> tabNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achment);
        ButterKnife.bind(this);
        // The flags must exist before initData starts the requests, because every success callback
        // writes to them.
        initTabs();
        initPlaceholders();
        // initView finds the three cell views that the header callback fills, so it must run
        // before initData.
        initView();
        initData();
        initListeners();
    }

    /**
     * Fills the legend and the table with "- -" values until the pie chart and table responses
     * replace them. The three legend rows match the three color slots.
     */
    private void initPlaceholders() {
        assetAdapter = new AssetAdapter();
        List<IncomeBean.AssetBean> list = new ArrayList<>();
        IncomeBean.AssetBean assetBean1 = new IncomeBean.AssetBean("普通账户", "- -");
        IncomeBean.AssetBean assetBean2 = new IncomeBean.AssetBean("两融账户", "- -");
        IncomeBean.AssetBean assetBean3 = new IncomeBean.AssetBean("其他账户", "- -");
        list.add(assetBean1);
        list.add(assetBean2);
        list.add(assetBean3);
        mAssestGridveiw.setAdapter(assetAdapter);
        assetAdapter.setData(list);

        // Each table row is one string whose columns are separated by "|". The header row comes
        // first, then three empty rows.
        List<String> data = new ArrayList<>();
        data.add("交易类型|成交金额|毛佣金|CRM净佣金");
        data.add("- -|- -|- -|- -");
        data.add("- -|- -|- -|- -");
        data.add("- -|- -|- -|- -");
        // A grid with a span of 1 lays the rows out as a single vertical column.
        mTabRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        TableAdapter tableAdapter = new TableAdapter();
        mTabRecyclerView.setAdapter(tableAdapter);
        tableAdapter.setData(data);

    }

    private void initTabs() {
        loadedFlags = new ArrayMap<>();
        tabNames = new ArrayList<>();
        tabNames.add("单元格");
        tabNames.add("饼图");
        tabNames.add("表格");
        tabNames.add("柱状图");
        // Every section starts unloaded, so pull-to-refresh stays enabled until all four have
        // succeeded.
        for (String tabName : tabNames) {
            loadedFlags.put(tabName, false);
        }
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        // The container uses this activity's onClick. The three cells are only bound later, in
        // bindCellClicks.
        mLlKfClient.setOnClickListener(this);
        mAchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bundled HTML asset in the in-app web view, titled with the given string.
                CfWebViewActivity.start(view.getContext(), "数据说明", "file:///android_asset/my_achievement.html");
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Requests again only the sections whose flag is still false. A section that loaded once
        // is not fetched again.
        for (int i = 0; i < loadedFlags.size(); i++) {
            String name = tabNames.get(i);
            Boolean loaded = loadedFlags.get(name);
            if (!loaded) {
                loadTab(name);
            }
        }
        // The spinner is cleared at once, before the new requests return. Their callbacks clear it
        // again when they finish.
        setRefreshing(false);
    }

    /**
     * Stops at the first section whose flag is missing or false. Only when all four are true does
     * it disable the swipe layout, which turns off any further pull-to-refresh.
     */
    private void updateRefreshState() {
        if (loadedFlags != null) {
            for (int i = 0; i < tabNames.size(); i++) {
                String name = tabNames.get(i);
                Boolean loaded = loadedFlags.get(name);
                if (loaded == null) {
                    return;
                } else {
                    if (!loaded) {
                        return;
                    }
                }
            }
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Maps a section name to its loader. A name not listed here does nothing.
     */
    private void loadTab(String name) {
        switch (name) {
            case "单元格":
                loadHeader();
                break;
            case "饼图":
                loadPieChart();
                break;
            case "表格":
                loadTable();
                break;
            case "柱状图":
                loadColumnChart();
                break;
        }
    }

    /**
     * Starts all four requests together, with no order between them. Each callback updates only
     * its own section.
     */
    private void initData() {
        loadHeader();
        loadPieChart();
        loadTable();
        loadColumnChart();
    }

    /**
     * Loads the bar chart. A null payload returns without re-checking the refresh state. A null
     * amounts list skips drawing but still runs updateRefreshState.
     */
    private void loadColumnChart() {
        ServiceFactory.createRxService(AccountService.class)
                .getOpenAccountTrend()
                .subscribe(
                        new Consumer<HttpBean<IncomeBean>>() {
                            @Override
                            public void accept(@NonNull HttpBean<IncomeBean> incomeBean) throws Exception {
                                IncomeBean bean = incomeBean.getData();
                                if (bean == null) {
                                    return;
                                }
                                List<IncomeBean.AssetBean> datas = bean.getAmounts();
                                if (datas != null) {
                                    showColumnChart(datas);
                                    setRefreshing(false);
                                }
                                updateRefreshState();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                // On failure the flag stays false, so the next pull-to-refresh
                                // requests this section again.
                                Log.d("MyAchmentActivity", "加载柱状图的数据: " + e.getMessage());
                                setRefreshing(false);
                            }
                        }
                );
    }

    /**
     * Loads the trade table. On success, showTable redraws the rows and sets the table flag by
     * name.
     */
    private void loadTable() {
        ServiceFactory.createRxService(AccountService.class)
                .getClientTrade()
                .subscribe(
                        new Consumer<HttpBean<IncomeBean>>() {
                            @Override
                            public void accept(@NonNull HttpBean<IncomeBean> incomeBean) throws Exception {
                                IncomeBean bean = incomeBean.getData();
                                if (bean == null) {
                                    return;
                                }
                                List<IncomeBean.AssetBean> assetBeans = bean.getClientTrade();
                                // showTable loops over this list directly.
                                showTable(assetBeans);
                                setRefreshing(false);
                                updateRefreshState();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                Log.d("MyAchmentActivity", "加载表格数据: " + e.getMessage());
                                setRefreshing(false);
                            }
                        }
                );
    }

    /**
     * Loads the pie chart. On success, showPieChart draws the slices, the legend values and the
     * total.
     */
    private void loadPieChart() {
        ServiceFactory.createRxService(AccountService.class)
                .getAssetSpread()
                .subscribe(new Consumer<HttpBean<IncomeBean>>() {
                               @Override
                               public void accept(@NonNull HttpBean<IncomeBean> incomeBean) throws Exception {
                                   IncomeBean bean = incomeBean.getData();
                                   if (bean == null) {
                                       return;
                                   }
                                   showPieChart(bean);
                                   setRefreshing(false);
                                   updateRefreshState();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable e) throws Exception {
                                   Log.d("MyAchmentActivity", "加载饼图数据: " + e.getMessage());
                                   // On failure the chart reset hook runs and the spinner stops.
                                   // The flag stays false, so a later refresh retries this
                                   // section.
                                   resetPieChart();
                                   setRefreshing(false);
                               }
                           }
                );
    }

    /**
     * Loads the three commission cells. The header hook runs before the null check, so it runs on
     * every response, even one with no data.
     */
    private void loadHeader() {
        ServiceFactory.createRxService(AccountService.class)
                .getPredictIncome()
                .subscribe(new Consumer<HttpBean<IncomeBean>>() {
                               @Override
                               public void accept(@NonNull HttpBean<IncomeBean> incomeBean) throws Exception {
                                   resetHeader();
                                   IncomeBean data = incomeBean.getData();
                                   if (data == null) {
                                       return;
                                   }
                                   // Cell listeners are attached only here, after data has
                                   // arrived. A cell therefore cannot be clicked before this
                                   // response has assigned the item fields.
                                   bindCellClicks();
                                   String general = data.getGeneral();
                                   generalItem = data.getGeneralItem();
                                   String market = data.getMarket();
                                   marketItem = data.getMarketItem();
                                   String other = data.getOther();
                                   otherItem = data.getOtherItem();
                                   // Each amount is formatted by AppUtils.formatAmount with 0, as
                                   // elsewhere on this screen.
                                   setCellValue(generalCell, "普通交易提成", AppUtils.formatAmount(general, 0));
                                   setCellValue(marketCell, "两融交易提成", AppUtils.formatAmount(market, 0));
                                   setCellValue(otherCell, "其他交易提成", AppUtils.formatAmount(other, 0));
                                   setRefreshing(false);
                                   // The flag is set by section name, which marks the header
                                   // section as loaded.
                                   loadedFlags.put("单元格", true);
                                   updateRefreshState();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                Log.d("MyAchmentActivity", "加载头部单元格数据: " + e.getMessage());
                                setRefreshing(false);
                            }
                        }
                );
    }

    /**
     * Every callback, success or error, stops the spinner through this method.
     */
    private void setRefreshing(boolean refreshState) {
        mSwipeRefreshLayout.setRefreshing(refreshState);
    }

    /**
     * Reads exactly the first five entries, so the amounts list must hold at least five. An entry
     * whose date is empty or shorter than six characters leaves a null label in its slot.
     */
    private void showColumnChart(List<IncomeBean.AssetBean> datas) {
        String[] dates = new String[5];
        String[] values = new String[5];
        for (int i = 0; i < 5; i++) {
            IncomeBean.AssetBean bean = datas.get(i);
            values[i] = bean.getAmount();
            String date = bean.getDate();
            if (!TextUtils.isEmpty(date) && date.length() >= 6) {
                dates[i] = DateUtils.formatDate(date, "yyyy-MM");
            }
        }
        // The bar width is converted through UiUtils.px before it is handed to the chart.
        mBarchart.setBarWith(UiUtils.px(30));
        mBarchart.setMinYvalus(7);
        mBarchart.setConfig(7, false, 0);
        mBarchart.setData(dates, values);
        // Sets the flag at index 3 of loadedFlags, by position rather than by section name.
        loadedFlags.setValueAt(3, true);
    }

    /**
     * Rebuilds the table from scratch: the header row, then one row per entry. Each entry's
     * showValue is a comma-separated triple. For example, key "A" with showValue "1000,20,15"
     * becomes "A|f(1000)|f(20)|f(15)", where f is AppUtils.formatAmount with 0. A showValue with
     * fewer than three parts makes the indexing throw.
     */
    private void showTable(List<IncomeBean.AssetBean> assetBeans) {
        List<String> tables = new ArrayList<>();
        tables.add("交易类型|成交金额|毛佣金|CRM净佣金");
        for (IncomeBean.AssetBean assetBean : assetBeans) {
            Log.i("MyAchmentActivity", assetBean.toString());
            String[] values = assetBean.getShowValue().split(",");
            String item = assetBean.getShowKey() + "|" +
                    AppUtils.formatAmount(values[0], 0) + "|" +
                    AppUtils.formatAmount(values[1], 0) + "|" +
                    AppUtils.formatAmount(values[2], 0);
            tables.add(item);
        }
        // A fresh adapter replaces the placeholder one that initPlaceholders set.
        mTabRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        TableAdapter tableAdapter = new TableAdapter();
        mTabRecyclerView.setAdapter(tableAdapter);
        tableAdapter.setData(tables);
        loadedFlags.put("表格", true);
    }

    /**
     * Parses the three strings twice: as BigDecimal for the total and as float for the slice
     * sizes. Any value that is null or not a decimal number throws here.
     */
    private void showPieChart(IncomeBean bean) {
        String general = bean.getGeneral();
        String market = bean.getMarket();
        String other = bean.getOther();
        float[] valuse = new float[3];
        BigDecimal generalD = new BigDecimal(general);
        BigDecimal marketD = new BigDecimal(market);
        BigDecimal otherD = new BigDecimal(other);
        //精确到小数点0位
        BigDecimal totalD = generalD.setScale(0, BigDecimal.ROUND_HALF_UP).add(marketD.setScale(0, BigDecimal.ROUND_HALF_UP))
                .add(otherD.setScale(0, BigDecimal.ROUND_HALF_UP));
        // Slices use the raw values. The shown total instead rounds each part half-up to a whole
        // number before adding. So 1.5, 2.4 and 0.6 give a total of 2 + 2 + 1 = 5, while the
        // logged unrounded sum is 4.5.
        valuse[0] = Float.parseFloat(general);
        valuse[1] = Float.parseFloat(market);
        valuse[2] = Float.parseFloat(other);
        Log.i("MyAchmentActivity", "upDataView: 普通: " + general + " 两融: " + market + " 其他: " + other + " total: " + generalD.add(marketD).add(otherD).toString());

        // The rounded total is turned into a string and formatted for display.
        mTotalAesstTv.setText(AppUtils.formatAmount("" + totalD.doubleValue(), 0));
        List<IncomeBean.AssetBean> list = new ArrayList<>();
        IncomeBean.AssetBean assetBean1 = new IncomeBean.AssetBean("普通账户", general);
        IncomeBean.AssetBean assetBean2 = new IncomeBean.AssetBean("两融账户", market);
        IncomeBean.AssetBean assetBean3 = new IncomeBean.AssetBean("其他账户", other);
        list.add(assetBean1);
        list.add(assetBean2);
        list.add(assetBean3);
        // Replaces the placeholder legend with the same three slots, now carrying real values.
        assetAdapter.setData(list);
        mPieChart.setColors(mColors);
        mPieChart.setData(valuse);
        // Sets the flag at index 1 of loadedFlags, by position rather than by section name.
        loadedFlags.setValueAt(1, true);
    }

    /**
     * 单元格点击事件监听
     */
    private void bindCellClicks() {
        generalCell.setOnClickListener(this);
        marketCell.setOnClickListener(this);
        otherCell.setOnClickListener(this);
    }

    private void resetHeader() {
    }

    private void resetPieChart() {
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Each cell holds its own numTv and tv_customer_assest children, which setCellValue looks
        // up inside it.
        generalCell = findViewById(R.id.cell1);
        marketCell = findViewById(R.id.cell2);
        otherCell = findViewById(R.id.cell3);
        setCellValue(generalCell, "普通交易提成", "- -");
        setCellValue(marketCell, "两融交易提成", "- -");
        setCellValue(otherCell, "其他交易提成", "- -");
        //下拉刷新view设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        //使滚动更流畅
        mTabRecyclerView.setNestedScrollingEnabled(false);
        //RV的大小可能随内容改变
        mTabRecyclerView.setHasFixedSize(false);

    }

    /**
     * 单元格赋值
     */
    private void setCellValue(View view, String title, String commision) {
        // The labels are looked up inside the given view, so the same ids can repeat across the
        // three cells.
        TextView tvCommision = view.findViewById(R.id.numTv);
        TextView tvTitle = view.findViewById(R.id.tv_customer_assest);
        tvCommision.setText(commision);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Each cell passes on the item string saved from the header response. The container opens
        // the client list with a fixed label.
        switch (view.getId()) {
            case R.id.cell1:
                //普通账户跳转
                PredictIncomeClientListActivity.start(view.getContext(), generalItem);
                break;
            case R.id.cell2:
                //两融账户跳转
                PredictIncomeClientListActivity.start(view.getContext(), marketItem);
                break;
            case R.id.cell3:
                //其他账户跳转
                PredictIncomeClientListActivity.start(view.getContext(), otherItem);
                break;
            case R.id.LlKfClient:
                //kf客户管理
                MyAchimentClientListActivity.start(view.getContext(), "总资产");
                break;

        }

    }

    /**
     * Legend adapter for the asset grid. It inflates a new row for every position and does not
     * reuse convertView.
     */
    private class AssetAdapter extends com.codbking.ui.ItemAdapter<IncomeBean.AssetBean> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncomeBean.AssetBean assetBean = (IncomeBean.AssetBean) getItem(position);
            convertView = View.inflate(parent.getContext(), R.layout.item_assest_color1, null);
            TextView tv_assest_stock_number = (TextView) convertView.findViewById(R.id.tv_assest_stock_number);
            TextView tv_assest_stock = (TextView) convertView.findViewById(R.id.tv_assest_stock);
            View view_color = convertView.findViewById(R.id.view_color);
            view_color.getLayoutParams().width = UiUtils.px(10);
            view_color.getLayoutParams().height = UiUtils.px(10);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // The dot color comes from mColors by position, so the legend may hold at most three
            // items.
            gradientDrawable.setColor(mColors[position]);
            view_color.setBackground(gradientDrawable);
            // The "- -" placeholder is shown as is. Any other value is formatted, and a null value
            // shows "0.00" instead of the formatted result.
            if ("- -".equals(assetBean.getShowValue())) {
                tv_assest_stock_number.setText(assetBean.getShowValue());
            } else {
                String res = AppUtils.formatAmount(assetBean.getShowValue(), 0);
                tv_assest_stock_number.setText(assetBean.getShowValue() == null ? "0.00" : res);
            }
            Log.i("MyAchmentActivity", "getView: item: " + assetBean.getShowKey());
            tv_assest_stock.setText(assetBean.getShowKey());
            return convertView;
        }
    }
}
