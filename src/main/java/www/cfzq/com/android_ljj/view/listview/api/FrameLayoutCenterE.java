package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * Like FrameLayoutE: FrameLayout around content written in XML, with loading, empty and network
 * error (with retry) views laid over it and centred. It starts with the loading view shown.
 */
public class FrameLayoutCenterE extends FrameLayout {

    @BindView(R.id.customProgressLayout)
    LinearLayout mProgressBar;
    @BindView(R.id.retryTv)
    TextView mRetryTv;
    @BindView(R.id.netErrorLayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.emptyIv)
    ImageView mEmptyIv;
    @BindView(R.id.emptyTv)
    TextView mEmptyTv;
    @BindView(R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.noSearchResultTv)
    TextView noSearchResultTv;
    @BindView(R.id.noSearchResultLayout)
    LinearLayout noSearchResultLayout;

    private OnRetryListener onRetryListener;

    public FrameLayoutCenterE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the children from XML, so the status views lie over them.
        View statusView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_status, this, false);
        addView(statusView);
        ButterKnife.bind(this, statusView);
        mRetryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
        showLoading();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void showLoading() {
        showStatus(mProgressBar);
    }

    public void showContent() {
        showStatus(null);
    }

    public void showEmpty() {
        showStatus(mEmptyLayout);
    }

    public void showError() {
        showStatus(mNetErrorLayout);
    }

    /**
     * Shows the given status view and hides the others; null hides them all.
     */
    private void showStatus(View status) {
        UiUtils.setVisible(mProgressBar, status == mProgressBar);
        UiUtils.setVisible(mNetErrorLayout, status == mNetErrorLayout);
        UiUtils.setVisible(mEmptyLayout, status == mEmptyLayout);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
