/*
 * Shows the risk description of one business, fetched by its code, with the load view switching
 * between content and error. The start method passes the code and name as extras; onCreate reads
 * them, registers a retry that repeats the request, and then makes the first request. On success
 * the name, the explanation and the fit-client data fill the views. The button opens the
 * potential-client list for the same business.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.RiskIntroduceService;
import www.cfzq.com.android_ljj.net.bean.BusinessRiskIntroduceBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.potential.view.FitClientView;
import www.cfzq.com.android_ljj.ui.product.BizPotentailClientListActivity;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

/**
 * 业务-风险说明
 */

public class BizRistInstructionActivity extends BaseActivity {


  @BindView(R.id.nameTv)
  TextView mNameTv;
  @BindView(R.id.btnTv)
  CustomTextView mBtnTv;
  @BindView(R.id.loadView)
  FrameLayoutE mLoadView;
  @BindView(R.id.introduceView)
  FitClientView mIntroduceView;
  @BindView(R.id.fitClientView)
  FitClientView mFitClientView;
  /**
   * Read from the "bizCode" extra. The request and the button both use it.
   */
  private String bizCode;

  /**
   * Used only as an argument when opening the client list.
   */
  private String bizName;

  /**
   * The bizType parameter is stored under the "bizCode" key, which is the key loadArgs reads back.
   */
  public static void start(Context context, String bizType, String bizName) {
    Intent starter = new Intent(context, BizRistInstructionActivity.class);
    starter.putExtra("bizCode", bizType);
    starter.putExtra("bizName", bizName);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_biz_rist_instruction);
    ButterKnife.bind(this);
    // Must precede initData, because the request uses bizCode.
    loadArgs();
    setListeners();
    initData();
  }

  private void loadArgs() {
    bizCode = getIntent().getStringExtra("bizCode");
    bizName = getIntent().getStringExtra("bizName");
  }

  private void setListeners() {
    mLoadView.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
      @Override
      public void onRetry() {
        // Retry simply repeats the whole request.
        initData();
      }
    });
  }


  private void showBizInfo(BusinessRiskIntroduceBean businessRiskIntroduceBean) {
    mNameTv.setText(businessRiskIntroduceBean.getBusiName());
    // Both sections are FitClientView instances. One receives the business explanation and the
    // other the fit-client data.
    mIntroduceView.setData(businessRiskIntroduceBean.getBusiExplain());
    mFitClientView.setData(businessRiskIntroduceBean.getFitClient());
  }



  private void initData() {
    ServiceFactory.createRxService(RiskIntroduceService.class).getBusinessRiskIntroduce(bizCode).subscribe(
        new Consumer<HttpBean<BusinessRiskIntroduceBean>>() {
          @Override
          public void accept(@NonNull HttpBean<BusinessRiskIntroduceBean> riskIntroduceBeanHttpBean) throws Exception {
            // Switches to the content state before filling the views. Any error takes the other
            // branch and shows the error state, from which the user can retry.
            mLoadView.showContent();
            showBizInfo(riskIntroduceBeanHttpBean.getData());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            mLoadView.showError();
          }
        });
  }

  @OnClick(R.id.btnTv)
  public void onViewClicked() {
    // The client list takes the name first and the code second, the reverse of this class's start
    // parameters.
    BizPotentailClientListActivity.start(this, bizName, bizCode);
  }
}
