/*
 * Stands in for the codbking date-picker library (com.codbking.widget, not served here): which
 * fields DatePickDialog lets the user pick.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD, TYPE_YMDHM
}
