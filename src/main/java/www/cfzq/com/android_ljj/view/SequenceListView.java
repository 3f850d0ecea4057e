/*
 * Sets up a sticky-header list for the timeline with the row divider cleared, whether it is built
 * from XML or from code.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Timeline list: rows drawn with a SequenceView under sticky date headers. Rows have no divider,
 * so each row's line meets the next row's connector.
 */
public class SequenceListView extends StickyListHeadersListView {

    public SequenceListView(Context context) {
        // Delegating keeps the divider cleared on both construction paths.
        this(context, null);
    }

    public SequenceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }
}
