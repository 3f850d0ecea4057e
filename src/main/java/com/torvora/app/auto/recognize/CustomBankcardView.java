/*
 * Draws a green card-shaped guide frame and receives the bank-card engine's callbacks. When the
 * engine reports a successful read, it fetches the card details from BankManager, saves the card
 * picture to the cache directory and hands a RecognizeResult to the single static listener. Camera
 * denial and back both become onBack. Results only arrive while a listener is set.
 */
package com.torvora.app.auto.recognize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import exocr.bankcard.BankManager;
import exocr.bankcard.DataCallBack;
import exocr.bankcard.EXBankCardInfo;

/**
 * The bank-card scan frame. As the engine's callback it turns what the engine read into a
 * RecognizeResult (the card picture saved as a file) for the listener.
 */
public class CustomBankcardView extends View implements DataCallBack {

    public interface OnBankcardRecognizeListener {
        void onRecognized(RecognizeResult result);

        void onBack();
    }

    /**
     * Static, so one listener serves every instance and the last one set wins; it is held until
     * replaced.
     */
    private static OnBankcardRecognizeListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomBankcardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    public static void setOnBankcardRecognizeListener(OnBankcardRecognizeListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The frame is 85% of the width at a card's 1.586 width-to-height ratio, capped at the
        // view height; a 1000 px wide view gets a 535 px frame, drawn from x 75 to 925 and centred
        // vertically.
        int frameH = Math.min(h, (int) (w * 0.85f / 1.586f));
        canvas.drawRect(w * 0.075f, (h - frameH) / 2f, w * 0.925f, (h + frameH) / 2f, framePaint);
    }

    @Override
    public void onBankCardDetected(boolean success) {
        EXBankCardInfo info = BankManager.getInstance().getCardInfo();
        // A failed read, missing info or absent listener drops the detection without any call.
        if (!success || info == null || listener == null) {
            return;
        }
        RecognizeResult result = new RecognizeResult();
        result.setCardNum(info.strNumbers);
        result.setBankName(info.strBankName);
        result.setCardName(info.strCardName);
        result.setCardType(info.strCardType);
        result.setValidDate(info.strValid);
        if (info.fullImage != null) {
            // A fixed name, so each recognition overwrites the previous picture.
            File file = new File(getContext().getCacheDir(), "bankcard.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                info.fullImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.setCardImagePath(file.getPath());
            } catch (IOException e) {
                // A write error leaves the path null, but the result is still delivered.
                result.setCardImagePath(null);
            }
        }
        listener.onRecognized(result);
    }

    @Override
    public void onCameraDenied() {
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public void onBack() {
        if (listener != null) {
            listener.onBack();
        }
    }
}
