/*
 * Adds nothing to FrameLayoutE; it only gives the same status frame a second class name to declare
 * in XML.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FrameLayoutE by the name the history cards' layout uses: the same loading, empty and network
 * error (with retry) views laid over its content, starting with the loading view shown.
 */
public class FrameLayoutCenterE extends FrameLayoutE {

    public FrameLayoutCenterE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
