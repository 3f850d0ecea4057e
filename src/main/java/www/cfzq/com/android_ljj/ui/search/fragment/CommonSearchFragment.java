/*
 * Shows a paged list of clients that match one predefined search condition passed in through the
 * fragment arguments. newInstance puts the condition in the bundle and onCreate reads it back.
 * onCreateView binds the views, creates the adapter in initView and then attaches listeners, which
 * needs the adapter to exist already. Each page load calls the client service, writes the total
 * into the title, reports it to the list's callback and gives the rows to the adapter. Tapping a
 * result opens customer details, records the client in search history and posts an event so the
 * history tags refresh.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientService;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.ui.search.SearchActivity;
import www.cfzq.com.android_ljj.ui.search.adapter.SearchResultAdapter;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class CommonSearchFragment extends Fragment {

    /**
     * Created in initView, so it is null until onCreateView has run.
     */
    private SearchResultAdapter adapter;
    private SearchActivity searchActivity;
    /**
     * Read from the arguments in onCreate. initView and the title button both dereference it, so
     * the fragment must be built through newInstance with a non-null bean.
     */
    DefinedConditionBean conditionBean;
    Unbinder unbinder;
    /**
     * Collects every page request so that onDestroyView can drop pending results together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @BindView(R.id.mMorePageListView)
    MorePageRecyclerView mMMorePageListView;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    public static CommonSearchFragment newInstance(DefinedConditionBean conditionBean) {

        // The condition goes into the arguments under "bean" so that it survives fragment
        // recreation and onCreate can read it back.
        Bundle args = new Bundle();
        args.putParcelable("bean", conditionBean);
        CommonSearchFragment fragment = new CommonSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            conditionBean = getArguments().getParcelable("bean");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_search, container, false);

        unbinder = ButterKnife.bind(this, view);
        // initView must run before bindListeners, because bindListeners sets the click listener on
        // the adapter that initView creates.
        initView();
        bindListeners();

        return view;
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // The base adapter hands the item over as Object, and this fragment only fills the
                // adapter with ClientBean rows.
                ClientBean clientBean = (ClientBean) o;
                CustomerDetailsActivty.start(getContext(), clientBean.getClientId());
                // Type "0" marks a client entry; NoSearchFragment opens customer details for that
                // type. The posted string is the action that NoSearchFragment.updateHistData
                // reacts to.
                SearchHistoryHelper.saveHistory("0", clientBean.getClientName(), clientBean.getClientId());
                EventBus.getDefault().post("action_update_history");
            }
        }, false, true);

        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int type, View view) {
                // The right title button opens PClientSmsActivity for the whole condition result,
                // passing the condition id under "conditionId".
                HashMap<String, String> map = ListUtils.mapOf("conditionId", conditionBean.getConditionId());
                PClientSmsActivity.start(getContext(), "https://app.example/server/", "client", "searchClientList", map);
            }
        });
    }

    private void initView() {
        mTitlebar.setTitle(conditionBean.getConditionName());
        mMMorePageListView.setKeyWords(conditionBean.getConditionName());
        // The paged list calls this listener for each page with the page number, the page size and
        // a callback to report back to.
        mMMorePageListView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int page, int count, final BaseMorePageListView.LoadCallback callback) {
                mDisposables.add(ServiceFactory.createRxService(ClientService.class)
                        .searchClientList(conditionBean.getConditionId(), 0, page, count)
                        .subscribe(new Consumer<HttpBean<ListDataBean<ClientBean>>>() {
                            @Override
                            public void accept(@NonNull HttpBean<ListDataBean<ClientBean>> beans) throws Exception {
                                // rowsCount is the total number of matches, not the size of this
                                // page. It goes into the title, for example "Name(35)", and
                                // through IntUtils.getInt into callback.onLoaded.
                                int total = beans.getData().getRowsCount();
                                mTitlebar.setTitle(conditionBean.getConditionName() + "(" + total + ")");
                                callback.onLoaded(IntUtils.getInt(total, Integer.MAX_VALUE));
                                // The page number goes to the adapter together with the rows, so
                                // the adapter can tell which page they belong to.
                                adapter.setOrAppendData(page, beans.getData().getPageDatas());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Log.d("CommonSearchFragment", "accept() called with: throwable = [" + throwable.getMessage() + "]");
                                // On failure the error is only logged and the callback is told the
                                // load finished with the flag true; the adapter keeps its current
                                // rows.
                                callback.onFinished(true);
                            }
                        }));
            }
        });
        // The adapter is attached to the list view's inner view, which is cast to RecyclerView.
        // The false argument goes to the base adapter's isclear parameter.
        adapter = new SearchResultAdapter((RecyclerView) mMMorePageListView.getListView(), false);
        mMMorePageListView.setAdapter(adapter);
        ((RecyclerView) mMMorePageListView.getListView()).addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cleared before unbinding, so a response that arrives later is not
        // delivered to views that are being released.
        mDisposables.clear();
        unbinder.unbind();
    }
}
