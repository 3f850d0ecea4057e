/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): the
 * flex-direction values the app passes to FlexboxLayoutManager.
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * the main-axis directions FlexboxLayoutManager takes.
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * main-axis direction the app passes to FlexboxLayoutManager (rows only).
 */
package com.google.android.flexbox;

public @interface FlexDirection {
    /** Items run left to right along each line. */
    int ROW = 0;
}
