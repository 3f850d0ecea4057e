/* Stand-in for the exocr OCR engine SDK (not served): what the engine read from a bank card. */
package exocr.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    public String strNumbers, strValid, strBankName, strCardName, strCardType;
    public Bitmap fullImage;
}
