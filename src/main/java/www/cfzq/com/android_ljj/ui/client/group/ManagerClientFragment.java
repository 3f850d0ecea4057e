/*
 * Lists the user's client groups and opens a group's member screen when a group is tapped. After
 * the host activity is created, init builds the adapter, registering with EventBus first. It then
 * fetches the groups and wires item clicks. Any DataEvent fetches the list again. Views are bound
 * in onCreateView and unbound in onDestroyView, but the EventBus registration lasts until
 * onDestroy. A response can therefore arrive after the view is gone, which is why both network
 * callbacks check for a null list view.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.bean.GroupBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.client.adapter.ClientGroupAdapter;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class ManagerClientFragment extends BaseFragment {
    @BindView(R.id.managerRcyView)
    RecyclerViewE managerRcyView;

    private ClientGroupAdapter adapter;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls managerRcyView.
     */
    Unbinder unbinder;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static ManagerClientFragment newInstance() {
        Bundle args = new Bundle();
        ManagerClientFragment fragment = new ManagerClientFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.manager_client_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has bound managerRcyView, which initAdapter needs.
        init();

    }

    private void init() {
        initAdapter();
        loadGroups();
        setupItemClick();
    }

    private void setupItemClick() {


        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Only GroupBean items open the member screen; items of any other type are
                // ignored.
                if (item instanceof GroupBean) {
                    GroupBean bean = (GroupBean) item;
                    // The id comes first and the name second, which is the order
                    // ManagerGroupClientActivity.start expects.
                    ManagerGroupClientActivity.start(view.getContext(), bean.getGroupId(), bean.getGroupName());
                }
            }
        });
    }


    private void loadGroups() {
        ServiceFactory.createRxService(GroupMemberApi.class)
                .queryGroups()
                .subscribe(new Consumer<HttpBean<List<GroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<GroupBean>> listHttpBean) throws Exception {

                        // Success shows the list (its empty view once an empty list is set);
                        // failure shows the error view.
                        if (managerRcyView == null) {
                            return;
                        }
                        managerRcyView.showContent();
                        List<GroupBean> beans = listHttpBean.getData();
                        adapter.setData(beans);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // After onDestroyView the view is null, and the failure is dropped.
                        if (managerRcyView == null) {
                            return;
                        }
                        managerRcyView.showError();
                    }
                });


    }

    private void initAdapter() {
        // The isRegistered check prevents a second registration of the same instance if init runs
        // again, because EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);


        }
        // The adapter is built on the inner RecyclerView that RecyclerViewE exposes through
        // getListView.
        adapter = new ClientGroupAdapter((RecyclerView) managerRcyView.getListView());
        managerRcyView.setAdapter(adapter);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when registered, since onDestroy can run without init ever having run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }

    }

    /**
     * Every DataEvent reloads the groups, whatever its message. ManagerClientActivity posts one on
     * back, and ManagerGroupClientActivity posts one after a member add or delete succeeds.
     */
    @Subscribe
    public void onDataSyncEvent(DataEvent event) {
        loadGroups();
    }
}
