/*
 * A RecyclerView whose state restore swallows any exception, so a saved state that fails to apply
 * leaves the list in its current state instead of crashing.
 */
package www.cfzq.com.android_ljj.view.recyclerview;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 恢复状态时忽略抛出的异常
 */
public class CatchRecyclerView extends RecyclerView {
    public CatchRecyclerView(Context context) {
        super(context);
    }

    public CatchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // On failure, none of the saved state is applied.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {

        }
    }
}
