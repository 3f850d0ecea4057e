/*
 * Static helpers for the module's photos, all using JPEG quality 80. compress shrinks a file by
 * power-of-two sampling, toBase64 and encodeFile turn an image or a file into one-line Base64, and
 * prepareMatrix builds the transform for face boxes.
 */
package com.torvora.app.sjkh.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Photo helpers of the module: shrinking for upload, Base64 for the page, face-box mapping. */
public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /** Writes src, scaled down to at most 1280 px a side, as a JPEG into dst. */
    public static void compress(String src, File dst) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        int sample = 1;
        // Doubles until the long side fits: for 4000x3000 the long side goes 4000, 2000, then
        // 1000, so the sample is 4 and the result is about 1000x750; at 1280 or below the sample
        // stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            // An unreadable or non-image src ends here without writing dst or reporting anything.
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.error("compress failed: " + e);
        }
    }

    /**
     * Throws rather than returning 0 for a missing file.
     */
    public static long getFileSize(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("no such file: " + file);
        }
        return file.length();
    }

    /** The bitmap as Base64 JPEG; "" for none. */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file's bytes as Base64; "" when it can't be read. */
    public static String encodeFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** Maps camera face coordinates (-1000..1000) onto a view of the given size and rotation. */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int viewWidth, int viewHeight) {
        // The steps apply in the order mirror, rotate, scale, shift. With no mirror or rotation on
        // a 720x1280 view, (-1000,-1000) maps to (0,0) and (1000,1000) maps to (720,1280).
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }
}
