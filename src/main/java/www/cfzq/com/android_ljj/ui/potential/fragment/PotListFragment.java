/*
 * Shows a paged list of potential clients and opens a client's details on tap. onAttach reads
 * QueryArgs from the arguments and hands the same instance to the presenter. When the list asks
 * for a page, the listener writes the page number and size into that shared object, keeps the
 * callback and calls loadData. onDestroyView unbinds the views and disposes of the last returned
 * load.
 */
package www.cfzq.com.android_ljj.ui.potential.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.pclients.PotentialClientBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.presenter.PotentialContract;
import www.cfzq.com.android_ljj.ui.potential.presenter.PotentialPresenter;
import www.cfzq.com.android_ljj.ui.potential.presenter.QueryArgs;
import www.cfzq.com.android_ljj.ui.potential.adapter.PotentialClientAdapter;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 潜力客户列表
 */

public class PotListFragment extends Fragment implements PotentialContract.PotentialView {


    private QueryArgs args;
    PotentialClientAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    MorePageRecyclerView mRecyclerview;

    PotentialPresenter presenter;

    public PotListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Key "mArgs" must hold a QueryArgs; args and presenter are set only when arguments
            // exist, and the load listener needs both.
            args = (QueryArgs) getArguments().getSerializable("mArgs");
            presenter = new PotentialPresenter(this,args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pot_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initView must run before setupItemClick, because it creates the adapter that the click
        // listener is set on.
        initView();
        setupItemClick();
        return view;
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The adapter holds PotentialClientBean items, so the cast matches.
                PotentialClientBean potentialClientBean = (PotentialClientBean)data;

                CustomerDetailsActivty.start(PotListFragment.this.getContext(),potentialClientBean.getClientId());
            }
        });
    }

    private void initView() {
        mRecyclerview.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, final BaseMorePageListView.LoadCallback loadCallback) {
                // These writes go into the args the presenter also holds, so loadData sees the
                // requested page.
                args.pageNo = pageNo;
                args.pageSize = pageSize;
                loadHandle = loadCallback;

                disposable = presenter.loadData();


            }
        });
        // The adapter is built around the paging widget's inner list view, cast to RecyclerView.
        adapter = new PotentialClientAdapter((RecyclerView) mRecyclerview.getListView());

        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // loadData can return null, as the shown presenter does, hence the check.
        if(null!=disposable){
            disposable.dispose();
        }

    }

    private BaseMorePageListView.LoadCallback loadHandle;
    private Disposable disposable;
}
