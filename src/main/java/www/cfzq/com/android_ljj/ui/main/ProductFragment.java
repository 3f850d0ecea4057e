/*
 * Shows the product screen: a titled pager with three product tabs and, above it, a search box
 * whose results appear in an overlay list. Searching from the search view calls searchProducts,
 * which cancels any earlier request. It hands the reply, or a one-row placeholder on an empty
 * result or an error, to showSearchResult. showSearchResult sizes the list to fit between the
 * search box and the soft keyboard, using the keyboard height that a global layout listener on the
 * window's decor view keeps in the height field. onDestroyView stops the pending request and
 * removes that listener before the bound views are released.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ProductSearchService;
import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.ui.main.adapter.TextListAdapter;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.ui.product.BrokerProFragment;
import www.cfzq.com.android_ljj.ui.product.FinanceProFragment;
import www.cfzq.com.android_ljj.ui.product.ServeProFragment;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class ProductFragment  extends BaseFragment {
    @BindView(R.id.titleViewPager)
    TitleViewPager mTitleViewPager;
    @BindView(R.id.seachbook)
    SearchBookView mSeachbook;
    @BindView(R.id.searchList)
    ListView mSearchList;
    @BindView(R.id.searchLayout)
    FrameLayout mSearchLayout;
    /**
     * Handle of the search request in flight; it is replaced on each new search and disposed in
     * onDestroyView.
     */
    Disposable searchDisposable;
    /**
     * Kept so onDestroyView can remove exactly the listener instance that initSearch added to the
     * decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    Unbinder unbinder;
    private TextListAdapter searchAdapter;

    public static ProductFragment newInstance() {

        Bundle args = new Bundle();

        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product2, container, false);
        // Binding happens here, before onViewCreated, so every @BindView field is set by the time
        // initSearch and the pager setup use them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initSearch();

        // With only three tabs added below, a limit of 3 keeps every tab page alive while
        // switching between them.
        mTitleViewPager.getViewPager().setOffscreenPageLimit(3);
        mTitleViewPager.addPage("经纪业务", BrokerProFragment.newInstance());
        mTitleViewPager.addPage("金融产品", FinanceProFragment.newInstance());
        mTitleViewPager.addPage("服务产品", ServeProFragment.newInstance());
        mTitleViewPager.commit();
    }

    private void initSearch() {
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are PageDatasBean items taken from the adapter, including the placeholder
                // rows built in searchProducts.
                PageDatasBean item = (PageDatasBean) parent.getItemAtPosition(position);
                String code = item.getCode();
                String prodType = item.getProdType();

                // The search text is cleared on every tap. A row with an empty code or product
                // type, or a type other than "1" or "2", does nothing more, so only types "1" and
                // "2" open a detail screen.
                mSeachbook.setText("");
                if (TextUtils.isEmpty(code)) {

                } else if (TextUtils.isEmpty(prodType)) {

                } else if (prodType.equals("1")) {
                    ProRistInstructionActivity.start(getContext(),code,prodType);
                } else if (prodType.equals("2")) {
                    ProRistActivity.start(getContext(),code,prodType);
                }
            }
        });
        searchAdapter = new TextListAdapter();
        mSearchList.setAdapter(searchAdapter);

        mSeachbook.setHint("产品");
        mSeachbook.setImmediately(false);
        mSeachbook.setLength(3);
        mSeachbook.setSearchCallBack(new SearchBookView.SearchCallBack() {
            @Override
            public void onSearch(String text) {
                // Blank or whitespace-only input sends no request; otherwise the untrimmed text is
                // what gets searched.
                if (TextUtils.isEmpty(text.trim())) {
                } else {
                    searchProducts(text);
                }
            }

            @Override
            public void clear() {
                // Hiding the overlay is the only reaction to the clear callback; the old rows stay
                // in the adapter until the next result replaces them.
                UiUtils.setVisibleOrInvisible(mSearchLayout, false);

            }
        });
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();

                                getActivity().getWindow().getDecorView()
                                        .getWindowVisibleDisplayFrame(r);

                                //计算出可见屏幕的高度
                                int displayHight = r.bottom - r.top;

                                //获得屏幕整体的高度
                                int hight = DisplayUtil.getScreenHeight(getContext());

                                //获得键盘高度
                                int keyboardHeight = hight - displayHight;
                                // Only a gap larger than a quarter of the screen is taken as a
                                // keyboard. For example, screen 1920 and visible frame 1100 give
                                // 820, which is above 480, so height becomes 820. When the
                                // keyboard closes the gap falls below the threshold, so height
                                // keeps its last value.
                                if (keyboardHeight > DisplayUtil.getScreenHeight(getContext()) / 4) {
                                    height = keyboardHeight;
                                }
                            }
                        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay layout clears the search box text.
                mSeachbook.setText("");
            }
        });
    }

    private void searchProducts(final String keyWord) {
        // Disposing the previous request first means a slower earlier reply can never overwrite
        // the results for a newer keyword.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        searchDisposable = ServiceFactory.createRxService(ProductSearchService.class)
                .searchProdList(keyWord, "1", "10")
                .subscribe(new Consumer<HttpBean<DataBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<DataBean> dataBeanHttpBean) throws Exception {
                        DataBean dataBean = dataBeanHttpBean.getData();
                        List<PageDatasBean> list;
                        // An empty page list becomes a single placeholder row, so the overlay
                        // still opens and shows that nothing matched.
                        if (ListUtils.isEmpty(dataBean.getPageDatas())) {
                            list = Arrays.asList(new PageDatasBean("无匹配产品"));
                        } else {
                            list = dataBean.getPageDatas();
                        }

                        showSearchResult(keyWord, list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure is shown the same way, as one placeholder row, instead of
                        // being rethrown.
                        List<PageDatasBean> datasBeans = Arrays.asList(new PageDatasBean("网络错误"));
                        showSearchResult(keyWord, datasBeans);
                    }
                });
    }

    /**
     * Keyboard height in pixels recorded by the layout listener; it stays -1 until a keyboard has
     * been measured.
     */
    private int height = -1;

    private void showSearchResult(String keyword, List<PageDatasBean> list) {
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        int bottom = mSeachbook.getBottom();

        // The list may reach down only to the keyboard top. With screen 1920, search box bottom
        // 300 and height 820 the cap is 800. While height is still -1 the cap is the screen height
        // minus bottom plus 1.
        int maxLayoutHeight = screenHeight - bottom - height;
        // Each row is reckoned at px(40). If that is 120 px, 10 rows want 1200 and are cut to the
        // 800 cap, while 2 rows take just 240.
        int listHeight = ListUtils.size(list) * UiUtils.px(40);
        int layoutHeight = Math.min(listHeight, maxLayoutHeight);

        FrameLayout.LayoutParams listLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight);
        mSearchList.setLayoutParams(listLayoutParams);

        // The overlay is made visible for every result, placeholder rows included, and the keyword
        // goes to the adapter together with the rows.
        UiUtils.setVisibleOrInvisible(mSearchLayout, true);
        searchAdapter.setDataWithKeyword(keyword, list);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is disposed before unbind nulls the views, so a late search reply cannot
        // reach the fields that unbind clears.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // The activity is checked for null before its decor view is used; the listener removed is
        // the instance stored in layoutListener.
        if (layoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .removeGlobalOnLayoutListener(layoutListener);
        }
        unbinder.unbind();
    }

}
