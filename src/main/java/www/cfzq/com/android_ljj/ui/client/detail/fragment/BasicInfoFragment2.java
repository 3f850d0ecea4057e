/*
 * Fetches one client's basic details and shows them as title/value rows in a list view that has
 * content, error and retry states. onCreate reads the client id that newInstance stores, and
 * onActivityCreated sets up a vertical list with dividers, sends the request and installs a retry
 * hook that resends it. The running request is kept in mDisposable, which is disposed before each
 * new request and in onDestroyView, so a late response is not delivered to unbound views. A
 * response with errno "0" and non-null data is turned by buildInfoList into BasicInfoBean rows,
 * and each load installs a fresh adapter.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.api.ClientDetailApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.ClientMsgBean;
import www.cfzq.com.android_ljj.ui.client.detail.BasicInfoAdapter;
import www.cfzq.com.android_ljj.ui.client.detail.bean.BasicInfoBean;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class BasicInfoFragment2 extends BaseFragment {


    /**
     * The list wrapper that offers showContent, showError, a retry listener and access to the
     * inner RecyclerView.
     */
    @BindView(R.id.basicInfoRecyView)
    RecyclerViewE mBasicInfoRecyView;

    Unbinder unbinder;

    private String clientId;

    /**
     * Holds only the latest request, and is null until the first initData call.
     */
    private Disposable mDisposable;

    public BasicInfoFragment2() {
        // Required empty public constructor
    }

    /**
     * Stores clientId under "param1", the key onCreate reads back.
     */
    public static BasicInfoFragment2 newInstance(String clientId) {
        BasicInfoFragment2 fragment = new BasicInfoFragment2();
        Bundle args = new Bundle();
        // A String is Serializable, so the getString call in onCreate returns the same value.
        args.putSerializable("param1", clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments clientId stays null and is sent to the request as null.
            clientId = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager and divider go in before the first request, so any list delivered
        // later is laid out vertically with dividers.
        setupRecyclerView();
        initData();
        setupRetryListener();
    }

    private void setupRetryListener() {
        // The error state's retry action runs initData again, which also disposes the earlier
        // request.
        mBasicInfoRecyView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Each retry sends a new request. The earlier request is cancelled.
                initData();
            }
        });
    }

    private void setupRecyclerView(){
        ((RecyclerView)mBasicInfoRecyView.getListView()).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //增加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the drawable is drawn between rows.
        decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider));
        ((RecyclerView)mBasicInfoRecyView.getListView()).addItemDecoration(decoration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops the consumers from running after the view fields are
        // cleared.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        unbinder.unbind();
    }

    private void initData() {
        // Disposing first leaves at most one request whose callbacks can still update the list.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = ServiceFactory.createRxService(ClientDetailApi.class)
                .getBasicInfo(clientId)
                .subscribe(new Consumer<HttpBean<ClientMsgBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ClientMsgBean> httpBean) throws Exception {
                        // Other errno values leave the list in whatever state it already shows.
                        if (httpBean.getErrno().equals("0")) {
                            showClientInfo(httpBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Switches the list to its error state, which is where the retry listener
                        // becomes reachable.
                        mBasicInfoRecyView.showError();

                    }
                });
    }


    private void showClientInfo(HttpBean<ClientMsgBean> httpBean) {
        ClientMsgBean bean = httpBean.getData();
        // With null data the list is switched neither to content nor to error.
        if (bean != null) {
            // The list is switched to content before its rows are built and set.
            mBasicInfoRecyView.showContent();
            buildInfoList(bean);

        }
    }


    /**
     * 个人资料
     */
    private void buildInfoList(ClientMsgBean bean) {
        List<BasicInfoBean> list = new ArrayList<>();


        list.add(createInfoBean("所属营业部", bean.getBranchName()));
        // Any client type other than the individual client label, including null, produces the
        // organisation rows.
        if ("个人客户".equals(bean.getClientType())) {//个人客户
            list.add(createInfoBean("性别", bean.getSex()));
            //身份证 屏蔽后4位
            String idstr = bean.getIdNo();
            // Keeps all but the last four characters, so an 18-character ID of digits shows 14
            // digits and "****". IDs of four characters or fewer add no row.
            if (idstr.length() > 4) {
                list.add(createInfoBean("身份证号", idstr.substring(0, idstr.length() - 4) + "****"));
            }
            // Unlike BasicInfoFragment, the birthday here goes through DateUtils with
            // "yyyy-MM-dd".
            list.add(createInfoBean("出生年月", DateUtils.formatDate(bean.getBirthday(), "yyyy-MM-dd")));
        } else {
            list.add(createInfoBean("控股股东", bean.getControlHolder()));
            list.add(createInfoBean("组织机构代码", bean.getOrganCode()));
            list.add(createInfoBean("法人代表姓名", bean.getInstreprName()));
        }


        list.add(createInfoBean("客户等级", bean.getClientLevel()));
        list.add(createInfoBean("风险等级", bean.getRiskLevelText()));
        // Each date row appears only when its own date is non-null.
        if (null != bean.getCorpEndDate()) {
            list.add(createInfoBean("风测到期日期", DateUtils.formatDate(bean.getCorpEndDate(), "yyyy-MM-dd")));
        }
        if (null != bean.getOpenDate()) {
            list.add(createInfoBean("开户时间", DateUtils.formatDate(bean.getOpenDate(), "yyyy-MM-dd")));
        }
        list.add(createInfoBean("是否专业投资者", bean.getProfFlag()));

        //普通账户佣金率  转换千分之
        String comFareRadio = bean.getComFareRadio();
        // Empty and unparsable rates both produce a row with an empty value, so the row is always
        // present.
        if(TextUtils.isEmpty(comFareRadio)){
            list.add(createInfoBean("普通账户佣金率", ""));
        }else{
            try {
                // Scaling by 1000 turns a fractional rate into per mille, e.g. "0.0003" gives 0.3,
                // shown as "0.30‰".
                double number = Double.parseDouble(comFareRadio);
                double calNumber = number * 1000;
                Log.i("", "processData: 转化前: " + comFareRadio + "转化后: " + formatNumber(calNumber, 2));
                list.add(createInfoBean("普通账户佣金率", formatNumber(calNumber, 2) + "‰"));
            } catch (Exception e) {
                Log.i("ss", e.getMessage());
                list.add(createInfoBean("普通账户佣金率", ""));
            }
        }
        String otherMarketValue = bean.getOtherMarketValue();
        if (TextUtils.isEmpty(otherMarketValue)) {
            list.add(createInfoBean("其他券商估计市值", ""));
        } else {
            Log.i("TAG", "processData: " + otherMarketValue);
            int index = 0;
            // Counts the digits after the point, e.g. "100.5" gives 1, so that formatAmount keeps
            // that precision.
            if (otherMarketValue.contains(".")) {
                index = otherMarketValue.indexOf(".");
                // number of digits after the decimal point
                index = otherMarketValue.length() - index - 1;
            }

            // index from above carries the server's precision into formatAmount, and "元" is
            // appended.
            list.add(createInfoBean("其他券商估计市值", AppUtils.formatAmount(otherMarketValue, index) + "元"));
        }

        // A new adapter is created and set for every successful response, so a reload replaces the
        // earlier rows instead of appending to them.
        BasicInfoAdapter mAdapter = new BasicInfoAdapter();
        mBasicInfoRecyView.setAdapter(mAdapter);
        mAdapter.setData(list);
    }


    private BasicInfoBean createInfoBean(String title, String value) {
        return new BasicInfoBean(title, value);
    }


    /**
     * double保留小数位数
     *
     * @param value       目标数值
     * @param decimalNums 保留小数位数
     * @return [类型]: [String]
     */
    public String formatNumber(double value, int decimalNums) {
        // With decimalNums 2 the pattern becomes "#0.00", so 0.3 prints as "0.30". With 0 it stays
        // "#0", which prints whole numbers.
        String formaterStr = "#0";
        for (int i = 0; i < decimalNums; ++i) {
            if (i == 0) {
                formaterStr += ".0";
            } else {
                formaterStr += "0";
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(formaterStr);
        return decimalFormat.format(value);
    }

}
