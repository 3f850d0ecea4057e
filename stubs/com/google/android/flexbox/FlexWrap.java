/*
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * wrap setting the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
