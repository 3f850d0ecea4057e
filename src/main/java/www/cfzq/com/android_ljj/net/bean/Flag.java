/*
 * Holds the strings "1" and "0" as shared named constants.
 */
package www.cfzq.com.android_ljj.net.bean;

public class Flag {
    public static final String ONE = "1";
    public static final String ZERO = "0";
}
