/*
 * Shows one client's asset summary: a pie of the asset structure, a trend line chart, a monthly
 * net-fare bar chart, a colour-keyed grid of structure items, and ranking and total text. Creating
 * the instance through newInstance stores the client id in the arguments, and onAttach reads it
 * back. onCreateView finds and binds the views and shows the progress bar, and onActivityCreated
 * then requests the asset data. renderAssetData parses the lists into fixed chart arrays on a
 * computation thread and draws every widget on the main thread. onDestroyView clears the bound
 * views, so late callbacks check the progress bar for null first.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.ClientDetailApi;
import www.cfzq.com.android_ljj.net.bean.AssetBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.view.AssestDetailGridVew;
import www.cfzq.com.android_ljj.view.chart.BarChart2;
import www.cfzq.com.android_ljj.view.chart.LineChart;
import www.cfzq.com.android_ljj.view.chart.PieChart;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

public class AssestFragment extends BaseFragment {
    /**
     * Read from the arguments in onAttach and sent as the only parameter of the asset request.
     */
    private String clientId;

    @BindView(R.id.tv_assest_date)
    TextView mTvAssestDate;
    @BindView(R.id.tv_assert_postion)
    TextView mTvAssertPostion;
    @BindView(R.id.tv_assert_amount)
    TextView mTvAssertAmount;
    @BindView(R.id.tv_month_add_assert)
    TextView mTvMonthAddAssert;
    @BindView(R.id.tv_newfaue_postion)
    TextView mTvNewfauePostion;

    @BindView(R.id.load_progressbar)
    ProgressBar mLoadProgressbar;
    /**
     * This and the other chart and grid references are looked up with findViewById in initView and
     * are not cleared by the unbinder.
     */
    private PieChart pieChart;
    private LineChart lineChart;

    BarChart2 mBarchart;
    /**
     * Context for the error toast in initData.
     */
    private Activity mActivity;

    @BindView(R.id.tv_assest_stucture)
    TextView mTvAssestStucture;
    private static final String TAG = "AssestFragment";

    private AssestDetailGridVew gridView;
    Unbinder unbinder;

    /**
     * One color per grid position; getView cycles through these by position, so colors repeat
     * after six structure items.
     */
    private int[] mColors = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5, R.color.color6,};
    /**
     * Stores the id under "clientId", the same key that onAttach reads.
     */
    public static AssestFragment newInstance(String clientId) {
        Bundle bundle = new Bundle();
        bundle.putString("clientId", clientId);
        AssestFragment fragment = new AssestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are expected to come from newInstance; if the key is missing, clientId stays
        // null and the request is sent with null.
        if (this.getArguments().getString("clientId") != null) {
            this.clientId = this.getArguments().getString("clientId");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        gridView = view.findViewById(R.id.assest_gridveiw);
        pieChart = view.findViewById(R.id.assest_piechart);
        lineChart = view.findViewById(R.id.lineChart);
        mLoadProgressbar = view.findViewById(R.id.load_progressbar);
        mBarchart = view.findViewById(R.id.barchart);
        // The bar width is converted through UiUtils.px before the chart draws, so each bar uses a
        // 30-unit width.
        mBarchart.setBarWith(UiUtils.px(30));
        // Assigns the annotated fields, including the progress bar found on the line above, and
        // returns the unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        // Stays visible until rendering succeeds or either error consumer hides it.
        mLoadProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that the callbacks touch already exist.
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        ServiceFactory.createRxService(ClientDetailApi.class)
                .getAssetsExchange(clientId)
                .subscribe(new Consumer<HttpBean<AssetBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<AssetBean> assetBeanHttpBean) throws Exception {
                        // Only errno "0" renders; any other value leaves the progress bar showing
                        // and draws nothing.
                        if (assetBeanHttpBean.getErrno().equals("0")) {
                            renderAssetData(assetBeanHttpBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request only toasts the message and hides the spinner; the
                        // charts stay empty.
                        Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mLoadProgressbar != null) {
                            mLoadProgressbar.setVisibility(View.GONE);
                        }

                    }
                });

    }

    @SuppressLint("CheckResult")
    private void renderAssetData(HttpBean<AssetBean> assetBeanHttpBean) {
        // Charts take fixed five-slot arrays; entries past the fifth are not shown,
        // fewer leave null slots that are still passed on.
        final String[] strDate = new String[5];
        final String[] strAmount = new String[5];
        final String[] fareDate = new String[5];
        final String[] fareAmount = new String[5];
        // Six pie slots, matching the six colors in mColors; structure items past the sixth are
        // not added to the pie.
        final float[] floStructureAmont = new float[6];


        // These objects are read on the calling thread and captured for use in both the parsing
        // step and the drawing step.
        AssetBean data = assetBeanHttpBean.getData();
        AssetBean.AssetStructureBean assetStructure = data.getAssetStructure();
        AssetBean.AssetTrendsBean assetTrends = data.getAssetTrends();
        AssetBean.NetFareBean netFare = data.getNetFare();
        final List<AssetBean.AssetStructureBean.ItemListBean> itemList = assetStructure.getItemList();
        // Runs the parsing off the main thread; the arrays filled in map are the same final arrays
        // the main-thread consumer draws, and observeOn orders the two steps.
        Observable
                .just(data)
                .subscribeOn(Schedulers.computation())
                .map(new Function<AssetBean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull AssetBean assetBean) throws Exception {
                        if (itemList != null) {
                            for (int i = 0; i < itemList.size() && i < floStructureAmont.length; i++) {
                                AssetBean.AssetStructureBean.ItemListBean itemListBean = itemList.get(i);
                                String strAsset;
                                // "0.000" is replaced by "0" before parsing; a value that
                                // Float.parseFloat cannot read throws and ends in the error
                                // consumer, which hides the spinner.
                                if (itemListBean.getItemValue().equals("0.000")) {
                                    strAsset = "0";
                                } else {
                                    strAsset = itemListBean.getItemValue();
                                }
                                Log.i(TAG, "资产: " + Float.parseFloat(strAsset));
                                // The pie gets the magnitude only, so an item value of "-12.5"
                                // becomes slice 12.5.
                                floStructureAmont[i] = Math.abs(Float.parseFloat(strAsset));

                            }
                        }
                        final AssetBean.AssetTrendsBean assetTrends = assetBean.getAssetTrends();
                        List<AssetBean.AssetTrendsBean.TrendsListBean> trendsList = assetTrends.getTrendsList();
                        if (trendsList != null) {
                            // Each amount and its formatted date share an index, so the line chart
                            // pairs them point by point.
                            for (int i = 0, length = trendsList.size(); i < length && i < strAmount.length; i++) {
                                String amount;
                                if (trendsList.get(i).getAmount().equals("0.000")) {
                                    amount = "0";
                                } else {
                                    amount = trendsList.get(i).getAmount();
                                }
                                strAmount[i] = amount;
                                strDate[i] = DateUtils.formatDate(trendsList.get(i).getDate());
                            }
                        }

                        /*
                         * 处理月额数据
                         */
                        final AssetBean.NetFareBean netFareBean = assetBean.getNetFare();
                        List<AssetBean.NetFareBean.FareListBean> fareList = netFareBean.getFareList();
                        if (fareList != null) {
                            for (int i = 0; i < fareList.size() && i < fareAmount.length; i++) {
                                String fareBean;
                                if (fareList.get(i).getAmount().equals("0.000")) {
                                    fareBean = "0";
                                } else {
                                    fareBean = fareList.get(i).getAmount();
                                }
                                Log.i(TAG, "initAssertData: fareList: " + fareBean);
                                fareAmount[i] = fareBean;
                                // Fare entries carry no date, so each bar is labelled with the
                                // trend month at the same index; a fare without one keeps a null
                                // label.
                                if (trendsList != null && i < trendsList.size()) {
                                    fareDate[i] = DateUtils.formatDate(trendsList.get(i).getDate());
                                }
                            }
                        }
                        // This step always returns true when it finishes; a failure surfaces as
                        // onError instead of false.
                        return true;



                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            try {
                                /*
                                 * 绘制UI
                                 */
                                mLoadProgressbar.setVisibility(View.GONE);
                                AssetItemAdapter assetItemAdapter = new AssetItemAdapter();
                                gridView.setAdapter(assetItemAdapter);//grideView设置数据
                                // The adapter is attached before its data is set.
                                assetItemAdapter.setData(itemList);
                                mTvAssestDate.setText(formatDate(assetStructure.getLastUpdatedDate()));
                                // A ranking of "0" leaves the label unchanged; "12" gives 总资产排名:
                                // 第12名.
                                if (!assetStructure.getTotalAssetsRanking().equals("0")) {
                                    mTvAssertPostion.setText("总资产排名: 第".concat(assetStructure.getTotalAssetsRanking()).concat("名"));
                                }
                                mTvAssertAmount.setText(AppUtils.formatAmount(assetStructure.getTotalAssetsAmount(), 2));
                                mTvMonthAddAssert.setText("本月新增资产: ".concat(AppUtils.formatAmount(assetTrends.getNewAssets(), 2)));
                                //绘制折线图
                                lineChart.setData(strDate, strAmount);

                                /*
                                 * 绘制柱状图
                                 */

                                mBarchart.setData(fareDate, fareAmount);

                                pieChart.setData(floStructureAmont);//设置饼状图数据
                                // A rank of 0 means there is no rank to show, so the label keeps
                                // its layout text.
                                if (netFare.getMonthFareRank() != 0) {
                                    mTvNewfauePostion.setText("本月净佣金排名: 第".concat(String.valueOf(netFare.getMonthFareRank())).concat("名"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (mLoadProgressbar != null) {
                            mLoadProgressbar.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Inserts a dash before indices 4 and 6, so "12345678" becomes "1234-56-78"; strings of four
     * or fewer characters pass through unchanged, and a null argument throws.
     */
    private String formatDate(String responseDate) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < responseDate.length(); i++) {
            char c = responseDate.charAt(i);
            boolean isInster = i == 4 | i == 6;
            if (isInster) {
                sb.append("-");
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 资产栏目信息
     */
    @OnClick({R.id.assetInfoLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assetInfoLayout:
                // Opens the bundled HTML explanation page in the in-app web view with the title
                // 数据说明.
                CfWebViewActivity.start(getContext(), "数据说明", "file:///android_asset/assetsInfo.html");
                break;
        }
    }

    /**
     * 资产gridview条目的适配器
     */
    private class AssetItemAdapter extends BaseListAdapter<AssetBean.AssetStructureBean.ItemListBean> {


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items come from the list passed to setData in renderAssetData.
            AssetBean.AssetStructureBean.ItemListBean structureData = (AssetBean.AssetStructureBean.ItemListBean) getItem(position);
            // Inflates a new item view for every call; convertView is not used.
            View gridviewItem = View.inflate(AssestFragment.this.getContext(), R.layout.item_assest_color2, null);
            TextView tv_assest_stock_number = gridviewItem.findViewById(R.id.tv_assest_stock_number);
            TextView tv_assest_stock = gridviewItem.findViewById(R.id.tv_assest_stock);
            View view_color = gridviewItem.findViewById(R.id.view_color);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The swatch colour cycles by position: position 7 uses mColors[1].
            shape.setColor(AssestFragment.this.getResources().getColor(mColors[position % mColors.length]));
            view_color.setBackground(shape);
            // A null value shows "0.00"; other values are formatted to two decimals by
            // AppUtils.formatAmount.
            tv_assest_stock_number.setText(structureData.getItemValue() == null ? "0.00" : AppUtils.formatAmount(structureData.getItemValue(), 2));
            tv_assest_stock.setText(structureData.getItemName());
            return gridviewItem;
        }
    }
}
