/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * flex-wrap values the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

/**
 * Only WRAP is defined; the library also has NOWRAP and WRAP_REVERSE.
 */
public @interface FlexWrap {
    /** Items that do not fit on the line move to a new line below. */
    int WRAP = 1;
}
