/*
 * Shows a given bitmap in a dialog sized to the screen width less a 30 dp margin, with a single
 * button that only dismisses it. onCreate sets the window width, inflates and binds the layout,
 * gives the root layout the same width, then displays the stored bitmap.
 */
package www.cfzq.com.android_ljj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;

public class ShowQRCodeDialog extends Dialog {

    private Bitmap bitmap;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Worked example: if the screen is 1080 px wide and dpToPx(30) gives 90, both the window
        // and the root layout get 990 px.
        int width = DisplayUtil.getScreenWidth(getContext()) - UiUtils.dpToPx(30.0F);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_show_qrcode);
        ButterKnife.bind(this);
        // Height stays WRAP_CONTENT, so the root layout is only as tall as its children need.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.setLayoutParams(layoutParams1);
        // bitmap is assigned by the (Context, Bitmap) constructor, so the image gets whatever the
        // field holds at onCreate time.
        mImage.setImageBitmap(bitmap);
    }

    @OnClick(R.id.btn)
    public void onClick() {
        dismiss();
    }

    protected ShowQRCodeDialog() {
        super(null);
    }

    public ShowQRCodeDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }
}
