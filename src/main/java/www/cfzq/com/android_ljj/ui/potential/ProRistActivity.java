/*
 * Loads one service product's description by code and type and fills it into fixed views. The two
 * codes come from the launch extras and are kept in fields, so the retry listener can reload with
 * the same arguments. initData subscribes to the request. On success the load view switches to
 * content and the data is bound; on failure it switches to its error state, from which a retry
 * calls initData again.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.RiskIntroduceService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ProductRiskIntroduceBean;
import www.cfzq.com.android_ljj.ui.potential.view.FitClientView;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

/**
 * 服务产品详情: 产品介绍、价格说明、主打投资领域、适合客户、服务团队、服务渠道与购买方式
 */
public class ProRistActivity extends BaseActivity {
    /**
     * Load frame around the content; it switches between the content and error states.
     */
    private FrameLayoutE mLoadView;
    /**
     * prodCode and prodType are kept in fields so that every retry sends the values from launch.
     */
    private String prodCode;
    private String prodType;

    public static void start(Context context, String prodCode, String prodType) {
        Intent starter = new Intent(context, ProRistActivity.class);
        starter.putExtra("prodCode", prodCode);
        starter.putExtra("prodType", prodType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_rist);
        prodCode = getIntent().getStringExtra("prodCode");
        prodType = getIntent().getStringExtra("prodType");
        mLoadView = findViewById(R.id.loadView);
        // The retry listener is set before the first load, so the error state left by a failed
        // first request can already retry.
        mLoadView.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
        // First load. Later loads come only from the retry listener.
        initData();
    }

    private void initData() {
        ServiceFactory.createRxService(RiskIntroduceService.class).getProductRiskIntroduce(prodCode, prodType)
                .subscribe(new Consumer<HttpBean<ProductRiskIntroduceBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ProductRiskIntroduceBean> httpBean) throws Exception {
                        // Content is shown before binding, so the views are visible as soon as
                        // they are filled.
                        mLoadView.showContent();
                        bindData(httpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the load view shows its error state and nothing is bound, so
                        // earlier content is not touched.
                        mLoadView.showError();
                    }
                });
    }

    /**
     * Four multi-item sections go into FitClientView. Service team, channels and purchase method
     * are single texts, each passed through Md5Utils.getString before display.
     */
    private void bindData(ProductRiskIntroduceBean bean) {
        ((TextView) findViewById(R.id.nameTv)).setText(bean.getProdName());
        ((FitClientView) findViewById(R.id.introduceView)).setData(bean.getProdExplain());
        ((FitClientView) findViewById(R.id.pricesView)).setData(bean.getPrices());
        ((FitClientView) findViewById(R.id.investAreaView)).setData(bean.getInvestArea());
        ((FitClientView) findViewById(R.id.fitClientView)).setData(bean.getFitClient());
        ((TextView) findViewById(R.id.serviceTeamTv)).setText(Md5Utils.getString(bean.getServiceTeam()));
        ((TextView) findViewById(R.id.serChannelsTv)).setText(Md5Utils.getString(bean.getSerChannels()));
        ((TextView) findViewById(R.id.buyMethodTv)).setText(Md5Utils.getString(bean.getBuyMethod()));
    }
}
