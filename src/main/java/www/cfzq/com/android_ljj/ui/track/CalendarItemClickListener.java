/*
 * Callback for a tap on a calendar cell, with the cell's item and position.
 */
package www.cfzq.com.android_ljj.ui.track;

import android.view.View;

interface CalendarItemClickListener {
    void onItemClick(View view, Object item, int position);
}
