/* Stand-in for the exocr OCR engine SDK (not served): the native engine's entry points; there is no native engine here. */
package exocr.bankcard;

public class EXBankCardReco {

    /** Fills the engine's version text; nonzero: no engine loaded. */
    public static int nativeGetVersion(byte[] buffer) {
        return -1;
    }
}
