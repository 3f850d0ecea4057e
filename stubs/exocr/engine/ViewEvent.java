/* Stand-in for the exocr OCR engine SDK (not served): a caller that draws its own scan screen. */
package exocr.engine;

import android.graphics.Rect;

public interface ViewEvent extends DataCallBack {
    void recoErrorWithWrongSide();

    void refreshScanViewByRecoContnueWithSwitchSide(boolean isFront);

    Rect getRectByOrientation(int orientation);

    void invalideView(int n);
}
