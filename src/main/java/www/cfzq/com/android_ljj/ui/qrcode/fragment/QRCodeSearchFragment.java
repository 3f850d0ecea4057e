/*
 * Runs one keyword search over the QR codes for a path and shows the results through
 * QRCodeAdapter, with type, path and keyword taken from the arguments set in newInstance. Unlike
 * the full list, the view is rebuilt and the search is sent again on every onCreateView. There is
 * no pull-to-refresh; only the list's retry action reruns the request. Views are bound with
 * ButterKnife and unbound in onDestroyView, and the error callback checks for that unbound state.
 */
package www.cfzq.com.android_ljj.ui.qrcode.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.net.api.QrCodeService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.qrcode.adapter.QRCodeAdapter;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.ListViewE;

public class QRCodeSearchFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.searchList)
    ListViewE mQrcodeListView;
    private View rootView;
    private int type;
    private String keyWord;
    private QRCodeAdapter adapter;
    private String path;
    /**
     * Raw type that holds the most recent request; it is reassigned on every initData call,
     * including retries.
     */
    private Observable observable;
    public static QRCodeSearchFragment newInstance(String path,String keyWord,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("path",path);
        bundle.putString("keyWord",keyWord);
        QRCodeSearchFragment fragment =  new QRCodeSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            type = getArguments().getInt("type");
            path = getArguments().getString("path");
            // A missing keyWord arrives as null and is sent to the service and the list view
            // unchanged.
            keyWord = getArguments().getString("keyWord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qrcode_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new QRCodeAdapter(type);
        mQrcodeListView.setAdapter(adapter);
        bindListeners();
        initData();
        return rootView;
    }

    private void bindListeners() {
        mQrcodeListView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    private void initData() {
        observable = ServiceFactory.createRxService(QrCodeService.class)
                .queryQrCodeByKeyword(path,keyWord);
        // The list view gets the keyword before the request is subscribed.
        mQrcodeListView.setKeyWords(keyWord);
        observable.subscribe(new Consumer<HttpBean<ListDataBean<QRecodeBean>>>() {
            @Override
            public void accept(@NonNull HttpBean<ListDataBean<QRecodeBean>> listDataBeanHttpBean) throws Exception {
                // adapter is never cleared in this class, so a response that arrives after the
                // view is destroyed still fills the detached adapter.
                if (adapter!=null){
                    adapter.setData(listDataBeanHttpBean.getData().getPageDatas());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // mQrcodeListView becomes null after unbind, so an error that arrives after
                // onDestroyView is dropped instead of throwing.
                if (mQrcodeListView!=null) {
                    mQrcodeListView.showError();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mQrcodeListView through the generated binding, which the error callback above
        // relies on.
        unbinder.unbind();
    }
}
