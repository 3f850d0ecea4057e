/*
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * the wrap modes FlexboxLayoutManager takes.
 */
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
