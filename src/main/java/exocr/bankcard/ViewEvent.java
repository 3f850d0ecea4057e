/*
 * Extends DataCallBack with two calls a custom scan screen answers: the frame rectangle for an
 * orientation value, and a redraw request.
 */
package exocr.bankcard;

import android.graphics.Rect;

/** A caller that draws its own bank-card scan screen: the scan frame for an orientation, and redraws. */
public interface ViewEvent extends DataCallBack {
    Rect getRectByOrientation(int orientation);

    void invalideView(int n);
}
