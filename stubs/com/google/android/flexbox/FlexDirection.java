/*
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * main-axis direction the app passes to FlexboxLayoutManager (rows only).
 */
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
