/* Stand-in for the exocr OCR engine SDK (not served): what the engine read from an ID card (type 1 front, 2 back). */
package exocr.exocrengine;

import android.graphics.Bitmap;

public class EXIDCardResult {
    public int type;
    public String name, sex, nation, birth, address, cardnum, office, validdate;
    public int imgtype;
    public boolean isComplete;
    public Bitmap stdCardIm;
    public int nColorType;
}
