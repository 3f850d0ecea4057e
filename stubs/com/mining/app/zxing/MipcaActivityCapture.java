/*
 * Stand-in for zxing's capture screen (com.mining.app.zxing, not served). The camera is a test or
 * a try: it hands the screen a frame with decode(Bitmap); the served zxing core reads the QR code
 * in it and the screen returns its text under "result", as the real one does.
 */
package com.mining.app.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        setContentView(tip);
    }

    /** A camera frame: when it holds a QR code, the screen closes with its text; otherwise it keeps scanning. */
    public boolean decode(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
            Bundle bundle = new Bundle();
            bundle.putString("result", result.getText());
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
