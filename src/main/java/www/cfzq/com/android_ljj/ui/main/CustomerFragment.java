/*
 * Builds the customer tab from two lists: a two-column grid of four head entries, each with a
 * title, a subtitle and an icon, and a vertical list of four text shortcuts. ButterKnife binds the
 * views in onCreateView. onActivityCreated then creates the adapters, fills them and attaches
 * click listeners, in that order. Both lists send clicks to one index: head positions map to 0–3
 * and shortcut positions to 4–7. Each index logs a tracking event and opens a screen, and the
 * binding is released in onDestroyView.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.client.ClientActvivty;
import www.cfzq.com.android_ljj.ui.client.DevClientListActivity;
import www.cfzq.com.android_ljj.ui.client.FocusClientActivity;
import www.cfzq.com.android_ljj.ui.client.ServerClientListActivity;
import www.cfzq.com.android_ljj.ui.client.group.ClientGroupActivity;
import www.cfzq.com.android_ljj.ui.main.adapter.ClientMenuAdapter;
import www.cfzq.com.android_ljj.ui.main.adapter.bean.HeadBean;
import www.cfzq.com.android_ljj.ui.main.adapter.HeadAdapter;
import www.cfzq.com.android_ljj.ui.main.view.MainHeadView;
import www.cfzq.com.android_ljj.ui.map.ClientMapActivity;
import www.cfzq.com.android_ljj.ui.mot.ClientMotActivity;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.decoration.DividerItemDecoration2;

public class CustomerFragment extends BaseFragment {

    @BindView(R.id.clientRcyView)
    RecyclerView mClientRcyView;
    @BindView(R.id.mainHeadView)
    MainHeadView mainHeadView;

    @BindView(R.id.headRecyclerView)
    RecyclerView mHeadRecyclerView;
    /**
     * Created in initView; holds the four head entries.
     */
    private HeadAdapter headAdapter;
    private ClientMenuAdapter shortcutAdapter;

    /**
     * Returned by ButterKnife.bind; unbinding clears the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Set in onAttach and used for the layout managers and for starting activities.
     */
    private Context mContext;

    @BindView(R.id.custom_fragment_root_view)
    LinearLayout mCustomFragmentRootView;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static CustomerFragment newInstance() {
        Bundle args = new Bundle();
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        // Fills the @BindView fields from the inflated view; initView relies on these fields being
        // set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so it is available by the time onActivityCreated runs.
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData calls setData on the adapters that initView creates, and
        // setupListeners registers on those same adapters.
        initView();
        initData();
        setupListeners();
    }

    private void initView() {
        headAdapter = new HeadAdapter();
        // Two columns, so the four head entries form two rows.
        mHeadRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        DividerItemDecoration2 decoration = new DividerItemDecoration2();
        decoration.setColor(R.color.linecolor);
        mHeadRecyclerView.addItemDecoration(decoration);
        mHeadRecyclerView.setAdapter(headAdapter);


        shortcutAdapter = new ClientMenuAdapter();
        mClientRcyView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mClientRcyView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Returns NO_POSITION (-1) for a view without a current adapter position, which
                // gets no extra offset.
                int childPosition = parent.getChildAdapterPosition(view);
                // Rows 0 to 3 get a top gap of UiUtils.px(10); the shortcut list holds four
                // entries, so every row gets it.
                if (childPosition == 0 || childPosition == 1 || childPosition == 2 || childPosition == 3) {
                    outRect.top = UiUtils.px(10);
                }
            }
        });
        mClientRcyView.setAdapter(shortcutAdapter);
    }

    private void initData() {
        // The order of these entries must match cases 0 to 3 in openPageByIndex.
        List<HeadBean> headBeans = new ArrayList<>();
        headBeans.add(new HeadBean("预约客户", "预约数据全掌握", R.drawable.customer_btn_datecustomer120));
        headBeans.add(new HeadBean("在途客户", "开户进度全跟踪", R.drawable.customer_btn_waycustomer120));
        headBeans.add(new HeadBean("开发客户", "名下客户全汇总", R.drawable.customer_btn_developcustomer88));
        headBeans.add(new HeadBean("服务客户", "包内客户全集合", R.drawable.customer_btn_servicecustomer));

        // The order of these entries must match cases 4 to 7 once the offset of 4 is added.
        List<String> shortcutMenu = new ArrayList<>();
        shortcutMenu.add("关注客户");

        shortcutMenu.add("实时MOT");

        shortcutMenu.add("客户组");
        shortcutMenu.add("附近客户");

        shortcutAdapter.setData(shortcutMenu);
        headAdapter.setData(headBeans);
    }

    private void setupListeners() {
        // Shortcut entries follow the four head entries in the page index
        shortcutAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                // For example, the first shortcut, position 0, becomes index 4 and opens the
                // followed-customers screen.
                openPageByIndex(pos + 4);
            }
        });

        headAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                openPageByIndex(pos);
            }
        });
    }

    /**
     * Each case logs its event first and then opens the screen; an index outside 0 to 7 does
     * nothing. Cases 0 and 1 open the same activity and differ only by the title string passed in.
     * Case 5 builds its Intent directly from getContext() instead of calling a start helper.
     */
    private void openPageByIndex(int pos) {
        switch (pos) {
            case 0:
                EventTracker.trackCustomerReservateClick();
                ClientActvivty.start(mContext, "预约客户");
                break;
            case 1:
                EventTracker.trackCustomerInTransitClick();
                ClientActvivty.start(mContext, "在途客户");
                break;
            case 2:
                EventTracker.trackCustomerDevelopClick();
                DevClientListActivity.start(mContext);
                break;
            case 3:
                EventTracker.trackCustomerServiceClick();
                ServerClientListActivity.start(mContext);
                break;
            case 4:
                EventTracker.trackCustomerFollowClick();
                FocusClientActivity.start(mContext);
                break;
            case 5:
                EventTracker.trackCustomerRealtimeMotClick();
                startActivity(new Intent(getContext(), ClientMotActivity.class));
                break;
            case 6:
                EventTracker.trackCustomerGroupClick();
                ClientGroupActivity.start(mContext);
                break;
            case 7:
                EventTracker.trackCustomerNearbyClick();
                ClientMapActivity.start(mContext);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding shown throws IllegalStateException if unbind is
        // called a second time.
        unbinder.unbind();
    }
}
