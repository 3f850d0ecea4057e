/*
 * Parses strings to numbers without throwing. On null, malformed or out-of-range text, the stack
 * trace is printed and 0, or the given fallback, is returned.
 */
package www.cfzq.com.android_ljj.util;

public class IntUtils {

    public static int getInt(String text) {
        int i = 0;
        try {
            // Integer.parseInt does not trim, so " 5" gives 0, and "3000000000" overflows int and
            // also gives 0.
            i = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
    public static long getLong(String text) {
        long i = 0;
        try {
            i = Long.parseLong(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
    public static int getInt(String text, int fallback) {
        // The fallback stays in place when parsing fails, so getInt("x", -1) returns -1.
        int i = fallback;
        try {
            i = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
    public static float getFloat(String text) {
        float f = 0;
        try {
            f = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }
    /**
     * Returns a boxed Double, which is 0.0 on failure.
     */
    public static Double getDouble(String text) {
        Double d=0.0;
        try {
            d = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static int getInt(int integer) {
        return integer;
    }
    public static int getInt(int integer,int def) {
        return integer;
    }
}
