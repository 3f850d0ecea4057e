/*
 * Shortens whole-number amounts of five or more digits to a 万 or 亿 form. formatAmount returns the
 * joined string and splitMoney returns the number and the unit separately, with both following the
 * same steps. Any input that is null, empty, unparsable or below 1 is handed back unchanged.
 */
package www.cfzq.com.android_ljj.util;

import android.util.Log;

/**
 * 用于将数字转换为带中文单位的金额
 */

public class MoneyFormatter {

    /**
     * 万元及以上,返回带中文单位的钱
     *
     * @param text
     */
    public static String formatAmount(String text) {
        double d = 0;
        if (text == null || "".equals(text)) {
            return text;
        }
        try {
            d = Double.parseDouble(text);



        } catch (Exception e) {
            e.printStackTrace();
            return text;    //小数转换不成功也返回原有字段
        }

        if(d<1){ //  0.1 0.5 -2.5..
            return text;
        }

        // The fraction is dropped before counting, so the length check sees only the integer part
        // as text, including any sign or leading zeros.
        if (text.contains(".")) {
            text = text.substring(0, text.indexOf("."));
        }
        if (text.length() < 5) {
            return text; //少于五位数字不需要中文单位
        }


        int endIndex = 5;

        //万元和亿元的判断
        String unit = "万";

        // Amounts of 5 to 8 digits use 万 and shift the dot four places; 9 or more digits use 亿 and
        // shift it eight places.
        if (text.length() >= 9) {
            unit = "亿";
            endIndex = 9;
        }

        //拼接小数点和不需要的0,
        StringBuilder builder = new StringBuilder(text);
        // Example: "123456.78" becomes "123456" and dotIndex is 6-4 = 2, giving "12.3456万".
        // "50000" becomes "5.0000" and trims to "5万", and "1200000000" gives dotIndex 2 and "12亿".
        int dotIndex = text.length()-(endIndex-1);

        builder.insert(dotIndex, ".");
        text = builder.toString();

        //去掉小数点之后末尾的0和多余的小数点
        int last = text.length() - 1;
        // Stopping at dotIndex lets the loop remove the dot itself but never a digit in front of
        // it.
        while (last >= dotIndex) {
            char a = text.charAt(last);
            if (a == '0' || a == '.') {
                --last;
            } else {
                break;
            }
        }
        text = text.substring(0, last + 1) + unit;

        return text;

    }


    /**
     * 返回数值部分和中文单位
     *
     * @param text
     */
    public static String[] splitMoney(String text) {
        double d = 0;
        if (text == null || "".equals(text)) {
            // The unit slot is "" whenever no unit applies; for null input the first element is
            // null.
            return new String[]{text, ""};
        }
        try {
            d = Double.parseDouble(text);

            Log.i("TAG", "getShowMoneyArr: "+d);
            if(d<1){ //  0.1 0.5 -2.5..
                return new String[]{text, ""};
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{text, ""};
        }

        if (text.contains(".")) {
            text = text.substring(0, text.indexOf("."));
        }
        if (text.length() < 5) {
            return new String[]{text, ""};
        }

        int endIndex = 5;

        //万元和亿元的判断
        String unit = "万";
        if (text.length() >= 9) {
            unit = "亿";
            endIndex = 9;
        }

        //拼接小数点和不需要的0,
        StringBuilder builder = new StringBuilder(text);
        int dotIndex = text.length()-(endIndex-1);

        builder.insert(dotIndex, ".");
        text = builder.toString();

        //去掉小数点之后末尾的0和多余的小数点
        int last = text.length() - 1;
        while (last >= dotIndex) {
            char a = text.charAt(last);
            if (a == '0' || a == '.') {
                --last;
            } else {
                break;
            }
        }
        String s1 = text.substring(0, last + 1);
        return new String[]{s1, unit};

    }
}
