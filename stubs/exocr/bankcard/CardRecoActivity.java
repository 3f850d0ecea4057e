/*
 * Stand-in for the exocr OCR engine SDK's bank-card scanner (not served). It opens the camera and
 * shows the app's scan view; what the engine reads in the frames comes from a test or a try
 * through cardRead(...) and goes to the app as the engine hands it over (BankManager.callBackData).
 */
package exocr.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class CardRecoActivity extends Activity {
    private static final int PICK = 7002;
    private Camera camera;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                finish();
            } else if (msg.what == 1003 && camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Boolean.TRUE.equals(msg.obj) ? Camera.Parameters.FLASH_MODE_TORCH
                        : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BankManager.getInstance().setActivity(this);
        try {
            camera = Camera.open();
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
        }
        View view = BankManager.getInstance().getView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
        }
    }

    public Handler getmHandler() {
        return handler;
    }

    /** What the engine read in a camera frame. */
    public void cardRead(EXBankCardInfo info) {
        BankManager.getInstance().setCardInfo(info);
        BankManager.getInstance().setSuccess(info != null);
        BankManager.getInstance().callBackData();
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** Recognition from a picture of the gallery. */
    public void startPhotoRec() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                cardRead(BankManager.getInstance().recPhoto(
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))));
            } catch (Exception e) {
                cardRead(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        BankManager.getInstance().onBack();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
