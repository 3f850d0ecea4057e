/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * flex-wrap values the app passes to FlexboxLayoutManager.
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * the wrap modes FlexboxLayoutManager takes.
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * wrap setting the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

public @interface FlexWrap {
    /** Items that do not fit on the line move to a new line below. */
    int NOWRAP = 0;
    int WRAP = 1;
}
