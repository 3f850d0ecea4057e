/*
 * Shows one attachment and lets the user either open a copy already on the device or download it
 * first. onCreate binds the views, reads the file name and URL from the launch intent, checks for
 * an existing local copy and only then creates the downloader and its listener. The start button's
 * own text is the state: once it reads "打开" a click opens filePath, and any other text starts a
 * download into the download directory. setLoadingState swaps the progress layout and the button,
 * and the download callbacks drive that swap.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.FileDownloadHelper;
import www.cfzq.com.android_ljj.ui.flow.file.FlowFileUtils;
import www.cfzq.com.android_ljj.ui.flow.view.CustomProgressBar;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 文件下载页面
 */

public class AttachDownloadActivity extends BaseActivity {

    @BindView(R.id.iconTv)
    ImageView mIconTv;
    @BindView(R.id.fileNameTv)
    TextView mFileNameTv;
    @BindView(R.id.startDowmloadTv)
    CustomTextView mStartDowmloadTv;
    @BindView(R.id.progressBar)
    CustomProgressBar mProgressBar;
    @BindView(R.id.dowmloadLayout)
    LinearLayout mDowmloadLayout;


    /**
     * fileName and url come from the launch intent; filePath stays null until a local copy is
     * found in initView or a download reports success, and it is only read once the button shows
     * "打开".
     */
    private String fileName,
            url,
            filePath;
    private FileDownloadHelper downloader;

    /**
     * The extra keys "fileName" and "url" must match the ones loadIntentExtras reads back.
     */
    public static void start(Context context, String fileName, String url) {
        Intent intent = new Intent(context, AttachDownloadActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void loadIntentExtras() {
        fileName = getIntent().getStringExtra("fileName");
        url = getIntent().getStringExtra("url");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_download);
        // Binding must happen before initView, because initView writes to the bound icon, name and
        // button fields.
        ButterKnife.bind(this);

        // Extras are loaded before initView and the downloader setup, since both use fileName and
        // url.
        loadIntentExtras();
        initView();
        initDownloader();
    }

    private void initView() {
        mIconTv.setImageResource(FlowFileUtils.getLargeIconRes(fileName));
        mFileNameTv.setText(fileName);
        // A non-empty path means a copy already exists, so the page starts in open mode: the
        // progress layout is hidden and the button label becomes "打开".
        final String s = FlowFileUtils.findDownloadedFile(url,fileName);
        Log.i("fileurl","initView : s0=" + s);
        if (!TextUtils.isEmpty(s)) {
            setLoadingState(false);
            filePath = s;
            mStartDowmloadTv.setText("打开");
        }
    }

    // 初始化下载器
    private void initDownloader() {
        downloader = new FileDownloadHelper();
        // The callbacks show progress on start, update the bar as bytes arrive, and on success or
        // error hide the progress layout again.
        downloader.setListener(new FileDownloadHelper.DownloadListener() {
            @Override
            public void onError() {
                setLoadingState(false);
                ToastUtils.show(AttachDownloadActivity.this, "下载失败");
            }

            @Override
            public void onProgress(int progress) {
                mProgressBar.setProgress(progress);
            }

            @Override
            public void onStart() {
                setLoadingState(true);
            }

            @Override
            public void onSuccess(String filePath) {
                Log.i("fileurl","initView : s1=" + filePath);
                setLoadingState(false);
                // The outer instance is named explicitly because the callback's parameter shadows
                // the field.
                AttachDownloadActivity.this.filePath = filePath;
                mStartDowmloadTv.setText("打开");
            }
        });
    }

    @OnClick({R.id.cancelIv, R.id.startDowmloadTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelIv:
                setLoadingState(false);
                // Cancelling hides the progress layout and sets the downloader's cancelled flag;
                // the start branch clears that flag again so a later download is not treated as
                // cancelled.
                downloader.setCancelled(true);
                break;
            case R.id.startDowmloadTv:
                downloader.setCancelled(false);
                // The label decides the action: "打开" opens the stored file, and any other label
                // starts a download.
                if ("打开".equals(mStartDowmloadTv.getText())) {
                    FlowFileUtils.openFile(this, new File(filePath));
                } else {
                    // The target path joins the download directory with a cache name built from
                    // both the URL and the file name.
                    downloader.requestDownload(this,
                            url,
                            FlowFileUtils.getDownloadDir() + FlowFileUtils.buildCacheFileName(url, fileName));
                }
                break;
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the progress layout and hides the
     * button, false does the reverse.
     */
    public void setLoadingState(boolean show) {
        UiUtils.setVisible(mDowmloadLayout, show);
        UiUtils.setVisible(mStartDowmloadTv, !show);
    }
}
