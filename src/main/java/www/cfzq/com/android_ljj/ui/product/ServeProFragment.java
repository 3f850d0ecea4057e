/*
 * Shows a paged list of service products from ProductService.queryServiceProdList and opens
 * ProRistActivity for the tapped product. onViewCreated gives the inner RecyclerView a linear
 * layout manager, registers the page loader, creates the adapter, adds spacing and binds the
 * click. Each page result goes to adapter.setOrAppendData with its page number, and the total row
 * count goes to the load callback. The adapter shows each product's name, price and explanation,
 * and respaces the slash in its price unit.
 */
package www.cfzq.com.android_ljj.ui.product;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.net.api.ProductService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.product.ServerProBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ServeProFragment extends Fragment {

    @BindView(R.id.recyclerView)
    MorePageRecyclerView mRecyclerView;

    Unbinder unbinder;
    /**
     * The loader and the click listener both read this field when they run, so it must be set
     * before a page result arrives or a row is tapped.
     */
    private ServeProAdapter adapter;

    public static ServeProFragment newInstance() {
        Bundle args = new Bundle();
        ServeProFragment fragment = new ServeProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_serve, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((RecyclerView)mRecyclerView.getListView()).setLayoutManager(new LinearLayoutManager(getContext()));
        // Registering before the adapter exists works because the listener reads the adapter field
        // only when a result arrives.
        initData();
         adapter = new ServeProAdapter();
        mRecyclerView.setAdapter(adapter);
        ((RecyclerView)mRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every row gets a bottom gap of UiUtils.px(5), and only row 0 also gets a top
                // gap.
                outRect.bottom = UiUtils.px(5);

                if (position == 0) {
                    outRect.top = UiUtils.px(5);
                }
            }
        });

        // This must come after the adapter is assigned, because bindItemClick calls it directly.
        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                EventTracker.trackProductsServiceClick();
                ServerProBean item = (ServerProBean) t;
                // The product code is passed before the product type.
                ProRistActivity.start(getContext(), item.getProdCode(), item.getProdType());
            }
        });
    }

    /**
     * Only registers the loader; the paged list view decides when loadPage runs and with which
     * page and pageSize.
     */
    private void initData() {
        mRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int page, int pageSize, final BaseMorePageListView.LoadCallback callback) {
                ServiceFactory.createRxService(ProductService.class)
                        .queryServiceProdList(page, pageSize)
                        .subscribe(new Consumer<HttpBean<ListDataBean<ServerProBean>>>() {
                            @Override
                            public void accept(@NonNull HttpBean<ListDataBean<ServerProBean>> listDataBeanHttpBean) throws Exception {
                                // The page data is stored with its page number before the callback
                                // learns the total row count.
                                adapter.setOrAppendData(page, listDataBeanHttpBean.getData().getPageDatas());
                                callback.onLoaded(listDataBeanHttpBean.getData().getRowsCount());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // On any error the callback gets onFinished(true) instead of a
                                // count, and the adapter is not touched.
                                callback.onFinished(true);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls mRecyclerView through the generated binding; a second unbind on the same
        // binder throws.
        unbinder.unbind();
    }

    /**
     * Price and price unit come from separate fields and fill separate text views.
     */
    private class ServeProAdapter extends BaseRecyclerAdapter2<ServerProBean> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_serve_pro;
        }

        @Override
        public void convert(RecyclerViewHolder holder, ServerProBean beans, int position, int itemViewType) {
            holder.setText(R.id.nameTv, beans.getProdName());
            holder.setText(R.id.priceTv, beans.getPrice());
            holder.setText(R.id.desTv, beans.getProdExplain());
            String priceUnit = beans.getPriceUnit();
            // A null unit, or one without "/", is shown as it is.
            if (priceUnit != null && priceUnit.contains("/")) {
                // String.split drops trailing empty parts, so "元/" gives only one element.
                String[] split = priceUnit.split("/");
                try {
                    // Only the first two parts are rejoined with a spaced slash: "元/次" becomes "元
                    // / 次", "/次" becomes " / 次", and "a/b/c" becomes "a / b".
                    priceUnit = split[0] + " / " + split[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.setText(R.id.tvPirs, priceUnit);
        }
    }

}
