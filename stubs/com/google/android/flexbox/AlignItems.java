/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * align-items values the app passes to FlexboxLayoutManager.
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * how FlexboxLayoutManager aligns the items of one line.
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * cross-axis alignment the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

public @interface AlignItems {
    /** Each item is stretched to the height of the tallest item on its line. */
    int FLEX_START = 0;
    int STRETCH = 4;
}
