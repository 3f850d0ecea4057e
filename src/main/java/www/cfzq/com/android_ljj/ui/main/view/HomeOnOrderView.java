/*
 * Shows a home-page module of in-transit clients: a RecyclerView fed by OnOrderAdapter, drawn over
 * a six-column grid with a bottom axis and number labels, plus the start date of the statistics.
 * The two-argument constructor inflates the layout, binds the views, sets up the adapter and the
 * grid decoration, and wires the retry action. The host then calls initData, which fetches the
 * data, fills the adapter, and switches the loading frame to content or to error. A pending
 * request is cancelled both on a new fetch and on detach.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.client.OnOrderClientBean;
import www.cfzq.com.android_ljj.ui.client.ClientActvivty;
import www.cfzq.com.android_ljj.ui.main.adapter.OnOrderAdapter;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

/**
 * @ Function: 首页在途客户
 */

public class HomeOnOrderView extends FrameLayout {
    @BindView(R.id.onOrderClientLayout)
    LinearLayout mOnOrderClientLayout;
    @BindView(R.id.onOrderClientRecyclerView)
    RecyclerView mOnOrderClientRecyclerView;
    @BindView(R.id.onOrderDateTv)
    TextView mOnOrderDateTv;
    @BindView(R.id.onOrderLoad)
    FrameLayoutE mOnOrderLoad;
    /**
     * Created in initView. initData pushes the fetched items into it, and the grid decoration
     * reads its getMax() to scale the axis labels.
     */
    private OnOrderAdapter onOrderAdapter;
    /**
     * Handle of the current request, kept so that a new fetch or detaching the view can cancel it.
     */
    Disposable dataDisposable;
    private Paint mPaint = new Paint();
    /**
     * Label paint with centred alignment, so each number sits directly on its grid line's x
     * coordinate.
     */
    private Paint textPaint;
    /**
     * A single drawable reused for every grid line and the axis by resetting its bounds before
     * each draw.
     */
    ColorDrawable lineDrawable;

    /**
     * Prepares the paints only; the layout, bindings, adapter and retry listener are set up by the
     * two-argument constructor.
     */
    public HomeOnOrderView(@NonNull Context context) {
        super(context);
        mPaint.setColor(UiUtils.getColor(R.color.line));
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        lineDrawable = new ColorDrawable(UiUtils.getColor(R.color.line));
        textPaint = new Paint();
        textPaint.setColor(UiUtils.getColor(R.color.text_black));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(UiUtils.px(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public HomeOnOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(UiUtils.getColor(R.color.line));
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        lineDrawable = new ColorDrawable(UiUtils.getColor(R.color.line));
        textPaint = new Paint();
        textPaint.setColor(UiUtils.getColor(R.color.text_black));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(UiUtils.px(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Inflation must come before ButterKnife.bind, because binding finds the views among the
        // inflated children; initView in turn needs the bound RecyclerView.
        LayoutInflater.from(getContext()).inflate(R.layout.home_on_order_module, this);
        ButterKnife.bind(this);
        initView();
        // Must follow binding, since mOnOrderLoad is assigned by the bind call.
        setupRetryListener();
    }

    private void setupRetryListener() {
        mOnOrderLoad.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                // Re-runs the whole fetch, which first cancels any request still in flight.
                initData();
            }
        });
    }

    /**
     * The only caller inside this class is the retry listener, so the host must call this once to
     * load anything.
     */
    public void initData() {
        // Cancelling the earlier request keeps two responses from both writing into the views.
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }
        dataDisposable = ServiceFactory.createRxService(ClientApi.class)
                .getUnfinishedClientStatPicture()
                .subscribe(new Consumer<HttpBean<OnOrderClientBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpBean<OnOrderClientBean> onOrderClientBeanHttpBean) throws Exception {
                        // The date is shown in yyyy-MM-dd form followed by 起. The item list then
                        // replaces the adapter data before the content is revealed.
                        mOnOrderDateTv.setText(DateUtils.formatDate(onOrderClientBeanHttpBean.getData().date, "yyyy-MM-dd") + "起");
                        onOrderAdapter.setData(onOrderClientBeanHttpBean.getData().itemsList);
                        mOnOrderLoad.showContent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // An exception thrown inside the success consumer, for example from a null
                        // getData(), is also routed here by RxJava, so it shows the error state.
                        mOnOrderLoad.showError();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the request so its callbacks no longer touch this detached view.
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }
    }

    private void initView() {
        onOrderAdapter = new OnOrderAdapter();
        mOnOrderClientRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOnOrderClientRecyclerView.setAdapter(onOrderAdapter);
        mOnOrderClientRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in a parent's nested scroll.
        mOnOrderClientRecyclerView.setNestedScrollingEnabled(false);
        // Draws the vertical grid lines, the bottom axis and its value labels
        mOnOrderClientRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Nothing is drawn while the list is empty, so the grid appears only once rows
                // exist.
                if (parent.getChildCount() == 0) {
                    return;
                }
                int left = UiUtils.px(94);
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int right = parent.getWidth() - HomeOnOrderView.this.getPaddingRight();
                int top = parent.getPaddingTop();
                // Column width comes from the screen width, not the list width. If the px values
                // were 94 and 18 on a 1080-wide screen, (1080 - 94 - 18) / 6 = 161, giving lines
                // at 94, 255, 416, 577, 738 and 899.
                int width = (DisplayUtil.getScreenWidth(HomeOnOrderView.this.getContext()) - left - UiUtils.px(18)) / 6;
                int[] xPosition = new int[6];
                for (int i = 0; i < 6; i++) {
                    int temp = width * i + left;
                    lineDrawable.setBounds(temp, top, temp + 1, bottom);
                    lineDrawable.draw(c);
                    xPosition[i] = temp;
                }
                // The axis occupies the bottom pixel row, running from left to the right edge
                // minus the same 18 margin.
                lineDrawable.setBounds(left, bottom - 1, right - UiUtils.px(18), bottom);
                lineDrawable.draw(c);
                // Labels step by a fifth of the adapter's max, truncated to an int. Max 100 gives
                // 0, 20, 40, 60, 80, 100; max 7 gives step 1 and labels 0 to 5.
                int dividerStep = (int) (onOrderAdapter.getMax() / 5f);
                for (int i = 0; i < xPosition.length; i++) {
                    // Each label is centred under its line, one text height plus 4 below the axis.
                    c.drawText(i * dividerStep + "", xPosition[i], bottom + textPaint.getTextSize() + UiUtils.px(4), textPaint);
                }
            }
        });
    }

    @OnClick(R.id.onOrderClientLayout)
    public void onViewClicked(View view) {
        // A tap on the header records the analytics event, then opens the client screen titled
        // 在途客户.
        switch (view.getId()) {
            case R.id.onOrderClientLayout:
                EventTracker.trackHomeInTransitCustomerClick();
                ClientActvivty.start(getContext(), "在途客户");
                break;
        }
    }
}
