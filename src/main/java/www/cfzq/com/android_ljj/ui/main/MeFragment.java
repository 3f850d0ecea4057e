/*
 * Shows a fixed list of profile and tool rows in a pull-to-refresh RecyclerView and opens a screen
 * for the row that is tapped. When the view is created, the fragment subscribes to EventBus and
 * builds the adapter and its ten rows. It then starts two requests: one fills row 0 with the
 * user's base info, and the other writes a pending-task count into row 3 and posts that count on
 * EventBus. Pull-to-refresh and DataEvent messages rerun these requests. The adapter's row order
 * is shared state, because the request callbacks and the click switch both address rows by fixed
 * index.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.main.adapter.MeAdapter;
import www.cfzq.com.android_ljj.ui.message.bean.EventMessageBean;
import www.cfzq.com.android_ljj.ui.my.MyAchmentActivity;
import www.cfzq.com.android_ljj.ui.my.MyLikeActivity;
import www.cfzq.com.android_ljj.ui.my.PersonMsgActivity;
import www.cfzq.com.android_ljj.ui.my.ServiceOrderActivity;
import www.cfzq.com.android_ljj.ui.my.process.ProcessActivity;
import www.cfzq.com.android_ljj.ui.my.setting.SettingActivity;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class MeFragment extends BaseFragment {

    /**
     * Created in initView; both request callbacks write into its data, so it must exist before
     * either request delivers.
     */
    private MeAdapter adapter;
    /**
     * Holds the most recent user-info subscription; each initData call replaces it.
     */
    private Disposable disposable;

    @BindView(R.id.meRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.showView)
    TextView mShowView;


    /**
     * Set in onCreateView and used in onDestroyView to clear the three bound fields.
     */
    Unbinder unbinder;
    private String KEY = "meFragment";

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment is given an empty argument Bundle.
     */
    public static MeFragment newInstance() {

        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must happen here, before onViewCreated, because initView uses mRefreshLayout and
        // mRecyclerView right away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Order matters: initView creates the adapter that the initData and loadProcessCount callbacks
     * write into, so it runs before either request is started.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        initView();
        initData();
        loadProcessCount();
        initListeners();
    }

    /**
     * 加载流程中心待办消息
     */
    private void loadProcessCount() {
        AccountService accountService = ServiceFactory.createRxService(AccountService.class);
        // Only the total row count of the response is used; the listed items themselves are
        // ignored.
        addDisposable(
            accountService.queryAllMyTask("1", 1, 1)
                .subscribe(new Consumer<HttpBean<ListDataBean<ProcessBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<ProcessBean>> processBeanHttpBean) throws Exception {
                        int count = processBeanHttpBean.getData().getRowsCount();
                        // The same count is sent to other subscribers, labelled 我的页面的小红点, before
                        // the list is updated.
                        EventBus.getDefault().post(new EventMessageBean(count, "我的页面的小红点"));
                        // Row 3 is the row labelled 流程中心. Its third slot starts as null and
                        // receives the count as text; for example, a count of 5 makes it {"流程中心",
                        // icon, "5"}. The other rows keep their values.
                        adapter.getData().set(3, new Object[]{"流程中心", R.drawable.processcenter32, String.valueOf(count)});
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request is only logged: row 3 keeps its last value and no event
                        // is posted.
                        Log.i("", "错误了: " + throwable.getMessage());
                    }
                })
        );

    }

    /**
     * 注册 eventBus 事件
     */
    private void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so this check lets the method be
        // called again without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fetches the user's base info, stores the whole payload as the single element of row 0 and
     * stops the refresh spinner on success or failure. Runs on view creation, on pull-to-refresh
     * and on the 更新二维码 event.
     */
    private void initData() {
        disposable = ServiceFactory.createRxService(WorkApi.class)
                .queryUserBaseInfo()
                .subscribe(
                        new Consumer<HttpBean<UserBaseInfoBean>>() {
                            @Override
                            public void accept(@NonNull HttpBean<UserBaseInfoBean> userBaseInfoResp) throws Exception {
                                adapter.getData().set(0, new Object[]{userBaseInfoResp.getData()});
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.setRefreshing(false);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                );

        // The subscription is passed to addDisposable in addition to being kept in the field.
        addDisposable(disposable);
    }

    private void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        // Pull-to-refresh reloads only the user info, not the task count. It also posts the plain
        // string changeUserInfo to any subscriber of String events.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(true);
                initData();
                EventBus.getDefault().post("changeUserInfo");
            }
        });
        adapter = new MeAdapter(mRecyclerView);
        // Row index equals click position. Row 0 is the user-info header, filled in later; rows 1
        // and 7 are one-element section titles; the other rows hold a label and an icon. Row 3 has
        // a third slot for the task count.
        adapter.setDataArray(new Object[][]{
                {null},
                {"个人中心"},


                {"我的业绩", R.drawable.achievement32},
                {"流程中心", R.drawable.processcenter32, null},

                {"我的收藏", R.drawable.collection32},
                {"个人资料", R.drawable.personaldata32},
                {"设置", R.drawable.setup32},
                {"工作助手"},
                {"档案维护", R.drawable.work32},
                {"服务登记", R.drawable.register32},
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = null;
                // Positions follow the rows set above. Rows 0, 1 and 7 do nothing. Rows 3, 6 and 8
                // start their screens through static helpers, leaving intent null. Rows 2, 4, 5
                // and 9 build an intent that is started below. Each tracking call runs before
                // navigation; row 6 has none.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        EventTracker.trackMyPerformanceClick();
                        intent = new Intent(getContext(), MyAchmentActivity.class);
                        break;
                    case 3:
                        EventTracker.trackMyProcessCenterClick();
                        ProcessActivity.start(view.getContext());
                        break;
                    case 4:
                        EventTracker.trackMyCollectionClick();
                        intent = new Intent(getContext(), MyLikeActivity.class);
                        break;
                    case 5:
                        EventTracker.trackMyProfileClick();
                        intent = new Intent(getContext(), PersonMsgActivity.class);
                        break;
                    case 6:
                        SettingActivity.start(getContext());
                        break;
                    case 7:
                        break;
                    case 8:
                        EventTracker.trackMyFileMaintenanceClick();
                        SingleSelectClientActivity.startFile(getContext());
                        break;
                    case 9:
                        EventTracker.trackMyServiceRegistrationClick();
                        intent = new Intent(getContext(), ServiceOrderActivity.class);
                        break;
                }
                // Reached with a non-null intent only for rows 2, 4, 5 and 9.
                if (intent != null) {
                    getContext().startActivity(intent);
                }

            }
        }, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call would throw, so unbind must run once per
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering waits until onDestroy, so the subscription lasts while the view is
        // destroyed and recreated; the isRegistered guard in registerEventBus stops a recreated
        // view from registering again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Messages must match
     * exactly: 更新二维码 reloads the user info, 更新小红点 reloads the task count, and any other text,
     * including null, changes nothing.
     */
    @Subscribe
    public void onDataEvent2(DataEvent event) {
        if ("更新二维码".equals(event.getMsg())) {
            Log.i("MeFragment", "onDataEvent: 更新二维码");
            initData();
        } else if("更新小红点".equals(event.getMsg())){
            loadProcessCount();
        } else if ("更新提示".equals(event.getMsg())) {

        }
    }

    private void initListeners() {
    }

}
