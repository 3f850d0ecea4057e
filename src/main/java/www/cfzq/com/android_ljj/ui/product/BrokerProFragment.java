/*
 * Shows seven fixed brokerage businesses in a RecyclerView, each with a label, an icon and a
 * business code, and opens an instruction screen for the one tapped. onCreateView inflates the
 * layout and binds mRecyclerView through ButterKnife. onViewCreated then builds the adapter, fills
 * it with the hard-coded items, adds spacing and wires the click. A click first records a tracking
 * event chosen by the row's position, then starts BizRistInstructionActivity with the item's code
 * and title. Both the spacing and the tracking switch key on positions, so they depend on the
 * order of the data array.
 */
package www.cfzq.com.android_ljj.ui.product;

import android.graphics.Rect;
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

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.potential.BizRistInstructionActivity;
import www.cfzq.com.android_ljj.ui.potential.bean.PtcViewBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class BrokerProFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set in onCreateView and released in onDestroyView, which relies on onCreateView having run
     * first.
     */
    Unbinder unbinder;

    private BrokerProAdapter adapter;

    /**
     * The arguments Bundle stays empty, because the fragment reads no inputs.
     */
    public static BrokerProFragment newInstance() {
        Bundle args = new Bundle();
        BrokerProFragment fragment = new BrokerProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broker, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This adapter takes the RecyclerView in its constructor, unlike the paged fragments'
        // adapters, which take no argument.
        adapter = new BrokerProAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Each item's array index becomes its adapter position, which the decoration and
        // trackProductClick use. The third constructor argument is the code passed on to
        // BizRistInstructionActivity on click.
        adapter.setDataArray(new PtcViewBean[]{
                new PtcViewBean("融资融券", R.drawable.customer_btn_margintrading, "MARGIN"),
                new PtcViewBean("港股通", R.drawable.customer_btn_hkstock, "GGT"),
                new PtcViewBean("新三板", R.drawable.customer_btn_newboard, "XSB"),
                new PtcViewBean("一级个股期权", R.drawable.customer_btn_stockoption1, "OPT_FIRST"),
                new PtcViewBean("二级个股期权", R.drawable.customer_btn_stockoption2, "OPT_SECOND"),
                new PtcViewBean("三级个股期权", R.drawable.customer_btn_stockoption3, "OPT_THIRD"),
                new PtcViewBean("富易贷", R.drawable.customer_btn_easyloan, "FYD")
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The adapter position is used, so gaps follow the data order rather than the
                // on-screen layout order.
                int position = parent.getChildViewHolder(view).getAdapterPosition();

                // An extra bottom gap after positions 2 and 5 splits the seven items into groups
                // 0–2, 3–5 and 6.
                if (position == 2 || position == 5) {
                    outRect.bottom = UiUtils.px(5);
                }

                // Only the first row gets a top gap; the other rows keep whatever top offset the
                // base call left.
                if (position == 0) {
                    outRect.top = UiUtils.px(5);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                // Tracking runs before navigation and depends only on the position, not on the
                // item's code.
                trackProductClick(position);
                PtcViewBean item = (PtcViewBean) t;
                // The code comes before the title here, matching the parameter order of
                // BizRistInstructionActivity.start.
                BizRistInstructionActivity.start(getContext(), item.code, item.title);
            }
        });
    }

    /**
     * Positions 0 to 6 each record one event, in the order of the data array; any other position
     * records nothing.
     */
    private void trackProductClick(int position) {
        switch (position) {
            case 0:
                EventTracker.trackProductsBrokerageMarginClick();
                break;
            case 1:
                EventTracker.trackProductsBrokerageHongKongStockClick();
                break;
            case 2:
                EventTracker.trackProductsBrokerageNewThreeBoardClick();
                break;
            case 3:
                EventTracker.trackProductsBrokerageFirstClassOptionsClick();
                break;
            case 4:
                EventTracker.trackProductsBrokerageTwoLevelOptionsClick();
                break;
            case 5:
                EventTracker.trackProductsBrokerageThreeLevelOptionsClick();
                break;
            case 6:
                EventTracker.trackProductsBrokerageStockPledgeClick();
                break;
        }

    }

    /**
     * Each row binds only the item's title text and its icon resource.
     */
    private class BrokerProAdapter extends BaseRecyclerAdapter<PtcViewBean> {
        public BrokerProAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_broker_pro;
        }

        @Override
        public void convert(RecyclerViewHolder holder, PtcViewBean ptcViewBean, int position, int itemViewType) {
            holder.setText(R.id.textTv, ptcViewBean.title);
            holder.setImageResource(R.id.imageIv, ptcViewBean.src);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls mRecyclerView through the generated binding. A second unbind on the same
        // binder throws.
        unbinder.unbind();
    }
}
