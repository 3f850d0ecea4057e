/*
 * Lets the user pick clients, or client groups and packages, from an alphabetised list with a
 * letter bar and a keyword search, then hands the choice back according to the "action" extra.
 * onCreate first reads the "type" extra into the shared ClientHelper mode and builds the matching
 * search view, because the list setup and the listeners depend on both. Selection changes from the
 * list adapter, the search-result adapter and the search view all meet in onSelectionChanged or
 * the search click handler. Those handlers mirror the state into the search view and recount the
 * title-bar badge. Confirming either returns one client as an activity result or posts the whole
 * selected list on EventBus.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientDataLoader;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientHelper;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientListAdapter;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSearchResultAdapter;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.ui.customer.bean.PackageInfoBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SelectBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.ui.customer.view.CustomerSearchBookView;
import www.cfzq.com.android_ljj.ui.customer.view.QuickAlphabeticBar;
import www.cfzq.com.android_ljj.ui.customer.view.SearchBoxView;
import www.cfzq.com.android_ljj.ui.customer.view.SearchView;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.ListViewE;

/**
 * @description 多选客户 和 单选客户
 */
public class SelectCustomerActivity extends BaseActivity implements ClientListAdapter.OnSelectionChangedListener {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.list)
    ListViewE mList;
    @BindView(R.id.searchResultListView)
    ListViewE mSearchResultListView;
    @BindView(R.id.quickBar)
    QuickAlphabeticBar mQuickBar;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.selectLayout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.searchBookLayout)
    FrameLayout searchBookLayout;
    /**
     * Holds the selection state; both the badge count and the confirmed list are computed by
     * scanning this adapter's data.
     */
    ClientListAdapter listAdapter;
    private ClientSearchResultAdapter searchResultAdapter;
    /**
     * Read from the "action" extra. 0 picks and returns clients, 1 is call mode, in which
     * returnSelectedClient does nothing, and 2 opens the file manager for a picked client. Any
     * other value takes the plain return path.
     */
    private int action = 0;
    /**
     * Assigned in initSearchView, as a CustomerSearchBookView in group mode or a SearchBoxView
     * otherwise, so it is null until that method runs.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customer);
        ButterKnife.bind(this);

        // Must run before initListAndSearch and bindListeners: it assigns searchView and sets the
        // ClientHelper mode that isGroup() later reads.
        initSearchView();

        mQuickBar.setOnQuickAlphabeticBar(new QuickAlphabeticBar
                .OnQuickAlphabeticBarListener() {
            @Override
            public void onQuickAlphabeticBarDown(char selectCharacters) {
                mQuickBar.setCurrentSelectChar(selectCharacters);
                // getPositionForChar returns -1 when no list entry matches the letter, and the
                // list is then left where it is.
                int position = listAdapter.getPositionForChar(selectCharacters);
                Log.d("SelectCustomerActivity", "onQuickAlphabeticBarDown() called with: " +
                        "selectCharacters = [" + position + "]");
                if (position != -1) {
                    ((ListView) mList.getListView()).setSelection(position);
                }
            }

            @Override
            public void onQuickAlphabeticBarUp(char selectCharacters) {
                // The null character clears the highlighted letter once the finger lifts.
                mQuickBar.setCurrentSelectChar('\0');
            }
        });

        // The bar shows the touched letter in this overlay text view.
        mQuickBar.setSelectCharTv(mText);

        initListAndSearch();
        initSearchAdapter();
        bindListeners();
        // Runs last, after both adapters are attached; the list's retry listener calls the same
        // method again.
        initData();
    }

    private void initSearchView() {
        SelectType selectType = (SelectType) getIntent().getSerializableExtra
                ("type");
        // With a missing or other "type" extra neither branch runs, and the mode already held by
        // the ClientHelper singleton is kept.
        if (selectType == SelectType.CLIENT) {
            ClientHelper.getInstance().setMode(0);
        } else if (selectType == SelectType.CLIENT_GROUP) {
            ClientHelper.getInstance().setMode(1);
        }
        FrameLayout itemView;
        if (ClientHelper.getInstance().isGroup()) {
            itemView = new CustomerSearchBookView(this);
        } else {
            itemView = new SearchBoxView(this);
        }
        // Actions 0 and 1 set the title here; any other action leaves the title unset by this
        // code.
        action = getIntent().getIntExtra("action", 0);

        switch (action) {
            case 0:
                //选择客户
                mTitlebar.setTitle("选择客户");
                break;
            case 1:
                //拨打电话
                mTitlebar.setTitle("拨打电话");
                break;
        }

        // The cast assumes both view classes implement SearchView; the same object is added to
        // searchBookLayout and used as the search API.
        searchView = (SearchView) itemView;
        searchView.setHint("客户姓名/客户编号/姓名全拼");
        searchBookLayout.addView(itemView);
    }


    /**
     * A null client means the multi-select confirm button was pressed. Action 1 returns at once
     * without a result, and action 2 opens the file manager for a picked client and leaves this
     * screen open.
     */
    public void returnSelectedClient(ClientBean client) {
        if (action == 1) {
            return;
        } else if (action == 2) {
            if (client != null) {
                FileManagerActivity.start(this, client.getClientId(), client.getClientName());
            }
            return;
        }
        Intent intent = new Intent();
        // In multi-select the list is posted before finishing and the result intent carries no
        // extra; a single pick is put under "data" instead.
        if (client == null) {
            //多选
            EventBus.getDefault().post(getSelectedClients());
        } else {
            intent.putExtra("data", client);
        }

        // RESULT_OK is set on both paths, so a caller tells a single pick from multi-select only
        // by whether "data" is present.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindListeners() {
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int imageView, View v) {
                returnSelectedClient(null);
            }
        });

        // Outside group mode the multi-select confirm button is hidden.
        if (!ClientHelper.getInstance().isGroup()) {
            mTitlebar.hideRightBtn();
        }

        mList.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }


    private void initSearchAdapter() {
        searchResultAdapter = new ClientSearchResultAdapter();
        mSearchResultListView.setAdapter(searchResultAdapter);
        // The activity listens to both adapters, so a toggle in either one updates the search view
        // and the badge count.
        searchResultAdapter.setSelectionListener(this);
    }


    private void initData() {
        ClientDataLoader.loadAll(new ClientDataLoader.LoadCallback() {

        });
    }


    private void initListAndSearch() {
        listAdapter = new ClientListAdapter(this);
        mList.setAdapter(listAdapter);
        listAdapter.setSelectionListener(this);

        searchView.setOnItemClickListener(new SearchView.OnItemClickListener() {
            @Override
            public void onItemClick(Object selectedItem) {
                // A search-view click toggles the item inside the main list adapter, then the
                // result adapter is refreshed so its rows show the new state.
                listAdapter.toggleSelection(selectedItem);
                searchResultAdapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });

        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(CharSequence keyWords) {
                searchClients(String.valueOf(keyWords));
            }
        });
    }

    private void searchClients(final String keyWords) {
        // An empty keyword shows the main selection layout and hides the result list; any text
        // does the reverse. The search call below still runs in both cases.
        UiUtils.setVisible(mSearchResultListView, !TextUtils.isEmpty(keyWords));
        UiUtils.setVisible(mSelectLayout, TextUtils.isEmpty(keyWords));

        if (ClientDataLoader.isSearchRunning()) {
            mSearchResultListView.hideLoading();
        }

        ClientDataLoader.getSearcher().search(keyWords, new ClientDataLoader.SearchCallback() {
            @Override
            public void onSearchResult(String key, List<ClientBean> list) {
                // Results are applied only while the result list is visible and the callback's key
                // equals this call's keyword, so a late reply for an older keyword is dropped.
                // Example: typing "zh" then "zha" makes the "zh" reply fail the equals check.
                if (mSearchResultListView.getVisibility() == View.VISIBLE
                        && key.equals(keyWords)) {
                    mSearchResultListView.setKeyWords(keyWords);

                    // The reply's clients are copied into a new List<Object> before being handed
                    // to the adapter.
                    List<Object> searchResultList = new ArrayList<>();
                    searchResultList.addAll(list);

                    searchResultAdapter.setData(searchResultList);
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onSelectionChanged(Object item) {
        // A list change, such as a whole group, is judged by its first element's select flag and
        // passed to the search view whole. An empty list marks nothing, but the count is still
        // refreshed.
        if (item instanceof List<?>) {
            List<?> list = (List<?>) item;
            if (!ListUtils.isEmpty(list)) {
                if (((SelectBean) list.get(0)).isSelect()) {
                    searchView.markSelected(item);
                } else {
                    searchView.markUnselected(item);
                }
            }
        } else {
            // Any item that is not a list must be a SelectBean, or this cast throws
            // ClassCastException.
            if (((SelectBean) item).isSelect()) {
                searchView.markSelected(item);
            } else {
                searchView.markUnselected(item);

            }

        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // A HashSet, so a client reached through several selected groups or packages, or also
        // picked on its own, counts once when equals and hashCode match. Example: a selected group
        // of 3 and a package of 2 sharing one equal client give a badge of 4. Items of any other
        // type are skipped.
        Set<Object> selectedClients = new HashSet<>();
        for (Object item : listAdapter.getData()) {
            if (item instanceof SortPingyinBean) {
                if (((SortPingyinBean) item).isSelect()) {
                    selectedClients.add(item);
                }
            } else if (item instanceof ClientGroupBean) {
                if (((ClientGroupBean) item).isSelect()) {
                    ClientGroupBean bean = (ClientGroupBean) item;
                    selectedClients.addAll(bean.getClientList());
                }
            } else if (item instanceof PackageInfoBean) {
                PackageInfoBean packageInfoBean = (PackageInfoBean) item;
                if (packageInfoBean.isSelect()) {
                    selectedClients.addAll(packageInfoBean.getChildBeans());
                }
            }
        }

        mTitlebar.setRightIconTextCount("" + selectedClients.size());
    }


    /**
     * The result is posted as an ArrayList, so EventBus subscribers must accept that event type.
     */
    private ArrayList<ClientBean> getSelectedClients() {
        ArrayList<ClientBean> selectCustomerBean = new ArrayList<>();

        // The LinkedHashSet drops duplicates but keeps first-seen order, which carries into the
        // returned list. Every list item must be a SelectBean, and a selected item that is neither
        // a group nor a package is cast to ClientBean.
        Set<ClientBean> selectedClientsSet = new LinkedHashSet<>();

        for (Object item : listAdapter.getData()) {

            if (((SelectBean) item).isSelect()) {
                if (item instanceof ClientGroupBean) {
                    selectedClientsSet.addAll(((ClientGroupBean) item).getClientList());
                } else if (item instanceof PackageInfoBean) {
                    selectedClientsSet.addAll(((PackageInfoBean) item).getChildBeans());
                } else {
                    selectedClientsSet.add((ClientBean) item);
                }
            }
        }

        for (ClientBean bean :
                selectedClientsSet) {
            selectCustomerBean.add(bean);
        }
        Log.d("SelectCustomerActivity", "getSelectCustomerBean() called size=" + selectCustomerBean.size());
        return selectCustomerBean;
    }


    public boolean isCallMode() {
        // True only for action 1.
        return 1 == action;
    }

    /**
     * Passed as the "type" extra; CLIENT sets mode 0 and CLIENT_GROUP sets mode 1 in
     * initSearchView.
     */
    public enum SelectType implements Serializable {
        CLIENT,
        CLIENT_GROUP
    }

}
