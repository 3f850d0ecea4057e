/*
 * Loads the full QR code list for the path from its arguments, with an empty keyword, and shows it
 * through QRCodeAdapter. Pull-to-refresh and the list's retry action both rerun the same request.
 * The root view is built only once and kept in rootView, so when the parent swaps this fragment
 * back in, onCreateView returns the same view with its data and does not load again. Each
 * successful load reports whether the list is empty to an optional listener, which the parent uses
 * to show or hide its search box. Failures stop the refresh spinner and show the list's error
 * state.
 */
package www.cfzq.com.android_ljj.ui.qrcode.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.QrCodeService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.qrcode.adapter.QRCodeAdapter;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.ListViewE;

public class QRCodeFragment extends Fragment {
    /**
     * Both views are looked up by tag in fragment_qrcode rather than by id, and are set only once
     * together with rootView.
     */
    ListViewE mQrcodeListView;
    SwipeRefreshLayout mRefreshLayout;
    private QRCodeAdapter adapter;
    private View rootView;
    private int type;
    private String path;
    /**
     * Optional and set by the parent after creation; a load that finishes while it is still null
     * only fills the adapter and reports nothing.
     */
    private OnEmptyChangeListener listener;
    public void setListener(OnEmptyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // getInt without a default falls back to 0 when "type" is missing, and path becomes
            // null.
            type = getArguments().getInt("type");
            path = getArguments().getString("path");
        }
    }

    public static QRCodeFragment newInstance(String path,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("path",path);
        QRCodeFragment fragment =  new QRCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A retained rootView is returned as is, which skips the adapter setup, listener binding
        // and the initial load on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qrcode, container, false);
            mQrcodeListView = (ListViewE) rootView.findViewWithTag("ListViewE");
            mRefreshLayout = (SwipeRefreshLayout) rootView.findViewWithTag("SwipeRefreshLayout");
            mRefreshLayout.setColorSchemeResources(R.color.refresh_color);
            adapter = new QRCodeAdapter(type);
            mQrcodeListView.setAdapter(adapter);
            ((ListView) mQrcodeListView.getListView()).setDividerHeight(UiUtils.px(10));
            mQrcodeListView.setEmptyText("您还没有推广二维码，快去开放平台生成吧~");
            bindListeners();
            initData();
        }
        return rootView;
    }

    private void bindListeners() {
        mQrcodeListView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is switched off again in both the success and the error callback of
                // initData.
                mRefreshLayout.setRefreshing(true);
                initData();

            }
        });
        // pull-to-refresh only when the list is scrolled to its top
        ((ListView) mQrcodeListView.getListView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Refresh is enabled only when the first row is fully at the top. For example,
                // with paddingTop 0, a first row at top -1 after a 1 px scroll disables it, and at
                // top 0 enables it. An empty list has no children, so any scroll state change
                // disables refresh. The check runs only on scroll state changes, not in onScroll.
                if (((ListView) mQrcodeListView.getListView()).getChildCount() > 0
                        && ((ListView) mQrcodeListView.getListView()).getFirstVisiblePosition() == 0
                        && ((ListView) mQrcodeListView.getListView()).getChildAt(0).getTop() >= ((ListView) mQrcodeListView.getListView()).getPaddingTop()) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initData() {
        // The subscription is not stored, so nothing here cancels it; its callbacks run whenever
        // the response arrives.
        ServiceFactory.createRxService(QrCodeService.class)
                .queryQrCodeByKeyword(path,"")
                .subscribe(new Consumer<HttpBean<ListDataBean<QRecodeBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<QRecodeBean>> listDataBeanHttpBean) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                        List<QRecodeBean> pageDatas = listDataBeanHttpBean.getData().getPageDatas();
                        if (listener!=null){
                            // The listener is told about emptiness before the adapter receives the
                            // list.
                            listener.onEmptyChanged(ListUtils.isEmpty(pageDatas));
                        }
                        adapter.setData(pageDatas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                        // The error view offers retry, which the retry listener above maps back to
                        // initData.
                        mQrcodeListView.showError();
                    }
                });
    }

    /**
     * Only delegates to super.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only delegates to super; rootView is kept, which is what allows the view to be reused on the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives true after a successful load whose page list is empty, and false otherwise.
     */
    public interface OnEmptyChangeListener{
        void onEmptyChanged(boolean isEmpty);
    }
}
