/*
 * Dialog that shows a fixed web page in a WebView bound by ButterKnife. Before loading, it sets
 * the WebView's initial zoom from the display width.
 */
package www.cfzq.com.android_ljj.dialog.notice;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;

public class NoticeImgDialog extends Dialog {
    public NoticeImgDialog(Context context) {
        super(context);
    }

    @BindView(R.id.dialogWebView)
    WebView mDialogWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog_img);
        // Must come after setContentView, since binding looks up dialogWebView in the content view
        // just set.
        ButterKnife.bind(this);
        WindowManager wm = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);

        // Width is in pixels of the default display. Widths above 650 get scale 120 and every
        // narrower width gets 100, so 720 gives 120 and 480 gives 100.
        int width = wm.getDefaultDisplay().getWidth();
        Log.i(TAG, "onCreate: "+width);
        // pick the initial zoom from the screen width
        if (width > 650) {
            mDialogWebView.setInitialScale(120);
        } else if (width > 520) {
            mDialogWebView.setInitialScale(100);

        } else if (width > 450) {
            mDialogWebView.setInitialScale(100);

        } else if (width > 300) {
            mDialogWebView.setInitialScale(100);

        } else {
            mDialogWebView.setInitialScale(100);
        }
        mDialogWebView.loadUrl("http://wap.broker.example/sjsy/index.jhtml");

    }


}
