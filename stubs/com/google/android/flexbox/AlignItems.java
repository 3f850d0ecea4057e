/*
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: the
 * cross-axis alignment the app passes to FlexboxLayoutManager.
 */
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
    int STRETCH = 4;
}
