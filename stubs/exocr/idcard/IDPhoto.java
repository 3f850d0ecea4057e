/*
 * Stand-in for the exocr OCR engine SDK (not served): reading an ID card from a picture. The
 * engine's reading is a test's or a try's: it is whatever was given to read(...) for a picture of
 * that size; a picture nobody read gives null (no ID card).
 */
package exocr.idcard;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import exocr.exocrengine.EXIDCardResult;

public class IDPhoto {
    private static final Map<String, EXIDCardResult> readings = new HashMap<>();

    /** What the engine reads in pictures of this width and height. */
    public static void read(int width, int height, EXIDCardResult result) {
        readings.put(width + "x" + height, result);
    }

    public EXIDCardResult photoRec(Bitmap photo) {
        return photo == null ? null : readings.get(photo.getWidth() + "x" + photo.getHeight());
    }
}
