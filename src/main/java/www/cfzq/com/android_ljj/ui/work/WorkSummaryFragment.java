/*
 * Pages the work detail records for one query type from WorkApi into an adapter, and starts over
 * from empty when an EventBus signal arrives. The query type is read from the arguments in
 * onAttach, before onCreateView builds the adapter and load listener. The list calls loadPage with
 * a page number and size. Each result is appended to workDetails, and its row count goes to the
 * list through onLoaded.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.WorkDetailBean;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;
import www.cfzq.com.android_ljj.ui.work.adapter.WorkSummaryAdapter;
import www.cfzq.com.android_ljj.ui.work.view.SequenceMoreListView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

public class WorkSummaryFragment extends BaseFragment {

  /**
   * Set in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;

  public static WorkSummaryFragment newInstance(int queryType) {
    Bundle args = new Bundle();
    args.putInt("queryType", queryType);
    WorkSummaryFragment fragment = new WorkSummaryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getArguments() != null) {
      // A missing key gives 0, the 全部 page. It is read here so the value is set before initView
      // builds the adapter and listener.
      queryType = getArguments().getInt("queryType", 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_work_summary, container, false);
    unbinder = ButterKnife.bind(this, view);
    initView();
    // Paired with unregister in onDestroyView, so updata runs only while the view exists.
    EventBus.getDefault().register(this);
    return view;
  }

  @BindView(R.id.list)
  SequenceMoreListView mList;
  private int queryType;
  /**
   * Accumulates across pages. It is cleared only in updata, and the adapter is always handed this
   * same list.
   */
  private List<WorkDetailBean> workDetails = new ArrayList<>();
  private WorkSummaryAdapter adapter;

  private void initData() {
    // The listener captures queryType. Each page it loads is appended to workDetails and then
    // pushed to the adapter.
    mList.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
      @Override
      public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback loadCallback) {

        Disposable subscribe = ServiceFactory
            .createRxService(WorkApi.class)
            .queryDetailWork(queryType, pageNo, pageSize)
            .subscribe(new Consumer<HttpBean<ListDataBean<WorkDetailBean>>>() {
              @Override
              public void accept(@NonNull HttpBean<ListDataBean<WorkDetailBean>> data) throws Exception {
                List<WorkDetailBean> newWorkDetails = data.getData().getPageDatas();
                if (!ListUtils.isEmpty(newWorkDetails)) {
                  workDetails.addAll(newWorkDetails);
                }
                adapter.setData(workDetails);
                loadCallback.onLoaded(IntUtils.getInt(data.getData().getRowsCount(), Integer.MAX_VALUE));
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // onFinished is the failure path: the list rolls a later page back and shows its
                // error footer, or the error view for the first page.
                loadCallback.onFinished(true);
              }
            });
        addDisposable(subscribe);

      }
    });
  }

  private void initView() {
    // Only the 全部 page, query type 0, passes true to the adapter.
    adapter = new WorkSummaryAdapter(queryType == 0);
    initData();
    mList.setAdapter(adapter);
  }


  @Override
  public void onDestroyView() {
    // Unregisters before unbind nulls mList, so a late event cannot reach a cleared list.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
    unbinder.unbind();
  }

  @Subscribe
  public void updata(String name) {
    // Reacts only to a string equal to AbstractActivity's simple name. It empties the data and
    // notifies the adapter so the rows disappear, then asks the list to refresh and load again.
    if (AbstractActivity.class.getSimpleName().equals(name)) {
      workDetails.clear();
      adapter.notifyDataSetChanged();
      mList.refresh();
      mList.loadPage(null);
    }
  }
}
