/* Stand-in for the exocr OCR engine SDK (not served): what the ID-card scanner tells its caller. */
package exocr.engine;

public interface DataCallBack {
    void onCardDetected(boolean success);

    void onCameraDenied();

    void onBack();
}
