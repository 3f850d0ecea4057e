/*
 * Stand-in for the exocr OCR engine SDK's ID-card scanner (not served). It opens the camera and
 * shows the app's scan view over it; what the engine reads in the camera frames comes from a test
 * or a try through cardRead(...), and is then handled as the engine does: a card of the other side
 * is reported as the wrong side, a card of the side asked for is the result.
 */
package exocr.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import exocr.exocrengine.EXIDCardResult;

@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity {
    private static final int PICK = 7001;
    private final CaptureActivityHandler handler = new CaptureActivityHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IDCardManager manager = IDCardManager.getInstance();
        manager.setFront(getIntent().getBooleanExtra("isFont", true));
        manager.setmContext(this);
        try {
            CameraManager.get().camera = Camera.open();
        } catch (RuntimeException e) {
            CameraManager.get().camera = null;
        }
        View view = manager.getView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /** What the engine read in a camera frame. */
    public void cardRead(EXIDCardResult result) {
        IDCardManager manager = IDCardManager.getInstance();
        if (manager.isStopReco() || result == null) {
            return;
        }
        if ((result.type == 1) != manager.isFront()) {
            manager.recoErrorWithWrongSide();
            return;
        }
        manager.setResult(result);
        manager.setSuccess(true);
        manager.onCardDectected();
    }

    /** Recognition from a picture of the gallery instead of the camera. */
    public void onPhotoBtnClickID() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            cardRead(IDCardManager.getInstance().recPhoto(picture));
        } catch (Exception e) {
            IDCardManager.getInstance().recoErrorWithWrongSide();
        }
    }

    @Override
    public void onBackPressed() {
        IDCardManager.getInstance().onBack();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (CameraManager.get().camera != null) {
            CameraManager.get().camera.release();
            CameraManager.get().camera = null;
        }
        super.onDestroy();
    }
}
