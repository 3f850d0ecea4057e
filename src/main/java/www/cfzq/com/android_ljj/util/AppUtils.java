/*
 * Stateless helpers for reading the installed app's version, checking password strength, detecting
 * whether WeChat is installed and formatting amounts for display. The version getters share one
 * package lookup that turns any failure into null, so callers get "" or 0 instead of an exception.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtils {

    /**
     * 版本名，如 "1.2.3"；取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号（versionCode）；取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Any lookup failure is printed and turned into null; both version getters depend on this to
     * fall back to their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 密码强度校验：至少8位，字母数字混合（必须同时含有字母和数字）
     */
    public static boolean isStrongPassword(String password) {
        // Length is counted in UTF-16 chars before any other check, so "abc123" fails here even
        // though it mixes letters and digits.
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII letters and digits count toward the mix. Other characters are allowed but
            // count for neither, so "abcdefg!" is false and "abcd1234" is true.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatAvailable(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which is how
            // "not installed" is detected.
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 数字保留 point 位小数（四舍五入），整数部分按千分位加逗号，如 ("1200.5", 0) -> "1,201"
     * <p>
     * 空值返回 ""，不是数字的文字（如 "--"、"待定"）原样返回
     */
    public static String formatAmount(String value, int point) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        BigDecimal number;
        try {
            // Input is trimmed before parsing, but when parsing fails the original untrimmed value
            // is returned. Exponent forms parse too: "1e3" formats as "1,000".
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        // The pattern grows one zero per decimal place, so point 2 gives "#,##0.00". A point of
        // zero or less gives no decimal part.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (point > 0) {
            pattern.append('.');
            for (int i = 0; i < point; i++) {
                pattern.append('0');
            }
        }
        // Rounding is done with BigDecimal HALF_UP before formatting, so DecimalFormat only lays
        // out digits. For example, ("-1234.565", 2) becomes -1234.57 and then "-1,234.57". A
        // negative point is clamped to scale 0.
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.CHINA)).format(number.setScale(Math.max(point, 0), BigDecimal.ROUND_HALF_UP));
    }
}
