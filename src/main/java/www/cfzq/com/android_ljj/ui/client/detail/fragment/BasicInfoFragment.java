/*
 * Loads one client's basic details from the client detail API and writes them into a fixed set of
 * text views. Three rows swap their labels and values between an individual client layout and an
 * organisation layout. clientId is read from the arguments in onCreate and views are bound in
 * onCreateView; the request starts in onActivityCreated, after the views exist. A response with
 * errno "0" goes to showClientInfo, which masks the ID number, shows the commission rate per mille
 * and keeps the server's decimal precision for the market value. Tapping either of two row
 * containers toggles a value view between one line and unlimited lines.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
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
import www.cfzq.com.android_ljj.ui.client.detail.bean.BasicInfoBean;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.DateUtils;

public class BasicInfoFragment extends BaseFragment {


    /**
     * mTvSex, mTvIdCard and mTvBorn are label views, and their text is set per client type. The
     * matching *Msg views hold the values.
     */
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_sex_msg)
    TextView mTvSexMsg;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_id_card_msg)
    TextView mTvIdCardMsg;
    @BindView(R.id.tv_born)
    TextView mTvBorn;
    @BindView(R.id.tv_born_msg)
    TextView mTvBornMsg;
    @BindView(R.id.tv_customer_lv)
    TextView mTvCustomerLv;
    @BindView(R.id.tv_risk_lv)
    TextView mTvRiskLv;
    @BindView(R.id.tv_open_account_time)
    TextView mTvOpenAccountTime;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    /**
     * mLl and mLl1 are the tap targets that onClick uses to expand or collapse mTvSexMsg and
     * mTvBornMsg.
     */
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.topTv)
    TextView mTopTv;
    @BindView(R.id.commissionTv)
    TextView mCommissionTv;
    @BindView(R.id.valueTv)
    TextView mValueTv;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_risk_date)
    TextView mTvRiskDate;
    /**
     * Stays null when the fragment has no arguments, and is then passed to the request unchanged.
     */
    private String clientId;

    public BasicInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "param1" must match the key the creator of this fragment puts into the
            // arguments.
            clientId = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info, container, false);
        // Fills every @BindView field and the @OnClick handler from the inflated layout.
        // showClientInfo depends on these fields being non-null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound text views exist by the time a response can be
        // shown.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners, so nothing may touch a bound view after
        // this.
        unbinder.unbind();
    }

    private void initData() {
        // Builds the API service, requests this client's basic info and subscribes with one
        // consumer for the response and one for errors.
        ServiceFactory.createRxService(ClientDetailApi.class)
                .getBasicInfo(clientId)
                .subscribe(new Consumer<HttpBean<ClientMsgBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ClientMsgBean> httpBean) throws Exception {
                        // Only errno "0" reaches showClientInfo. Any other code leaves every view
                        // with its layout text.
                        if (httpBean.getErrno().equals("0")) {
                            showClientInfo(httpBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request ends here without any change to the views.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }


    private void showClientInfo(HttpBean<ClientMsgBean> httpBean) {
        ClientMsgBean bean = httpBean.getData();
        if (bean != null) {
            // Runs the same field selection as the views below, but into its own list of
            // title/value beans.
            buildInfoList(bean);
            mTvPlace.setText(bean.getBranchName());
            // The client type is compared with the individual client label. Any other value,
            // including null, takes the organisation branch.
            if ("个人客户".equals(bean.getClientType())) {
                mTvSex.setText("性别");
                mTvSexMsg.setText(bean.getSex());
                mTvIdCard.setText("身份证号");
                //身份证 屏蔽后4位
                String idstr = bean.getIdNo();
                // Keeps all but the last four characters, so an 18-character ID of digits
                // "123456789012345678" shows as "12345678901234****". IDs of four characters or
                // fewer leave the value view untouched.
                if (idstr.length() > 4) {
                    mTvIdCardMsg.setText(idstr.substring(0, idstr.length() - 4) + "****");
                }
                // formatDate inserts dashes, so a birthday "202003" is shown as "2020-03".
                mTvBorn.setText("出生年月");
                //格式
                mTvBornMsg.setText(formatDate(bean.getBirthday()));
            } else {
                // For organisations the same three rows show the controlling holder, the
                // organisation code and the legal representative's name.
                mTvSex.setText("控股股东");
                mTvSexMsg.setText(bean.getControlHolder());
                mTvIdCard.setText("组织机构代码");
                mTvIdCardMsg.setText(bean.getOrganCode());
                mTvBorn.setText("法人代表姓名");

                mTvBornMsg.setText(bean.getInstreprName());
            }
            mTvCustomerLv.setText(bean.getClientLevel());
            mTvRiskLv.setText(bean.getRiskLevelText());
            // With no risk-test end date the view keeps whatever text the layout gave it.
            if (null != bean.getCorpEndDate()) {
                mTvRiskDate.setText(formatDate(bean.getCorpEndDate()));
            }
            //格式化日期
            mTvOpenAccountTime.setText(formatDate(bean.getOpenDate()));

            mTopTv.setText(bean.getProfFlag());


            String comFareRadio = bean.getComFareRadio();//普通账户佣金率
            // An empty or null rate clears the commission view instead of leaving the layout text.
            if (TextUtils.isEmpty(comFareRadio)) {
                mCommissionTv.setText("");
            } else {
                try {
                    // The rate arrives as a fraction and is scaled by 1000 for a per-mille
                    // display, e.g. "0.0003" becomes 0.3 and is shown as "0.30‰".
                    double number = Double.parseDouble(comFareRadio);
                    double calNumber = number * 1000;
                    Log.i("", "processData: 转化前: " + comFareRadio + "转化后: " + formatNumber(calNumber, 2));
                    mCommissionTv.setText(formatNumber(calNumber, 2) + "‰");
                } catch (Exception e) {
                    Log.i("ss", e.getMessage());
                }
            }

            //其他券商估计市值
            String otherMarketValue = bean.getOtherMarketValue();
            if (TextUtils.isEmpty(otherMarketValue)) {
                mValueTv.setText("");
            } else {
                Log.i("TAG", "processData: " + otherMarketValue);
                // index counts the digits after the first "." so that formatAmount keeps the
                // server's precision, e.g. "12345.678" gives 3. With no point, 0 decimals are
                // kept.
                int index = 0;
                // Without a point, index keeps 0, so formatAmount gets no decimals to keep.
                if (otherMarketValue.contains(".")) {
                    index = otherMarketValue.indexOf(".");
                    // number of digits after the decimal point
                    index = otherMarketValue.length() - index - 1;
                }

                // The precision counted above is passed on, so "100.5" is formatted with one
                // decimal before "元" is appended.
                mValueTv.setText(AppUtils.formatAmount(otherMarketValue, index) + "元");
            }
        }
    }


    /**
     * 个人资料
     */
    private void buildInfoList(ClientMsgBean bean) {
        // Rows are added in display order. Optional rows are skipped rather than added with empty
        // values.
        List<BasicInfoBean> list = new ArrayList<>();


        list.add(createInfoBean("所属营业部", bean.getBranchName()));
        if ("个人客户".equals(bean.getClientType())) {//个人客户
            list.add(createInfoBean("性别", bean.getSex()));
            //身份证 屏蔽后4位
            String idstr = bean.getIdNo();
            // As in showClientInfo, IDs of four characters or fewer add no ID row at all.
            if (idstr.length() > 4) {
                list.add(createInfoBean("身份证号", idstr.substring(0, idstr.length() - 4) + "****"));
            }
            // The birthday is added exactly as the server sent it, without formatDate.
            list.add(createInfoBean("出生年月", bean.getBirthday()));
        } else {
            list.add(createInfoBean("控股股东", bean.getControlHolder()));
            list.add(createInfoBean("组织机构代码", bean.getOrganCode()));
            list.add(createInfoBean("法人代表姓名", bean.getInstreprName()));
        }
        list.add(createInfoBean("客户等级", bean.getClientLevel()));
        list.add(createInfoBean("风险等级", bean.getRiskLevelText()));
        // Both date rows are formatted by DateUtils with the "yyyy-MM-dd" pattern.
        if (null != bean.getCorpEndDate()) {
            list.add(createInfoBean("风测到期日期",  DateUtils.formatDate(bean.getCorpEndDate(), "yyyy-MM-dd")));
        }
        // The open-time row is added only when the risk-test end date is non-null.
        if (null != bean.getCorpEndDate()) {
            list.add(createInfoBean("开户时间",  DateUtils.formatDate(bean.getOpenDate(), "yyyy-MM-dd")));
        }
        list.add(createInfoBean("是否专业投资者", bean.getProfFlag()));

        //普通账户佣金率  转换千分之
        String comFareRadio = bean.getComFareRadio();
        // An empty rate still gets a row, with an empty value.
        if(TextUtils.isEmpty(comFareRadio)){
            list.add(createInfoBean("普通账户佣金率", ""));
        }else{
            try {
                double number = Double.parseDouble(comFareRadio);
                double calNumber = number * 1000;
                Log.i("", "processData: 转化前: " + comFareRadio + "转化后: " + formatNumber(calNumber, 2));
                list.add(createInfoBean("普通账户佣金率", formatNumber(calNumber, 2) + "‰"));
            } catch (Exception e) {
                Log.i("ss", e.getMessage());
                // A rate that fails to parse also gets a row with an empty value, so the row count
                // does not depend on parsing.
                list.add(createInfoBean("普通账户佣金率", ""));
            }
        }
        String otherMarketValue = bean.getOtherMarketValue();
        if (TextUtils.isEmpty(otherMarketValue)) {
            list.add(createInfoBean("其他卷商估计市值", ""));
        } else {
            Log.i("TAG", "processData: " + otherMarketValue);
            int index = 0;
            // The same digit count as in showClientInfo: "12345.678" gives 3.
            if (otherMarketValue.contains(".")) {
                index = otherMarketValue.indexOf(".");
                // number of digits after the decimal point
                index = otherMarketValue.length() - index - 1;
            }
            list.add(createInfoBean("其他卷商估计市值", AppUtils.formatAmount(otherMarketValue, index) + "元"));
        }
    }


    /**
     * Wraps a title and a value into one row bean.
     */
    private BasicInfoBean createInfoBean(String title, String value) {
        return new BasicInfoBean(title, value);
    }

    /*
     * 202003 ---> 2020-03
     */
    private String formatDate(String date) {
        // Inserts "-" before the characters at positions 4 and 6: "202003" gives "2020-03" and
        // "20200315" gives "2020-03-15". Strings of four characters or fewer come back unchanged,
        // and date must be non-null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < date.length(); i++) {
            char item = date.charAt(i);
            // The single "|" evaluates both comparisons, but for these two booleans the result
            // equals "||".
            if (i == 4 | i == 6) {
                sb.append("-");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * false means the value view is collapsed to one line. Each click flips the matching flag
     * after applying the new line limit.
     */
    private boolean sexMsgExpanded, bornMsgExpanded;

    @OnClick({R.id.ll, R.id.ll1})
    public void onClick(View view) {
        // Both containers share this handler, and the clicked view's id picks which value view to
        // toggle.
        switch (view.getId()) {
            case R.id.ll:
                if (!sexMsgExpanded) {
                    // Integer.MAX_VALUE lifts the line limit so the full value wraps onto as many
                    // lines as it needs.
                    mTvSexMsg.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvSexMsg.setMaxLines(1);
                }
                // Asks for a new layout pass so the changed line limit takes effect on screen.
                mTvSexMsg.requestLayout();
                sexMsgExpanded = !sexMsgExpanded;
                break;
            case R.id.ll1:
                if (!bornMsgExpanded) {
                    mTvBornMsg.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvBornMsg.setMaxLines(1);
                }
                mTvBornMsg.requestLayout();
                bornMsgExpanded = !bornMsgExpanded;
                break;
        }
    }


    /**
     * double保留小数位数
     *
     * @param value       目标数值
     * @param decimalNums 保留小数位数
     * @return [类型]: [String]
     */
    public String formatNumber(double value, int decimalNums) {
        // Builds a DecimalFormat pattern with one forced digit before the point and decimalNums
        // forced digits after it: 2 gives "#0.00" and 0 gives "#0". With 2, 0.3 prints as "0.30"
        // and 12.3456 as "12.35".
        String formaterStr = "#0";
        for (int i = 0; i < decimalNums; ++i) {
            if (i == 0) {
                formaterStr += ".0";
            } else {
                formaterStr += "0";
            }
        }
        // DecimalFormat rounds with HALF_EVEN by default when dropping digits.
        DecimalFormat decimalFormat = new DecimalFormat(formaterStr);
        return decimalFormat.format(value);
    }

}
