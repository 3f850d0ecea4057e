/*
 * Encodes text into a QR bitmap with zxing and, when a logo is available, stamps it in the centre
 * on a white square. It also renders a whole card (a title, the QR, and channel and app lines)
 * off-screen into one bitmap. renderQrCodeView calls createQrCodeWithLogo, which loads the logo by
 * resource name and calls encodeWithLogo, which draws the logo through drawLogo.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

import www.cfzq.com.android_ljj.bean.QRecodeBean;

/**
 * 二维码生成（zxing）
 */
public class QrCodeUtil {

    /**
     * 生成 size x size 的二维码图片，logo 不为空时画在中间（约为边长的 1/5）
     *
     * @throws WriterException 内容无法编码
     */
    public static Bitmap encodeWithLogo(String content, int size, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Without an explicit UTF-8 charset, non-ASCII content would not be encoded as UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The quiet zone is one module wide instead of zxing's default, which leaves more of the
        // bitmap for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        // 中间盖了 logo 时用最高容错
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // The writer can return a matrix larger than the requested size when the content needs
        // more modules, so the matrix's own dimensions are used below, not size.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major: index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // createBitmap gives a mutable bitmap, which lets drawLogo draw on it in place.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            drawLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void drawLogo(Bitmap qr, Bitmap logo) {
        // The logo takes a fifth of the shorter side. For a 200 px code this gives 40 px, a 4 px
        // border and a white square from 76 to 124, with the logo at 80 to 120.
        int logoSize = Math.min(qr.getWidth(), qr.getHeight()) / 5;
        // A code smaller than 5 px, or a logo with no pixels, is left without a logo.
        if (logoSize <= 0 || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return;
        }
        int left = (qr.getWidth() - logoSize) / 2;
        int top = (qr.getHeight() - logoSize) / 2;
        Canvas canvas = new Canvas(qr);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // logo 外加一圈白边，便于识别
        int border = Math.max(1, logoSize / 10);
        paint.setColor(Color.WHITE);
        canvas.drawRect(new RectF(left - border, top - border, left + logoSize + border, top + logoSize + border), paint);
        // The whole logo is scaled into a square, so a logo that is not square gets stretched.
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                new Rect(left, top, left + logoSize, top + logoSize), paint);
    }

    /**
     * 生成带 app 二维码 logo（erweima_03）的二维码；内容为空或编码失败时返回 null
     */
    public static Bitmap createQrCodeWithLogo(Context context, String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // A null logo from loadLogo simply gives a plain code with medium error correction.
            // Any exception, including WriterException, ends in null.
            return encodeWithLogo(content, size, loadLogo(context));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap loadLogo(Context context) {
        // 按名称取资源，没有这张图时生成不带 logo 的二维码
        int id = context.getResources().getIdentifier("erweima_03", "drawable", context.getPackageName());
        // decodeResource can also return null, and that too gives a QR code without a logo.
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * 把二维码名片（名称、二维码、渠道、APP）画成一张白底图片，用于保存到相册
     */
    public static Bitmap renderQrCodeView(Context context, QRecodeBean bean) {
        // Sizes are given in dp and converted to px. At density 3, the padding is 60 px, the QR is
        // 600 px and the card is 720 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        int qrSize = (int) (200 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(createText(context, bean.getName(), 18, Color.parseColor("#333333")));
        ImageView qrView = new ImageView(context);
        // If encoding fails, the ImageView has no image but still takes up the full qrSize box, so
        // the layout does not shift.
        qrView.setImageBitmap(createQrCodeWithLogo(context, bean.getUrl(), qrSize));
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(qrSize, qrSize);
        qrParams.topMargin = padding / 2;
        qrParams.bottomMargin = padding / 2;
        layout.addView(qrView, qrParams);
        layout.addView(createText(context, bean.getChannelName(), 14, Color.parseColor("#666666")));
        layout.addView(createText(context, bean.getAppName(), 14, Color.parseColor("#666666")));

        int width = qrSize + padding * 2;
        // The layout is never attached to a window, so it has to be measured and laid out by hand
        // before draw(). Its width is fixed and its height comes from its content.
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static TextView createText(Context context, String text, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
