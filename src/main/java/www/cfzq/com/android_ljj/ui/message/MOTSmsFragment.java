package www.cfzq.com.android_ljj.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageApi;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.ui.message.adapter.MotMsgDelegate;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

/**
 * MOT短信
 */
public class MOTSmsFragment extends Fragment implements View.OnClickListener {
    /**
     * Type key sent with every page request; it starts as the "param1" argument and is replaced by
     * a child's itemKey when a category is picked in the popup.
     */
    private String typeId;
    /**
     * Replaced by a new MotMsgDelegate on each initView call; initView also checks it for null to
     * detect its first run.
     */
    private MotMsgDelegate motAdapter;
    @BindView(R.id.headFilterLl)
    LinearLayout mHeadFilterLl;
    @BindView(R.id.filterTv)
    CustomTextView mFilterTv;
    @BindView(R.id.redTv)
    TextView mRedTv;
    @BindView(R.id.llCount)
    LinearLayout mLlCount;
    Unbinder unbinder;
    /**
     * Not bound by ButterKnife; onCreateView looks it up by the view tag "motRecyclerView".
     */
    MorePageRecyclerView mMotRecyclerView;

    private SharePopupMenu filterDialog;//筛选弹窗
    private List<String> filterTitles;//筛选弹窗数据
    private String queryType = "1";//1全部，2分类
    /**
     * Flipped by each toggleFilterArrow call, once when the popup opens and once when it is
     * dismissed, so it is true while the popup is showing.
     */
    private boolean isSelect;//选择状态
    /**
     * Set once the layout is inflated and bound; together with visibleToUser it gates loadIfReady.
     */
    private boolean isPrepared;
    /**
     * Written by setVisibleState and setUserVisibleHint, but only setVisibleState goes on to try a
     * load.
     */
    private boolean visibleToUser;

    /**
     * Holds only the subscription of the most recent page request.
     */
    private Disposable requestDisposable;
    /**
     * Sent unchanged as the first argument of each MOT page request.
     */
    private Integer sourceId;
    /**
     * Read from the arguments; its children list decides whether the filter is shown and maps
     * popup positions back to item keys.
     */
    private TodoMsgBean todoBean;
    public MOTSmsFragment() {
        // Required empty public constructor
    }

    /**
     * 对用户可见时
     * @param visibleToUser
     */
    public void setVisibleState(boolean visibleToUser){
        // If the view does not exist yet, the flag is kept and onCreateView makes the load attempt
        // instead.
        this.visibleToUser = visibleToUser;
        loadIfReady();
    }

    /**
     * Read by every successful page load and kept as last set until setSilentRefresh is called
     * again.
     */
    private boolean silentRefresh;


    //静默刷新，不标记为已读
    public void setSilentRefresh(boolean silent){
        this.silentRefresh = silent;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MOTSmsFragment newInstance(TodoMsgBean todoBean, String param1) {
        MOTSmsFragment fragment = new MOTSmsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param2", todoBean);
        args.putString("param1", param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances made by newInstance always carry these arguments.
        if (getArguments() != null) {
            typeId = getArguments().getString("param1");
            if (filterTitles == null) {
                filterTitles = new ArrayList<>();
            }
            todoBean = (TodoMsgBean) getArguments().getSerializable("param2");
            List<TodoMsgBean.ChildrenBean> children = todoBean.getChildren();
            if (children != null) {
                for (TodoMsgBean.ChildrenBean bean : children) {
                    filterTitles.add(bean.getItemValue());
                }
            }
            // "全部" goes in front after the children are added, so a child at index i sits at popup
            // position i+1. For example, children [A, B] give ["全部", A, B], and picking position 2
            // selects children.get(1), which is B.
            filterTitles.add(0, "全部");

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike setVisibleState, this does not call loadIfReady, so it only affects a load
        // attempted later from onCreateView or setVisibleState.
        visibleToUser = getUserVisibleHint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mot_sms, container, false);
        // Looked up before ButterKnife binds, because the generated binding does not cover this
        // view.
        mMotRecyclerView = view.findViewWithTag("motRecyclerView");
        unbinder = ButterKnife.bind(this, view);
        // Marks the view ready; if visibility was already reported, the first load starts right
        // here.
        isPrepared = true;
        loadIfReady();
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Any exception thrown while restoring view state is printed and dropped, so restoring
        // cannot crash the fragment.
        try {
            super.onViewStateRestored(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadIfReady() {
        // Both flags must be true. Each later setVisibleState(true) repeats the full setup,
        // including a new adapter.
        if (isPrepared && visibleToUser) {
            initView();
            setListeners();
            // Listeners are registered before the adapter is attached.
            mMotRecyclerView.setAdapter(motAdapter);
        }
    }

    private void initView() {
        mFilterTv.setOnClickListener(this);

        // Without child categories the filter text is hidden and the count moves to the start;
        // with them the count sits at the end beside the filter.
        if (todoBean.getChildren() == null) {
            mFilterTv.setVisibility(View.GONE);
            mLlCount.setGravity(Gravity.START);
        } else {
            mFilterTv.setVisibility(View.VISIBLE);
            mLlCount.setGravity(Gravity.END);
        }

        mMotRecyclerView.getListView().setBackgroundColor(Color.TRANSPARENT);
        mMotRecyclerView.getListView().setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Runs again each time the page is shown again: the spacing is added only the first time.
        if (motAdapter == null) mMotRecyclerView.getListView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (todoBean.getChildren() != null) {
                    if (childAdapterPosition == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = UiUtils.dpToPx(10);
                    }
                } else {
                    if (childAdapterPosition == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = UiUtils.dpToPx(10);
                    }
                }
                outRect.left = UiUtils.dpToPx(5);
                outRect.right = UiUtils.dpToPx(5);
            }
        });
        // A fresh adapter on each call, so the rows attached in loadIfReady start out empty.
        motAdapter = new MotMsgDelegate();
        // The popup is built only once, from the titles collected in onCreate.
        if (filterDialog == null) {
            filterDialog = new SharePopupMenu(getContext());
            filterDialog.setData(filterTitles);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setListeners() {
        mMotRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageno, int pageSize, BaseMorePageListView.LoadCallback callback) {
                requestPage(pageno, pageSize, callback);
            }
        });

        filterDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick defaults to category mode "2". Picking "全部" restores the original
                // argument type id and switches back to "1".
                queryType = "2";
                if ("全部".equals(filterTitles.get(position))) {
                    typeId = getArguments().getString("param1");
                    queryType = "1";
                } else {
                    // Subtracts one because "全部" occupies popup position 0.
                    typeId = todoBean.getChildren().get(position - 1).getItemKey();
                }
                mFilterTv.setText(filterTitles.get(position));
                // Reloads the list so the next requests carry the new typeId and queryType.
                mMotRecyclerView.loadPage(null);
                mMotRecyclerView.refresh();
            }
        });

        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Flips the arrow back to match the now closed popup.
                toggleFilterArrow();
            }
        });
    }

    private void requestPage(final int pageno, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        // Only the latest request is held here, and onDestroyView() disposes of that one.
        requestDisposable = ServiceFactory.createRxService(MessageService.class)
                .getMotMsgsByType(sourceId, pageno, pageSize, typeId, queryType)
                .subscribe(new Consumer<HttpBean<ListDataBean<MOTBean>>>() {
                               @Override
                               public void accept(@NonNull HttpBean<ListDataBean<MOTBean>> bean) throws Exception {
                                   ListDataBean<MOTBean> data = bean.getData();
                                   // Reports the server's total row count to the list for paging;
                                   // the same total is shown as the count text.
                                   callback.onLoaded(data.getRowsCount());
                                   List<MOTBean> pageDatas = data.getPageDatas();
                                   mRedTv.setText(String.valueOf(data.getRowsCount()));//统计数量
                                   motAdapter.setOrAppendData(pageno, pageDatas);

                                   // Every successful page load, not just the first, marks
                                   // messages read unless silent refresh is set.
                                   if (!silentRefresh){
                                       markAllReadAndNotify();
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // On failure the error message is shown and the list is told
                                // loading finished, with true passed as the flag.
                                ToastUtils.show(getContext(), throwable.getMessage());
                                callback.onFinished(true);
                            }
                        });
    }

    private void markAllReadAndNotify() {
        // On success it broadcasts "action_update_message_list" with no extras.
        // SystemMsgActivity's receiver, which listens for that action, finds neither a position
        // nor a push id and changes nothing.
        ServiceFactory.createRxService(MessageApi.class).readMotMsg()
                .subscribe(new Consumer<HttpBean>() {
                               @Override
                               public void accept(@NonNull HttpBean httpBean) throws Exception {
                                   Intent intent = new Intent("action_update_message_list");
                                   getActivity().sendBroadcast(intent);
                               }
                           },
                        new Consumer<Throwable>() {
                            // Failures are ignored, and no broadcast is sent.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        });

    }

    @Override
    public void onDestroyView() {
        // The latest request is disposed before unbind nulls the bound views, so its callback
        // cannot write to a cleared mRedTv.
        super.onDestroyView();
        if (requestDisposable != null){
            requestDisposable.dispose();
        }
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        //显示筛选弹窗
        toggleFilterArrow();
        filterDialog.showAsDropDownLeft(v);
    }

    /**
     * 筛选箭头切换
     */
    private void toggleFilterArrow() {
        // The arrow points up while isSelect is false, which is the state before the popup opens,
        // and down otherwise.
        if (!isSelect) {
            mFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_btn_uparrow, 0);
        } else {
            mFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_btn_downarrow, 0);
        }
        isSelect = !isSelect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes again in case no view was destroyed; disposing an already disposed RxJava
        // subscription has no effect.
        if (requestDisposable != null){
            requestDisposable.dispose();
        }
    }
}
