/*
 * Shows the header of one process instance: its name, creator, current handlers and start time,
 * plus a link to the full step history. The instance id comes from the "instid" argument set by
 * newInstance. onViewCreated reads the id, requests the header data from the account service and
 * wires the link to open ProcessHistoryActivity with the same id. Views are bound in onCreateView
 * and released in onDestroyView, and the reply writes into them when it arrives.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class ProcessMagerFragment extends BaseFragment {
  /**
   * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release it.
   */
  Unbinder unbinder;
  @BindView(R.id.titleTv)
  TextView mTitleTv;
  @BindView(R.id.NameTv)
  TextView mNameTv;
  @BindView(R.id.typeTv)
  CustomTextView mTypeTv;
  @BindView(R.id.curNameTv)
  TextView mCurNameTv;
  @BindView(R.id.dateTv)
  TextView mDateTv;
  @BindView(R.id.lookTv)
  CustomTextView mLookTv;

  /**
   * Null if the fragment was created without arguments; it is then passed to the service and to
   * the history screen unchanged.
   */
  private String instId;

  public static ProcessMagerFragment newInstance(String instid) {
    Bundle bundle = new Bundle();
    bundle.putString("instid",instid);
    ProcessMagerFragment fragment = new ProcessMagerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.process_head, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments are read first because both initData and setListeners use instId.
    readArguments();
    initData();
    setListeners();
  }

  private void readArguments() {
    if (getArguments() != null) {
      instId = getArguments().getString("instid");
    }
  }

  private void setListeners() {
    mLookTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ProcessHistoryActivity.start(v.getContext() , instId);
      }
    });
  }

  private void initData() {
    // The error consumer does nothing, so on failure the header keeps the texts the layout starts
    // with.
    ServiceFactory.createRxService(AccountService.class).queryFlowTopDetail(instId)
        .subscribe(new Consumer<HttpBean<ProcessBean>>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull HttpBean<ProcessBean> httpBean)
              throws Exception {
            ProcessBean data = httpBean.getData();
            bindData(data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
              throws Exception {
          }
        });
  }

  private void bindData(ProcessBean data) {
    mTitleTv.setText(data.insName);
    mNameTv.setText(data.creatorName);
    // 去掉逗号分隔的各处理人名字两侧的空白
    String currExec = data.currExec;
    if (currExec != null) {
      // Rebuilds the list with each name trimmed and a comma after every part except the last. For
      // example, " A , B,C " splits into " A ", " B" and "C " and comes out as "A,B,C". Because
      // split drops trailing empty parts, "A,B," becomes "A,B".
      String[] infos = currExec.split(",");
      currExec = "";
      for (int i = 0; i < infos.length; i++) {
        if (i == infos.length - 1) {
          currExec += infos[i].trim();
        } else {
          currExec += infos[i].trim() +",";
        }
      }
    }
    mCurNameTv.setText(currExec);
    // The start time is shown to the minute with the pattern year-month-day hour:minute.
    mDateTv.setText(DateUtils.formatDate(data.startTime, "yyyy-MM-dd HH:mm"));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the binding here resets this fragment's view fields when its view is destroyed.
    unbinder.unbind();
  }

}
