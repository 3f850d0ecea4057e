/*
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * the main-axis directions FlexboxLayoutManager takes.
 */
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
