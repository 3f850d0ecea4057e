/*
 * Turns chart data given as strings into a rounded axis maximum. maxValue parses each item with
 * getFloat and keeps the largest. niceMaxValue floors that maximum and passes it to
 * roundToNiceStep, which rounds up using only the leading two digits. textWidth measures a label
 * with the given Paint.
 */
package www.cfzq.com.android_ljj.view.chart;

import android.graphics.Paint;

public class ChartUtils {

  public static long roundToNiceStep(long num) {
    String nstr = String.valueOf(num);
    long decide;

    // Single-digit input: 0 to 4 give 5, and 5 to 9 give 10.
    if (nstr.length() < 2) {
      decide = Integer.parseInt(nstr);
      if (decide < 5) {
        return 5;
      } else {
        return 10;
      }
    }

    int n;

    // Takes the first two digits and raises them to the next multiple of 5, so 37 gives 40.
    n= Integer.parseInt(nstr.substring(0, 2));

    if (n <= 5) {
      n = 5;
    } else if (n <= 10) {
      n = 10;
    } else if (n > 10 && n <= 15) {
      n = 15;
    } else if (n <= 20 ) {
      n = 20;
    } else if (n <= 25) {
      n = 25;
    } else if (n <= 30) {
      n = 30;
    } else if (n <= 35) {
      n = 35;
    } else if (n <= 40) {
      n = 40;
    } else if (n <= 45) {
      n = 45;
    } else if (n <= 50) {
      n = 50;
    } else if (n <= 55) {
      n = 55;
    } else if (n <= 60) {
      n = 60;
    } else if (n <= 65) {
      n = 65;
    } else if (n <= 70) {
      n = 70;
    } else if (n <= 75) {
      n = 75;
    } else if (n <= 80) {
      n = 80;
    } else if (n <= 85) {
      n = 85;
    } else if (n <= 90) {
      n = 90;
    } else if (n <= 95) {
      n = 95;
    } else if (n <= 100) {
      n = 100;
    }

    // more than two digits: round up to a multiple of 25
    if (nstr.length() > 2) {
      // For 1234 the leading 12 became 15 above and becomes 25 here, and for 789 the leading 78
      // became 80 and becomes 100.
      if (n<=25) {
        n = 25;
      } else if (n<=50) {
        n = 50;
      } else if (n<=75) {
        n = 75;
      } else if (n<=100) {
        n = 100;
      }
    }

    System.out.println(String.valueOf(n));

    String target = String.valueOf(n);

    // Appends one zero for each digit beyond the first two to restore the magnitude: 25 from 1234
    // becomes 2500, and 100 from 789 becomes 1000.
    for (int add = 2; add < nstr.length(); add++){
      target = target + "0";
    }

    // Two-digit input gets no zeros, so 37 returns 40, and the result is never below 5.
    return Math.max(Long.parseLong(target), 5);
  }

  public static float getFloat(String value) {
    float ret = 0;
    try {
      // Any exception, including one from a null or non-numeric value, leaves the result at 0.
      ret = Float.parseFloat(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * 获取数据最大值
   */
  public static float maxValue(String[] items) {
    // Float.MIN_VALUE is the smallest positive float, so an empty array or all-zero or negative
    // items yield that tiny positive value; unparseable items count as 0.
    float max = Float.MIN_VALUE;

    for (String item: items) {
      max = Math.max(getFloat(item), max);
    }

    return max;
  }

  /**
   * 最大值
   */
  public static long niceMaxValue(String[] items) {
    float floatValue = maxValue(items);
    // The maximum is floored before rounding, so 37.8 is treated as 37 and becomes 40.
    long longValue = (long)Math.floor(floatValue);

    return roundToNiceStep(longValue);
  }

  /**
   * 文本宽度
   */
  public static float textWidth (String text, Paint paint) {
    return paint.measureText(text);
  }
}
