/*
 * Stand-in for the codbking DatePicker library (com.codbking.widget, not served here): told the
 * date the user confirmed.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
