/*
 * Hosts a search box above a child container that shows either the full QR code list or a keyword
 * search result. The type argument (0 or 1) is mapped to a path string, and both type and path are
 * passed on to each child fragment. After binding its views, the fragment builds one
 * QRCodeFragment and shows it. A search replaces it with a new QRCodeSearchFragment, and clearing
 * the search puts that same list fragment back. Once the activity is created, it hides the search
 * box whenever the loaded list reports empty.
 */
package www.cfzq.com.android_ljj.ui.qrcode.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;

public class PersonalQRcodeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.searchView)
    SearchBookView mSearchView;
    private QRCodeFragment qrCodeFragment;
    // 0: myQrCode, 1: onlyQrCode
    public int type = 0;
    private String path;

    /**
     * The flag is stored under "type" and read back in onAttach, so it also survives when the
     * system re-creates the fragment from its arguments.
     */
    public static PersonalQRcodeFragment newInstance(int flag){
        Bundle bundle = new Bundle();
        bundle.putInt("type",flag);
        PersonalQRcodeFragment fragment = new PersonalQRcodeFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, type keeps its default 0 but path stays null; any type other than 0
        // or 1 also leaves path null, and null is passed on to the children as is.
        if (getArguments() !=null){
            type = getArguments().getInt("type",0);
            switch (type){
                case 0:
                    path="myQrCode";
                    break;
                case 1:
                    path = "onlyQrCode";
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = View.inflate(getContext(), R.layout.qrcode_viewpager, null);
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, because qrCodeFragment is only created in initView; calling
        // it earlier would dereference null.
        bindListeners();
    }

    private void bindListeners() {

        qrCodeFragment.setListener(new QRCodeFragment.OnEmptyChangeListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                UiUtils.setVisible(mSearchView,!isEmpty);
            }
        });
    }

    /**
     * Replace removes whichever child is currently in contentLayout; the commit is asynchronous,
     * so the new child's views do not exist right after this call.
     */
    public void showFragment(Fragment fragment){
        getChildFragmentManager().beginTransaction().replace(R.id.contentLayout,fragment).commit();
    }
    private void initView() {
        // This instance is kept and reused when the search is cleared, so the list's cached view
        // and loaded data come back without a new request.
        qrCodeFragment = QRCodeFragment.newInstance(path,type);
        showFragment(qrCodeFragment);
        mSearchView.setHint("二维码信息");
        mSearchView.setSearchCallBack(new SearchBookView.SearchCallBack() {
            @Override
            public void onSearch(String keyWord) {
                // Each search builds a fresh fragment that issues its own request for path and
                // keyWord.
                showFragment(QRCodeSearchFragment.newInstance(path,keyWord,type));
            }

            @Override
            public void clear() {
                showFragment(qrCodeFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mSearchView through the generated binding; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

}
