/*
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * how FlexboxLayoutManager aligns the items of one line.
 */
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
    int STRETCH = 4;
}
