/*
 * A text view whose right-side arrow icon flips between up and down each time it is tapped.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import www.cfzq.com.android_ljj.R;

public class SortView extends AppCompatTextView {
    /**
     * Starts true, so the up arrow shows before the first click.
     */
    private boolean ascending = true; // 代表上升（升序）

    public SortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called here so the initial arrow is present before any click.
        updateView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state flips before redrawing, so the icon always matches the new order.
                ascending = !ascending;
                updateView();
            }
        });
    }

    private void updateView() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, ascending ?
                getResources().getDrawable(R.drawable.work_btn_uparrow16) :
                getResources().getDrawable(R.drawable.work_btn_downarrow16), null);
    }
}
