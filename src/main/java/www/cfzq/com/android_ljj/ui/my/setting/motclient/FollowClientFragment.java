/*
 * Shows the push-setting switches for one client category, chosen by the "url" argument ("1" or
 * "2") and fetched with getUserMotStatus. newInstance stores url in the arguments and onCreate
 * reads it back. onCreateView binds the RecyclerViewE, and onActivityCreated sets up the list,
 * makes a PushSettingAdapter with clientType "1" for url "1" or "0" for url "2", then loads. The
 * response is flattened into group titles, each followed by its children, and handed to the
 * adapter. A failed load shows the error view, whose retry loads again.
 */
package www.cfzq.com.android_ljj.ui.my.setting.motclient;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.SwitchBean;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.PushSettingAdapter;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class FollowClientFragment extends Fragment {
    private PushSettingAdapter adapter;
    @BindView(R.id.followRev)
    RecyclerViewE mFollowRecyclerViewE;
    /**
     * Holds the category argument. Only "1" or "2" leads to an adapter and a request.
     */
    private String url;
    /**
     * The flattened rows of group titles (String) and their ChildrenBean items, in display order.
     */
    private List<Object> items;
    Unbinder unbinder;
    /**
     * Holds only the latest load. Each call to loadFollowData replaces it.
     */
    private Disposable disposable;


    /**
     * The url goes into the arguments so it is still there when the fragment is recreated, and
     * onCreate reads it again.
     */
    public static FollowClientFragment newInstance(String url) {
        FollowClientFragment followClientFragment = new FollowClientFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        followClientFragment.setArguments(bundle);
        return followClientFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_client,container,false);
        // The Unbinder is kept so onDestroyView can clear mFollowRecyclerViewE.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view inside RecyclerViewE is cast to RecyclerView to set its layout manager and
        // divider.
        RecyclerView listView = ((RecyclerView)mFollowRecyclerViewE.getListView());
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        DividerItemDecoration dividerItemDecoratio = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // The divider drawable replaces DividerItemDecoration's default line.
        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        dividerItemDecoratio.setDrawable(drawable);
        listView.addItemDecoration(dividerItemDecoratio);
        // The category id differs from the clientType sent on save: url "1" maps to "1" and url
        // "2" maps to "0".
        if("1".equals(url)){
            adapter = new PushSettingAdapter("1");
        }
        else if("2".equals(url)){
            adapter = new PushSettingAdapter("0");
        }
        mFollowRecyclerViewE.setAdapter(adapter);
        initData();
        setupRetry();
    }

    private void setupRetry() {
        mFollowRecyclerViewE.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    private void initData() {
        // Only "1" and "2" start a request, and the url itself is sent as the category parameter.
        switch (url){
            case "1":
            case "2":
                loadFollowData(url);
                break;
            default:
        }
    }

    private void loadFollowData(String url) {
        final AccountService rxService = ServiceFactory.createRxService(AccountService.class);
        disposable = rxService
                .getUserMotStatus(url)
                .subscribe(new Consumer<HttpBean<List<SwitchBean>>>() {
                               @Override
                               public void accept(@NonNull HttpBean<List<SwitchBean>> listData) throws Exception {
                                   // getData() goes to fillAdapter, which returns early on an
                                   // empty list and leaves the adapter's current rows in place.
                                   List<SwitchBean> data = listData.getData();
                                   // A fresh list is built for each load, so earlier rows
                                   // are not kept.
                                   items = new ArrayList<>();
                                   fillAdapter(data);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // showError brings up the error state, whose retry listener calls
                                // initData again.
                                mFollowRecyclerViewE.showError();
                            }
                        });
    }

    private void fillAdapter(List<SwitchBean> data) {
        // Groups A with children a1 and a2 and B with child b1 give [A's itemValue, a1, a2, B's
        // itemValue, b1]. PushSettingAdapter renders the Strings as headers and the children as
        // switches.
        if (ListUtils.isEmpty(data)) return;
        for (SwitchBean datum : data) {
            items.add(datum.getItemValue());
            List<SwitchBean.ChildrenBean> children = datum.getChildren();
            for (SwitchBean.ChildrenBean child : children) {
                items.add(child);
            }
        }

        // The whole flattened list is handed over in one call once both loops finish.
        adapter.setData(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view. The pending request is disposed so its callbacks
        // do not reach a null mFollowRecyclerViewE.
        if (disposable != null) {
            disposable.dispose();
        }
        // Clears mFollowRecyclerViewE through the binding made in onCreateView, so it may run only
        // once per bind.
        unbinder.unbind();
    }
}
