package www.cfzq.com.android_ljj.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.msessage.MessageBean;
import www.cfzq.com.android_ljj.ui.message.DoMsgActivity;
import www.cfzq.com.android_ljj.ui.message.SystemMsgActivity;
import www.cfzq.com.android_ljj.ui.message.MessageAdapter;
import www.cfzq.com.android_ljj.ui.message.bean.EventMessageBean;
import www.cfzq.com.android_ljj.ui.mot.MOTTaskActivity;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * Message tab. It shows a summary per message type and publishes the total unread count. A
 * broadcast or a refresh reloads it.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.HomemessageRecyclerView)
    RecyclerViewE mRecyclerView;

    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.message_fragment_root_view)
    LinearLayout mMessageFragmentRootView;

    Unbinder unbinder;

    private MessageAdapter messageAdapter;

    private Disposable disposable;
    private List<MessageBean> messages;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance() {

        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        IntentFilter intentFilter = new IntentFilter("action_update_message_list");
        // Registered against the view's lifetime and unregistered in onDestroyView, so the two
        // calls stay paired for every view recreation.
        getContext().registerReceiver(receiver, intentFilter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initData();
        initListeners();
    }

    private void initData() {
        // Cancels the previous request so a retry, a refresh and a broadcast arriving together
        // cannot apply their results out of order.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = ServiceFactory.createRxService(MessageService.class)
                .getMsgSummary()
                .subscribe(
                        new Consumer<HttpBean<List<MessageBean>>>() {
                            @Override
                            public void accept(@NonNull HttpBean<List<MessageBean>> listHttpBean) throws Exception {
                                showContent();
                                mSwipeRefreshLayout.setRefreshing(false);
                                messages = listHttpBean.getData();
                                messageAdapter.setData(messages);

                                // Total unread count is summed across the types. For example,
                                // counts of 2, 0 and 5 post 7. A null list throws inside the loop
                                // and is then reported as an error.
                                int totalCount = 0;
                                for (MessageBean messageBean : messages) {
                                    totalCount += IntUtils.getInt(messageBean.getUnreadCount());
                                }
                                // Posts a count-only event so other screens can update their badge
                                // from this total.
                                EventBus.getDefault().post(new EventMessageBean(IntUtils.getInt(totalCount)));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mSwipeRefreshLayout.setRefreshing(false);
                                showError();
                            }
                        }
                );
    }

    private void initListeners() {
        messageAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                MessageBean messageBean = (MessageBean) item;
                String type = messageBean.getType();
                // An unboxed int is read here. If getUnreadCount returns a null Integer this line
                // would throw, whereas the summing loop goes through IntUtils.
                int unreadCount = messageBean.getUnreadCount();
                navigateByType(type, view, unreadCount);
            }
        });

        mRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    /**
     * 添加点击事件的策略
     */
    private void navigateByType(String type, View view, int unreadCount) {
        // Switching on a null type throws a NullPointerException. Unknown types fall through and
        // do nothing.
        switch (type) {
            case "sys":
                EventTracker.trackMessageSystemNotificationClick();
                view.getContext().startActivity(
                        new Intent(view.getContext(), SystemMsgActivity.class));
                break;
            case "mot":
                MOTTaskActivity.start(view.getContext());
                break;
            case "todo":
                view.getContext().startActivity(new Intent(view.getContext(), DoMsgActivity.class));
                break;
        }

    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        // The wrapper's inner list is cast to RecyclerView, so the view in this layout must hold a
        // RecyclerView.
        messageAdapter = new MessageAdapter((RecyclerView) (mRecyclerView.getListView()), false);
        ((RecyclerView) mRecyclerView.getListView()).addItemDecoration(new DividerItemDecoration(getContext(), 1){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Overrides whatever top offset the divider set, giving every item a 10-unit gap
                // above it.
                outRect.top = UiUtils.px(10);
            }
        });
        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
        // Runs after unbind. A broadcast still in flight would call initData, whose callbacks then
        // touch views that have already been unbound.
        getContext().unregisterReceiver(receiver);
    }

    private void showError() {
        mRecyclerView.showError();
    }

    private void showContent() {
        mRecyclerView.showContent();
    }


    /**
     * 监听刷新message的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only the one action it was registered for is acted on; the check guards against reuse
        // with a wider filter.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_update_message_list".equals(action)) {
                initData();
            }
        }
    };

}
