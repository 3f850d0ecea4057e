/*
 * Shows client search results for one keyword. newInstance stores the keyword in the arguments,
 * and onCreate reads it back. onCreateView binds the list, builds the adapter and starts a search
 * through the hosting SearchActivity. The activity answers through a callback with either a client
 * list, which fills the adapter, or an error, which puts the list into its failed state; the
 * list's retry hook runs the same search again. Tapping a row hands its ClientBean to the activity
 * and records a tracking event.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.search.SearchActivity;
import www.cfzq.com.android_ljj.ui.search.adapter.SearchResultAdapter;
import www.cfzq.com.android_ljj.ui.search.loader.SearchClientLoader;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class SearchFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding sets mList
     * to null.
     */
    Unbinder unbinder;
    @BindView(R.id.mListViewE)
    RecyclerViewE mList;
    private String keyword;
    /**
     * Assigned only when the attached context is a SearchActivity. Item clicks go through this
     * field, whereas searches go through getActivity().
     */
    private SearchActivity searchActivity;
    private SearchResultAdapter adapter;

    public static SearchFragment newInstance(String keyWord) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments come from newInstance; without them keyword stays null and is passed
            // on unchanged to the list, the adapter and the search.
            keyword = getArguments().getString("keyWord");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Views must be bound before initView runs, because initView reads mList.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Must come after initView, because it registers the click listener on the adapter created
        // there.
        setListeners();
        return view;
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The cast expects every row to hold a ClientBean, as delivered by onLoaded; any
                // other row type would throw ClassCastException.
                ClientBean client = (ClientBean) data;
                searchActivity.openCustomerDetails(client);
                EventTracker.trackSearchCustomerClick();
            }
        });
    }

    private void initView() {
        adapter = new SearchResultAdapter((RecyclerView) mList.getListView());
        mList.setAdapter(adapter);
        mList.setKeyWords(keyword);
        adapter.setKeyword(keyword);
        // Captured once, so the retry listener reruns the search through the same activity
        // instance.
        final SearchActivity activity = ((SearchActivity) getActivity());
        loadData(activity);
        mList.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData(activity);
            }
        });
    }

    private void loadData(SearchActivity activity) {
        activity.search(keyword, new SearchClientLoader.ClientListCallback() {
            @Override
            public void onLoaded(List<ClientBean> clients) {
                if (adapter != null) {
                    adapter.setDataWithType(clients, 1);
                }
            }

            @Override
            public void onError() {
                // unbind sets mList to null in onDestroyView, so an error that arrives after the
                // view is gone skips onLoadFailed.
                if (mList != null) {
                    mList.onLoadFailed();
                }
            }
        });
    }
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field; calling unbind a second time throws IllegalStateException
        // from the binding class.
        unbinder.unbind();
    }
}
