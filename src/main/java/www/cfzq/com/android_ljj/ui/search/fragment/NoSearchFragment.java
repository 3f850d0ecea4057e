/*
 * Builds the search landing page from two tag groups: predefined conditions fetched from the
 * client service, and the user's recent history read from SearchHistoryHelper. The root view is
 * kept across view recreation. The fragment registers on EventBus each time its view is created
 * and unregisters when the view is destroyed, so it hears the history-update action posted by
 * result screens while visible. Tapping a condition hands it to the SearchActivity. Tapping a
 * history tag opens customer details or a stock list depending on the entry type. The delete icon
 * clears the history.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientService;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.search.SearchActivity;
import www.cfzq.com.android_ljj.ui.search.StockListActivity;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.view.tag.TagLayout;
import www.cfzq.com.android_ljj.view.tag.TagLayout2;

public class NoSearchFragment extends Fragment {


    @BindView(R.id.oftenTagLayout)
    TagLayout2 mOftenTagLayout;
    @BindView(R.id.hisTagTv)
    LinearLayout mHisTagTv;

    @BindView(R.id.hisTagLayout)
    TagLayout mHisTagLayout;

    /**
     * Set in onAttach only when the host is a SearchActivity. Condition taps dereference it, so
     * this fragment expects a SearchActivity host.
     */
    private SearchActivity searchActivity;
    Unbinder unbinder;
    private View rootView;
    /**
     * Adapter for the condition tags. Each item is cast to DefinedConditionBean, so its data must
     * hold only those, which is what initData supplies.
     */
    private TagLayout2.TagAdapter tagAdapter = new TagLayout2.TagAdapter() {
        @Override
        public String getText(int position) {
            return ((DefinedConditionBean) getItem(position)).getConditionName();
        }
    };


    public static NoSearchFragment newInstance() {

        Bundle args = new Bundle();

        NoSearchFragment fragment = new NoSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept and reused when the view is recreated; only the first creation
        // loads data and sets listeners, later ones rebind views and reread the history.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_no_search, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initView();
            initData();
            bindListeners();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            refreshHistory();
        }
        // Each registration here is paired with the unregister in onDestroyView, so one
        // registration exists per live view; EventBus rejects registering a subscriber that is
        // already registered.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initData() {
        // History is read from preferences right away, while the conditions below arrive later
        // from the network.
        refreshHistory();

        // The condition request runs only on the first view creation of this instance. Errors are
        // dropped, which leaves the condition tags empty.
        ServiceFactory.createRxService(ClientService.class).getDefinedConditions()
                .subscribe(new Consumer<HttpBean<List<DefinedConditionBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<DefinedConditionBean>> listHttpBean) throws Exception {
                        tagAdapter.setData(listHttpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Hides the history header when there are no entries and gives the tag layout the items,
     * labelled by their "name" field.
     */
    private void refreshHistory() {
        List<SearchHistoryHelper.HistoryItem> historyItems = SearchHistoryHelper.getHistory2();
        // getHistory2 always returns a list, possibly empty, so the emptiness check decides
        // visibility.
        UiUtils.setVisible(mHisTagTv, !ListUtils.isEmpty(historyItems));
        mHisTagLayout.setDataWithLabel(historyItems, "name");
    }

    private void bindListeners() {
        mOftenTagLayout.setListAdapter(tagAdapter);
        mOftenTagLayout.setOnItemClickListener(new TagLayout2.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                searchActivity.openDefinedSearch((DefinedConditionBean) o);
            }
        });

        mHisTagLayout.setOnItemClickListener(new TagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                SearchHistoryHelper.HistoryItem item = (SearchHistoryHelper.HistoryItem) o;
                // Type "0" entries are clients saved by CommonSearchFragment and open details by
                // id. Type "1" opens the stock list with name and id. Entries of any other type do
                // nothing on tap.
                if ("0".equals(item.type)) {
                    CustomerDetailsActivty.start(getContext(), item.id);
                } else if ("1".equals(item.type)) {
                    StockListActivity.start(getContext(), item.name, item.id);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
    }

    private void initView() {


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.deleteHistIv)
    public void onViewClicked() {
        // The stored string is cleared and then reread, so the header and tags disappear at once.
        SearchHistoryHelper.clearHistory();
        refreshHistory();
    }

    /**
     * Receives every String posted on the default bus, by default on the posting thread; only the
     * history-update action triggers a refresh.
     */
    @Subscribe
    public void updateHistData(String action) {
        if ("action_update_history".equals(action)) {
            refreshHistory();
        }
    }
}
