/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * align-items values the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

/**
 * Only STRETCH is defined; the library also has FLEX_START, FLEX_END, CENTER and BASELINE.
 */
public @interface AlignItems {
    /** Each item is stretched to the height of the tallest item on its line. */
    int STRETCH = 4;
}
