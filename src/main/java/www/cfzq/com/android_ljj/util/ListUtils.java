/*
 * Null-tolerant checks for collections, plus a builder for a one-entry parameter map.
 */
package www.cfzq.com.android_ljj.util;

import java.util.Collection;
import java.util.HashMap;

public class ListUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * 元素个数，null 为 0
     */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 只有一个键值对的 map，用作请求参数
     */
    public static HashMap<String, String> mapOf(String key, String value) {
        // A mutable HashMap is returned, so callers can add further request parameters to it.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
