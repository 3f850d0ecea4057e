/*
 * Encodes bitmaps to byte arrays, either as PNG or as JPEG shrunk toward a size budget.
 * compressBitmap encodes to JPEG, reads back only the image bounds, picks a sample size from the
 * longer side versus the target, decodes a smaller ARGB_4444 copy, then hands that to
 * compressToLimit, which lowers JPEG quality in steps until the data is at most about 32 KB.
 * scaleForWidth is a separate helper that scales a width down when a value exceeds 150.
 */
package www.cfzq.com.android_ljj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle) {
            // Recycling happens only after compress has finished reading the pixels.
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception p) {
            p.printStackTrace();
        }
        return result;

    }

    /**
     * 压缩图片到指定尺寸
     */

    public static byte[] compressBitmap(Bitmap bitmap, float targetHeight,
                                        float targetWidth) {
        int inSampleSize = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Output over 1024 bytes is re-encoded at quality 80 before the bounds pass.
        if (baos.toByteArray().length > 1024) {
            baos.reset();// 重置baos即清空baos
            // 以80的质量重新压缩，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream input = new ByteArrayInputStream(
                baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight.
        BitmapFactory.decodeStream(input, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        Log.i("SDK_Sample.Util", w + "---------------" + h);
        // The longer side drives the factor, e.g. a 2000x1000 image with targetWidth 480 gives
        // (int)(2000/480) = 4; a square image matches neither branch and keeps 1.
        if (w > h && w > targetWidth) {// 如果宽度大的话根据宽度固定大小缩放
            inSampleSize = (int) (newOpts.outWidth / targetWidth);
        } else if (w < h && h > targetHeight) {// 如果高度高的话根据高度固定大小缩放
            inSampleSize = (int) (newOpts.outHeight / targetHeight);
        }
        // Floor of 1, e.g. when a negative target makes the ratio negative.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        newOpts.inSampleSize = inSampleSize;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        // A fresh stream is needed because the bounds pass consumed the first one.
        input = new ByteArrayInputStream(baos.toByteArray());
        // The parameter is reassigned to the smaller copy; the caller's bitmap is neither changed
        // nor recycled here.
        bitmap = BitmapFactory.decodeStream(input, null, newOpts);
        return compressToLimit(bitmap);
    }

    /**
     * 图片压缩到指定大小
     */
    public static byte[] compressToLimit(Bitmap bitmap) {
        int maxKb = 32;
        int options = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division means up to 33791 bytes counts as 32 KB and ends the loop.
        while (baos.toByteArray().length / 1024 > maxKb) {
            // Qualities tried are 90, 80 and down to 20; when options reaches 10 the loop stops,
            // so 20 is the lowest used and the result may stay above the limit.
            if (options == 10)
                break;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    public static int scaleForWidth(int value, int width) {
        // Example: value 300 and width 200 give 200 * 150 / 300 = 100; a value of 150 or less
        // returns width unchanged.
        if (value <= 150)
            return width;
        else {
            float scale = (float) 150 / value;
            return (int) (width * scale);
        }
    }

}
