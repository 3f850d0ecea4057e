/*
 * Small string helpers: an MD5 hex digest, null-to-empty handling and an 11-digit phone number
 * check based on a precompiled pattern.
 */
package www.cfzq.com.android_ljj.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class Md5Utils {

    /**
     * Anchored at both ends: "13812345678" matches, while "12812345678" and any number with spaces
     * or a leading "+" do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 字符串的 MD5，32 位小写十六进制（UTF-8 编码）；null 按 "" 计算
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8, so non-ASCII text gives the same digest on every
            // device, and null hashes the same as "".
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, high nibble first. The & 0xf removes
                // sign extension, so byte -1 gives "ff" and the result is always 32 chars.
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers never have to handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用于显示：null 返回 ""，其它原样返回
     */
    public static String getString(String text) {
        return text == null ? "" : text;
    }

    /**
     * null 或 ""
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 是否为 11 位手机号码（1 开头，第二位 3-9）
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
