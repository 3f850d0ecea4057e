/*
 * Shows the risk-introduction detail for one product, whose code and type arrive as Intent extras.
 * onCreate binds the views, reads the extras and requests the product detail, then wires the
 * listeners. A successful response switches the load view to its content state, and bindData fills
 * the risk label, rate, money items and description sections; a failure shows the error state,
 * whose retry repeats the request. The collect icon calls addCollect or removeCollect depending on
 * isCollected. Both keep collectId and the icon in step through updateCollectState and post an
 * EventBus DataEvent after a successful change.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.MoneyFormatter;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.api.RiskIntroduceService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ProductRiskIntroduceBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.potential.view.FitClientView;
import www.cfzq.com.android_ljj.ui.product.ProPotentailClientListActivity;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class ProRistInstructionActivity extends BaseActivity {

    private static final String TAG = ProRistInstructionActivity.class.getSimpleName();
    @BindView(R.id.loadView)
    FrameLayoutE mLoadView;
    @BindView(R.id.introduceView)
    FitClientView mIntroduceView;
    @BindView(R.id.fitClientView)
    FitClientView mFitClientView;
    @BindView(R.id.btnTv)
    CustomTextView mBtnTv;
    @BindView(R.id.investmentFitView)
    FitClientView mInvestmentFitView;
    @BindView(R.id.collecIv)
    ImageView mCollecIv;
    @BindView(R.id.presentTv1)
    TextView mPresentTv1;
    @BindView(R.id.ristlabelTv)
    TextView mRistlabelTv;
    @BindView(R.id.nameTv)
    TextView mNameTv;
    @BindView(R.id.ristTv)
    CustomTextView mRistTv;
    @BindView(R.id.rateTv)
    TextView mRateTv;
    @BindView(R.id.headItemLayout1)
    View headItemLayout1;
    @BindView(R.id.headItemLayout2)
    View headItemLayout2;
    @BindView(R.id.headItemLayout3)
    View headItemLayout3;

    /**
     * Overwritten by initArgs, so these hold null rather than "" when the launching Intent lacks
     * the extras.
     */
    private String prodCode = "";
    private String prodType = "";
    /**
     * Chooses which request a click on the collect icon sends; it is set from the detail response
     * and flipped only when an add or remove succeeds.
     */
    private boolean isCollected;
    /**
     * Server id of the current collection entry, sent by removeCollect; null or empty means not
     * collected, and updateCollectState overwrites it on every call.
     */
    private String collectId;

    /**
     * The extra keys must match the ones initArgs reads; the button handler at the bottom passes
     * type before code to a different screen's start.
     */
    public static void start(Context context, String productId, String productType) {
        Intent starter = new Intent(context, ProRistInstructionActivity.class);
        starter.putExtra("prodCode", productId);
        starter.putExtra("prodType", productType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rist_instruction);
        ButterKnife.bind(this);
        // initArgs must run before initData because the request is built from prodCode and
        // prodType.
        initArgs();
        initData();
        initListeners();
    }

    private void initArgs() {
        prodCode = getIntent().getStringExtra("prodCode");
        prodType = getIntent().getStringExtra("prodType");
        Log.i(TAG, "initArgs: code: " + prodCode + ";type: " + prodType);
    }

    private void initListeners() {
        mLoadView.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                // Repeats the detail request; on success bindData rewrites every bound view and
                // the collection state again.
                initData();
            }
        });
        // 收藏
        mCollecIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCollected){
                    removeCollect();
                }else{
                    addCollect();
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    @SuppressLint("CheckResult")
    private void addCollect() {
        // On success the returned collectId is stored and shown, the flag is set and the change is
        // broadcast. On failure updateCollectState("") clears collectId and shows the
        // collection48_g icon, while isCollected stays false.
        ServiceFactory.createRxService(AccountService.class)
                .collectProduct("1", prodCode, prodType)
                .subscribe(new Consumer<HttpBean<ProductRiskIntroduceBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ProductRiskIntroduceBean> riskIntroduceBeanHttpBean) throws Exception {
                        ProductRiskIntroduceBean data = riskIntroduceBeanHttpBean.getData();
                        collectId = data.getCollectId();
                        updateCollectState(collectId);
                        isCollected = true;
                        postCollectChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        updateCollectState("");
                    }
                });
    }


    /**
     * 取消收藏
     */
    @SuppressLint("CheckResult")
    private void removeCollect() {
        // Sends the id from the last detail or add response. On failure
        // updateCollectState(collectId) reassigns the same id, so the collection48_y icon and the
        // flag stay as they were.
        ServiceFactory.createRxService(AccountService.class)
                .uncollectProduct(collectId)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        updateCollectState("");
                        isCollected = false;
                        postCollectChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        updateCollectState(collectId);
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindData(ProductRiskIntroduceBean bean) {
        boolean isAvailable = bean.getStatus().equals("0");
        // 是否收藏
        collectId = bean.getCollectId();
        // 空为取消收藏
        if (TextUtils.isEmpty(collectId)) {
            isCollected = false;
        } else {
            isCollected = true;
        }
        // Besides choosing the icon, updateCollectState assigns collectId again, here with the
        // same value just read from the bean.
        updateCollectState(collectId);
        // 是否无风险等级
        boolean isReskLevalNull = TextUtils.isEmpty(bean.getRiskLevel()) || "null".equals(bean.getRiskLevel());
        // 状态显示
        UiUtils.setVisible(mRistTv, !isReskLevalNull);
        // 按钮禁用
        mBtnTv.setEnabled(!isReskLevalNull);
        // 风险
        mRistTv.setText(bean.getRiskLevelText());
        // 预期收益率
        String excepIncome = bean.getExcepIncome();

        // The order of these checks matters. A value containing "%" gets the two-size span, a
        // value containing "待定" is shown as it is, and anything else, including empty or null,
        // goes through Md5Utils.getString.
        if (!TextUtils.isEmpty(excepIncome) && excepIncome.contains("%")) {
            // For example, "5.2%" is drawn with "5.2" in bigText and "%" in nomarText.
            setRateText(excepIncome, mRateTv);
        } else if (!TextUtils.isEmpty(excepIncome) && excepIncome.contains("待定")) {
            mRateTv.setText(excepIncome);
        } else {
            mRateTv.setText(Md5Utils.getString(excepIncome));
        }

        // 预期收益率name
        mRistlabelTv.setText(Md5Utils.getString(bean.getExcepIncomeLabel()));
        // 产品名称
        mNameTv.setText(bean.getProdName());
        // 产品介绍
        mIntroduceView.setData(bean.getProdExplain());
        // 适应客户
        mFitClientView.setData(bean.getFitClient());
        mInvestmentFitView.setData(bean.getStaffAward());

        // An exception anywhere in the three money items, such as a split result with fewer than
        // two elements, stops the remaining items from being filled and is only printed.
        try {
            // 起购金额拆分为金额与单位
            String lowerMoney = bean.getLowerMoney();

            // Element 0 becomes the displayed amount and element 1 the start of the unit text.
            String[] lowerResult = MoneyFormatter.splitMoney(lowerMoney);
            lowerMoney = lowerResult[0];

            String prefix = lowerResult[1];

            // If the amount contains "待定", no unit is shown. Any other non-empty amount gets "元"
            // appended to the split unit, so a split unit U becomes U + "元". An empty amount keeps
            // the split unit without "元".
            if (!TextUtils.isEmpty(lowerMoney)) {
                if (lowerMoney.contains("待定")) {
                    prefix = "";
                } else {
                    prefix = prefix + "元";
                }

            }

            fillMoneyItem(headItemLayout1, Md5Utils.getString(lowerMoney), Md5Utils.getString(bean.getLowerMoneyLabel()), prefix);

            String extraMoney = bean.getExtraMoney();

            String[] extraResult = MoneyFormatter.splitMoney(extraMoney);
            extraMoney = extraResult[0];

            // prefix is reused, and the extra-purchase amount follows the same unit rules as the
            // minimum purchase.
            prefix = extraResult[1];

            if (!TextUtils.isEmpty(extraMoney)) {
                if (extraMoney.contains("待定")) {
                    prefix = "";
                } else {
                    prefix = prefix + "元";
                }

            }

            // 追加
            fillMoneyItem(headItemLayout2, Md5Utils.getString(extraMoney), Md5Utils.getString(bean.getExtraMoneyLabel()), prefix);
            // 投资期限
            String prodDeadline = bean.getProdDeadline();
            // Reset because prefix still holds the extra-purchase unit.
            prefix = "";
            // The deadline gets the "天" unit unless it is empty or equals "无期限". The raw deadline
            // string is shown without getString.
            if (!TextUtils.isEmpty(prodDeadline) && !"无期限".equals(prodDeadline)) {
                prefix = "天";
            }
            // The label is a fixed string here, while the other two items take their labels from
            // the bean.
            fillMoneyItem(headItemLayout3, prodDeadline, "投资期限", prefix);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last character is taken as the unit: [0, length-1) gets the large style and [length-1,
     * length) the small one. For a one-character value the large span is empty. On empty text or a
     * null view the previous text stays.
     */
    private void setRateText(String excepIncome, TextView mRateTv) {
        if (TextUtils.isEmpty(excepIncome) || mRateTv == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(excepIncome);
        //大字体
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.bigText), 0, excepIncome.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //小字体
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.nomarText), excepIncome.length() - 1, excepIncome.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mRateTv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 数据请求
     */
    private void initData() {
        // The content state is shown before binding, so an exception in bindData outside its try
        // block happens after the error state has already been left.
        ServiceFactory.createRxService(RiskIntroduceService.class).getProductRiskIntroduce(prodCode, prodType)
                .subscribe(new Consumer<HttpBean<ProductRiskIntroduceBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ProductRiskIntroduceBean> httpBean) throws Exception {
                        mLoadView.showContent();
                        bindData(httpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mLoadView.showError();
                    }
                });
    }

    /**
     * 更新收藏状态
     */
    private void updateCollectState(String s) {
        // Assigning collectId here means every caller updates the id and the icon together; null
        // and "" both select collection48_g.
        collectId = s;
        if (s == null || "".equals(s)) {
            mCollecIv.setImageResource(R.drawable.collection48_g);
        } else {
            mCollecIv.setImageResource(R.drawable.collection48_y);
        }
    }

    /**
     * Each header layout must contain moneyNameTv, monyTv and unitTv; the prefix argument is
     * written to unitTv.
     */
    public void fillMoneyItem(View moneyItemLayout, String money, String name, String prefix) {
        TextView nameTv = moneyItemLayout.findViewById(R.id.moneyNameTv);
        TextView moneyTv = moneyItemLayout.findViewById(R.id.monyTv);
        TextView unitTv = moneyItemLayout.findViewById(R.id.unitTv);
        nameTv.setText(name);
        moneyTv.setText(money);
        unitTv.setText(prefix);
    }

    @OnClick(R.id.btnTv)
    public void onViewClicked() {
        // Passes type first and code second, the reverse of this class's own start.
        ProPotentailClientListActivity.start(ProRistInstructionActivity.this, prodType, prodCode);
    }

    /**
     * 发送事件通知,在我的收藏操作更新
     */
    private void postCollectChanged() {
        // Broadcasts a DataEvent on the default EventBus so that subscribers can reload their
        // collection lists.
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new DataEvent("通知我的收藏页面更新数据"));
    }
}
