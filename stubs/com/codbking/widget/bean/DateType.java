/*
 * Stand-in for the codbking DatePicker library (com.codbking.widget, not served here): which fields
 * the date picker offers.
 */
package com.codbking.widget.bean;

/**
 * Two values only; the library's DateType has more, such as TYPE_HM.
 */
public enum DateType {
    /** year, month, day */
    TYPE_YMD,
    /** year, month, day, hour, minute */
    TYPE_YMDHM
}
