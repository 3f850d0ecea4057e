/*
 * Reuses FrameLayoutE unchanged and adds a callback type, so a dialog that implements
 * ReloadCallback can be passed straight to setOnRetryListener.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The status frame of the filter dialogs: a FrameLayoutE whose retry listener the dialogs
 * implement as ReloadCallback. They show its loading, content and network error (with retry) views.
 */
public class FrameLayoutDiglogE extends FrameLayoutE {

    public FrameLayoutDiglogE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declares no methods; onRetry comes from OnRetryListener.
     */
    public interface ReloadCallback extends OnRetryListener {
    }
}
