/*
 * Unified search screen whose search box switches between client search (type 0) and stock search
 * (type 1). The box's listener swaps the fragment in the container: the no-search fragment at
 * start or after clearing, and a client or stock result fragment once a search fires with the
 * typed text. The activity also offers methods to open a defined search, to open customer details
 * and to run client searches. Client searches go through one shared loader, which is cancelled
 * when the activity is destroyed.
 */
package www.cfzq.com.android_ljj.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.ui.search.loader.SearchClientLoader;
import www.cfzq.com.android_ljj.ui.search.fragment.NoSearchFragment;
import www.cfzq.com.android_ljj.ui.search.fragment.SearchFragment;
import www.cfzq.com.android_ljj.ui.search.fragment.StockSearchFragment;
import www.cfzq.com.android_ljj.ui.search.view.CommonSearchBook;

/**
 * @des 统一搜索页面
 */

public class SearchActivity extends BaseActivity{
    @BindView(R.id.searchBookView)
    CommonSearchBook mSearchBookView;
    @BindView(R.id.containerLayout)
    FrameLayout mContainerLayout;
    private NoSearchFragment noSearchFragment;

    private SearchClientLoader searchRequest;



    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before initView, which configures mSearchBookView. initView must in
        // turn come before the replace below, because it creates noSearchFragment.
        ButterKnife.bind(this);
        initView();
        replaceFragment(noSearchFragment);
        // Asks for the soft keyboard to be shown as the screen opens, so the user can type a query
        // at once.
        adjustSoftInput();
    }

    private void adjustSoftInput() {
        //进入页面时弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerLayout, fragment).commit();
    }

    private void initView() {
        // A single loader instance serves every call to search, so onDestroy can cancel through
        // this one reference.
        searchRequest = new SearchClientLoader();
        noSearchFragment = NoSearchFragment.newInstance();
        // Client search is the starting type, so the box begins with the client hint and immediate
        // mode, matching what the type 0 branch below sets.
        mSearchBookView.setImmediately(true);
        mSearchBookView.setHint("客户姓名/客户编号/姓名全拼");
        mSearchBookView.setOnSearchListener(new CommonSearchBook.SearchBookListener() {
            @Override
            public void onTypeChanged(int type) {
                // Each type switch empties the box. Stock search turns immediate searching off and
                // sets the length to 3. The client branch turns immediate searching back on but
                // leaves the length as it was.
                switch (type){
                    case 0:{    //客户搜索
                        mSearchBookView.setHint("客户姓名/客户编号/姓名全拼");
                        mSearchBookView.setText("");
                        mSearchBookView.setImmediately(true);
                        break;
                    }
                    case 1:{ //股票搜索
                        mSearchBookView.setHint("股票名称/股票代码");
                        mSearchBookView.setText("");
                        mSearchBookView.setImmediately(false); //取消实时搜索
                        mSearchBookView.setLength(3);
                        break;
                    }
                }

            }

            @Override
            public void onSearch(int type, String text) {
                // The type passed here picks the result fragment: 0 builds SearchFragment and 1
                // builds StockSearchFragment, each with the search text.
                switch (type){
                    case 0:{    //客户搜索
                        replaceFragment(SearchFragment.newInstance(text));
                        break;
                    }
                    case 1:{ //股票搜索
                        replaceFragment(StockSearchFragment.newInstance(text));
                        break;
                    }
                }

            }

            @Override
            public void onClear() {
                // Reuses the instance built in initView instead of creating a new fragment on
                // every clear.
                replaceFragment(noSearchFragment);
            }
        });
    }

    public void openDefinedSearch(DefinedConditionBean bean){
        DefinedSearchActivity.start(this, bean);
    }

    /**
     * Opens the details screen by client id, then records the client's name and id in search
     * history under the key "0".
     */
    public void openCustomerDetails(ClientBean bean) {
        CustomerDetailsActivty.start(this, bean.getClientId());
        SearchHistoryHelper.saveHistory("0", bean.getClientName(), bean.getClientId());
    }

    public void search(String text, SearchClientLoader.ClientListCallback callback) {
        searchRequest.search(text, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared loader to cancel once the activity is being torn down.
        searchRequest.onCancel();
    }


}
