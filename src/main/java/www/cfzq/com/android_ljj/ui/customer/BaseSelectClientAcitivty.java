/*
 * Base screen for choosing clients from an alphabetised list, with a search box that switches to a
 * filtered result list and a letter bar that jumps to sections. Subclasses supply the search view,
 * the adapter, the number of header rows and, optionally, a local data source; otherwise clients
 * come from ClientListLoader using the "cids" intent extra. The search view's data acts as the
 * current selection: both adapters' select callbacks push into it, the title count reads it, and
 * the title button publishes it through SelectedClients and EventBus.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSelectPresenter;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientDataManager;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientListLoader;
import www.cfzq.com.android_ljj.ui.customer.helper.SelectedClients;
import www.cfzq.com.android_ljj.ui.customer.view.CustomerSearchBookView;
import www.cfzq.com.android_ljj.ui.customer.view.QuickAlphabeticBar;
import www.cfzq.com.android_ljj.ui.customer.view.SearchView;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public abstract class BaseSelectClientAcitivty extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerViewE mRecyclerView;
    @BindView(R.id.quickBar)
    QuickAlphabeticBar mQuickBar;
    @BindView(R.id.clientLayout)
    FrameLayout mClientLayout;
    @BindView(R.id.serchList)
    RecyclerViewE mSerchList;
    @BindView(R.id.searchLayout)
    FrameLayout mSearchLayout;
    @BindView(R.id.text)
    CustomTextView mText;

    private SearchView searchView;
    private ClientSelectPresenter clientAdapter; // 普通选择Adapter
    private ClientSelectPresenter searchResultAdapter; // 搜索结果Adapter
    /**
     * Null until loading finishes; search and letter lookups use it, which is why both stay
     * disabled until then.
     */
    private ClientDataManager clientManager; // 数据源管理工具

    /**
     * Taken from the main list in initView and used only to scroll it for the letter bar.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * initView must run before initData and setupListeners, since both use the search view and
     * adapters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_select_client);

        ButterKnife.bind(this);
        initView();
        initData();
        setupQuickBar();
        setupListeners();
    }

    private void setupQuickBar() {
        mQuickBar.setOnQuickAlphabeticBar(new QuickAlphabeticBar.QuickLetterListener() {
            @Override
            public void onLetterTouched(char letter) {
                mQuickBar.setCurrentSelectChar(letter);
                // -1 means no client matches that letter, so the list stays put; an offset of 0
                // puts the first matching row at the top.
                int position = clientManager.getPositionByTag(letter);
                if (position != -1 && mLayoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onLetterReleased(char letter) {
                // Character 0 clears the highlighted letter.
                mQuickBar.setCurrentSelectChar((char) 0);
            }
        });
        mQuickBar.setSelectCharTv(mText);
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // The letter bar stays hidden until clients are loaded, so it cannot be touched while
        // clientManager is still null; a retry hides it again.
        UiUtils.setVisibleOrInvisible(mQuickBar, false);
        if (isLocalSource()) {
            // The empty list only starts the stream; map ignores it and calls loadLocalClients on
            // a computation thread, and the result is handled on the main thread.
            Observable.just(new ArrayList<ClientBean>())
                    .subscribeOn(Schedulers.computation())
                    .map(new Function<List<ClientBean>, List<ClientBean>>() {
                        @Override
                        public List<ClientBean> apply(List<ClientBean> list) throws Exception {
                            // RxJava 2 does not allow a null here, so a null from loadLocalClients
                            // ends in the error view.
                            return loadLocalClients();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ClientBean>>() {
                        @Override
                        public void accept(List<ClientBean> list) throws Exception {
                            onClientsLoaded(list);
                        }

                        public void onClientsLoaded(List<ClientBean> clients) throws Exception {
                            // The local path hands the header count to ClientDataManager and adds
                            // no placeholders itself, unlike the remote path.
                            clientManager = new ClientDataManager(clients, "", getHeaderCount());
                            List<ClientBean> clientItems = clientManager.getData();

                            for (int i = 0; i < clientItems.size(); i++) {
                                ClientBean bean = clientItems.get(i);
                                Log.i("tag", "accept: " + bean.getClientName());
                            }

                            // The search view is seeded with the clients already marked selected,
                            // so the title count starts from earlier choices.
                            searchView.updateSelection(clientManager.getSelectedClients().toArray(new ClientBean[0]));
                            clientAdapter.setData(clientItems);
                            UiUtils.setVisibleOrInvisible(mQuickBar, true);
                            if (searchView instanceof CustomerSearchBookView) { //如果是搜索框
                                CustomerSearchBookView viewBook = (CustomerSearchBookView) searchView;
                                // Re-enables typing in the search box, which initView had turned
                                // off.
                                viewBook.getSbEt().setFocusableInTouchMode(true);
                                viewBook.getSbEt().setFocusable(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mRecyclerView.showError();
                        }
                    });
        } else {
            ClientListLoader.getInstance().loadClients(getIntent().getStringExtra("cids"), getHeaderCount(), new ClientListLoader.LoadCallback() {
                @Override
                public void onLoaded(ClientDataManager manager) {
                    clientManager = manager;
                    List<ClientBean> clientItems = clientManager.getData();
                    // Inserts one null per header row at the front, e.g. a header count of 1 turns
                    // [a, b] into [null, a, b]; these nulls are why updateSelectAllState skips
                    // null rows.
                    for (int i = 0; i < getHeaderCount(); i++) {
                        clientItems.add(0, null);
                    }
                    searchView.updateSelection(clientManager.getSelectedClients().toArray(new ClientBean[0]));
                    clientAdapter.setData(clientItems);
                    UiUtils.setVisibleOrInvisible(mQuickBar, true);
                    if (searchView instanceof CustomerSearchBookView) { //如果是搜索框
                        CustomerSearchBookView viewBook = (CustomerSearchBookView) searchView;
                        viewBook.getSbEt().setFocusableInTouchMode(true);
                        viewBook.getSbEt().setFocusable(true);
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    mRecyclerView.showError();
                }
            });
        }
    }


    private void initView() {
        searchView = createSearchView();
        searchView.setHint("客户姓名/客户编号/姓名全拼");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The search view is cast to View, so every createSearchView result must be a View.
        mSearchLayout.addView((View) searchView, layoutParams);
        clientAdapter = createClientAdapter();
        ((RecyclerView) mRecyclerView.getListView()).setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(clientAdapter);

        // A second adapter from the same factory, switched to search mode, so results and the full
        // list share one row style.
        searchResultAdapter = createClientAdapter();
        searchResultAdapter.setSearchMode(true);
        ((RecyclerView) mSerchList.getListView()).setLayoutManager(new LinearLayoutManager(this));
        mSerchList.setAdapter(searchResultAdapter);
        mLayoutManager = ((RecyclerView) mRecyclerView.getListView()).getLayoutManager();
        if (searchView instanceof CustomerSearchBookView) { //如果是搜索框，改为false
            CustomerSearchBookView viewBook = (CustomerSearchBookView) searchView;
            // Blocks focus so no search can reach a null clientManager; both load handlers turn it
            // back on.
            viewBook.getSbEt().setFocusable(false);
        }
    }

    private void setupListeners() {
        searchView.setOnSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(CharSequence key) {
                // An empty key shows the full list and hides the results; any text hides the full
                // list and filters, so only one list is visible at a time.
                boolean isEmpty = TextUtils.isEmpty(key);
                UiUtils.setVisible(mClientLayout, isEmpty);
                UiUtils.setVisible(mSerchList, !isEmpty);
                if (!isEmpty) {
                    searchClients(key.toString());
                }
            }
        });
        searchView.setOnItemClickListener(new SearchView.ItemClickListener() {
            @Override
            public void onItemClick(Object key) {
                //选中的时候要调用这里
                searchResultAdapter.notifyDataSetChanged();
                clientAdapter.notifyDataSetChanged();

                // Any selection made through the search view clears the select-all state of both
                // lists, then the title count is refreshed.
                clientAdapter.setAllSelected(false);
                searchResultAdapter.setAllSelected(false);
                updateTitleCount();
            }
        });

        searchResultAdapter.setListener(new ClientSelectPresenter.SelectListener() {
            @Override
            public void onSelected(ClientBean... clients) {
                // Recomputes select-all from the full list and passes the changed clients to the
                // search view, which holds the selection.
                updateSelectAllState();
                searchView.updateSelection(clients);
                clientAdapter.notifyDataSetChanged(); // 选择数据会影响全部数据的状态，需要更新
                updateTitleCount();
            }
        });
        clientAdapter.setListener(new ClientSelectPresenter.SelectListener() {
            @Override
            public void onSelected(ClientBean... clients) {
                // Same as the search listener but without refreshing the result list, which is
                // hidden whenever the full list is shown.
                updateSelectAllState();
                searchView.updateSelection(clients);
                updateTitleCount();
            }
        });
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                // Copies the search view's selection into the SelectedClients singleton, then
                // posts that stored list in a ClientSelectEvent.
                SelectedClients.getInstance().setClients(searchView.getData());
                EventBus.getDefault().post(new ClientSelectEvent(SelectedClients.getInstance().getClients()));
            }
        });

        mRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the whole load, hiding the letter bar again until it succeeds.
                initData();
            }
        });
    }

    /**
     * Requires clientManager to be set; the filtered clients replace the result list's data and
     * the keywords go to that list.
     */
    private void searchClients(String newText) {
        clientManager.filter(newText);
        mSerchList.setKeyWords(newText);
        searchResultAdapter.setData(clientManager.getFilteredData());
    }

    /**
     * Stores the selection like the title button does, but posts no event.
     */
    public void saveSelectedClients() {
        SelectedClients.getInstance().setClients(searchView.getData());
    }

    private void updateTitleCount() {
        // The count shown is the size of the search view's data, as text.
        mTitlebar.setRightIconTextCount(ListUtils.size(searchView.getData()) + "");
    }

    public TitleBar getTitleBar() {
        return mTitlebar;
    }

    /**
     * Select-all is true only if every non-null row is selected; null header rows are skipped and
     * an empty list counts as all selected. Example: [null, a selected, b unselected] stops at b
     * and gives false.
     */
    private void updateSelectAllState() {
        boolean isAll = true;
        for (ClientBean bean : clientAdapter.getData()) {
            if (bean != null && !bean.isSelect()) {
                isAll = false;
                clientAdapter.setAllSelected(false);
                break;
            }
        }
        if (isAll) {
            clientAdapter.setAllSelected(true);
        }
    }

    /**
     * Must return a View, since initView adds it to the search layout.
     */
    protected abstract SearchView createSearchView();

    /**
     * Called twice in initView, so each call must return a new adapter.
     */
    protected abstract ClientSelectPresenter createClientAdapter();

    /**
     * Rows reserved before the clients; used by both loaders and by the null placeholders on the
     * remote path.
     */
    protected abstract int getHeaderCount();

    /**
     * Return true to load clients from loadLocalClients instead of ClientListLoader.
     */
    protected boolean isLocalSource() {
        return false;
    }

    /**
     * Runs on a background thread when isLocalSource is true, so it must not touch views;
     * returning null shows the error view.
     */
    protected List<ClientBean> loadLocalClients() {
        return null;
    }
}
