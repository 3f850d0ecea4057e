/*
 * Lists the step history of one process instance, whose id arrives as the "insId" intent extra.
 * onCreate reads that id, sets up a vertical list with its adapter, requests the steps from the
 * account service and installs a retry listener that repeats the request. A successful reply hands
 * its data list to the adapter. Any error puts the list view into its error state, from which a
 * retry starts the request again.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.my.process.adapter.ProcessHistoryAdapter;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/**
 * @Description: 流程历史Activity
 */
public class ProcessHistoryActivity extends AppCompatActivity {

  @BindView(R.id.listView)
  RecyclerViewE mRecyclerViewE;

  /**
   * Null when the activity was started without the extra; it is then sent to the service
   * unchanged.
   */
  private String insId;
  private ProcessHistoryAdapter adapter;

  /**
   * This method and readIntent both use the key "insId", so the two must change together.
   */
  public static void start(Context context , String insId){
    Intent intent = new Intent(context , ProcessHistoryActivity.class);
    intent.putExtra("insId", insId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_process_history);
    ButterKnife.bind(this);

    readIntent();
    // initView must come before initData because the success callback writes into the adapter
    // created there.
    initView();
    initData();
    setListeners();
  }

  private void readIntent() {
    if (getIntent() != null) {
      insId = getIntent().getStringExtra("insId");
    }
  }

  private void initData() {
    ServiceFactory.createRxService(AccountService.class).getStepDetail(insId)
        .subscribe(new Consumer<HttpBean<List<ProcessBean>>>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull HttpBean<List<ProcessBean>> httpBean)
              throws Exception {
            List<ProcessBean> beans = httpBean.getData();
            // The reply's data is handed to the adapter unchanged, whether it is null, empty or
            // filled.
            setListData(beans);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
            mRecyclerViewE.showError();
          }
        });
  }

  private void setListData(List<ProcessBean> beans) {
    adapter.setData(beans);
  }

  private void initView() {
    // The list widget wraps a RecyclerView, which needs a layout manager before it can show rows.
    RecyclerView recyclerView = (RecyclerView) mRecyclerViewE.getListView();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new ProcessHistoryAdapter();
    mRecyclerViewE.setAdapter(adapter);
  }

  private void setListeners() {
    mRecyclerViewE.setOnRetryListener(new BaseListView.OnRetryListener() {
      @Override
      public void onRetry() {
        initData();
      }
    });
  }
}
