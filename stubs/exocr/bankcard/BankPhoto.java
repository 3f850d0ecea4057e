/*
 * Stand-in for the exocr OCR engine SDK (not served): reading a bank card from a picture. The
 * engine's reading is a test's or a try's, given with read(...) for pictures of that size; a
 * picture nobody read gives null.
 */
package exocr.bankcard;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class BankPhoto {
    private static final Map<String, EXBankCardInfo> readings = new HashMap<>();

    public static void read(int width, int height, EXBankCardInfo info) {
        readings.put(width + "x" + height, info);
    }

    public EXBankCardInfo photoRec(Bitmap photo) {
        return photo == null ? null : readings.get(photo.getWidth() + "x" + photo.getHeight());
    }
}
