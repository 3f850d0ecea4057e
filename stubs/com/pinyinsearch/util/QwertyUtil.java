/*
 * Stand-in for QwertyUtil of the PinyinSearchLibrary (com.pinyinsearch), which is not served:
 * match() tells whether a typed keyword finds a run of characters of a parsed search unit, by the
 * text itself or by the characters' pinyin, each character given by its full pinyin or its first
 * letter and the last one also by the start of its pinyin ("zw", "zhangwei", "zhangw", "wei"). The
 * characters found are left in the unit's match keyword.
 */
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinSearchUnit;

import java.util.List;

public class QwertyUtil {

    public static boolean match(PinyinSearchUnit unit, String keyword) {
        StringBuffer found = unit.getMatchKeyword();
        found.delete(0, found.length());
        if (keyword == null || keyword.isEmpty()) {
            return false;
        }
        String text = unit.getBaseData();
        String key = keyword.toLowerCase();
        int at = text.toLowerCase().indexOf(key);
        if (at >= 0) {
            found.append(text, at, at + key.length());
            return true;
        }
        List<String[]> units = unit.getPinyinUnits();
        for (int start = 0; start < units.size(); start++) {
            int end = matchFrom(units, start, key, 0);
            if (end > start) {
                found.append(text, start, end);
                return true;
            }
        }
        return false;
    }

    /** The end (exclusive) of the characters from index i that take key from k on, or -1. */
    private static int matchFrom(List<String[]> units, int i, String key, int k) {
        if (k == key.length()) {
            return i;
        }
        if (i == units.size()) {
            return -1;
        }
        String rest = key.substring(k);
        for (String pinyin : units.get(i)) {
            if (pinyin.startsWith(rest)) {
                return i + 1;
            }
            if (rest.startsWith(pinyin)) {
                int end = matchFrom(units, i + 1, key, k + pinyin.length());
                if (end >= 0) {
                    return end;
                }
            }
            if (pinyin.charAt(0) == rest.charAt(0)) {
                int end = matchFrom(units, i + 1, key, k + 1);
                if (end >= 0) {
                    return end;
                }
            }
        }
        return -1;
    }
}
