/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * flex-direction values the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

/**
 * Only ROW is defined; the library also has ROW_REVERSE, COLUMN and COLUMN_REVERSE.
 */
public @interface FlexDirection {
    /** Items run left to right along each line. */
    int ROW = 0;
}
