package www.cfzq.com.android_ljj.ui.customer.helper;

/**
 拼音工具类
 */
public class PinyinUtils {

    public static char getFirstLetter(char letter) {
        // Lower-case letters stand for themselves; other characters go through the lookup below.
        if (String.valueOf(letter).matches("[a-z]")){
            return letter;
        }
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(letter);
        // With no pinyin result the character itself is returned unchanged.
        if (pinyin == null) return letter;

        return pinyin[0].charAt(0);
    }

    public static char getFirstLetter(String s) {
        // Throws on an empty string.
        char c = s.charAt(0);
        return getFirstLetter(c);
    }
}
