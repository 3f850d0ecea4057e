/*
 * Stand-in for PinyinUtil of the PinyinSearchLibrary (com.pinyinsearch), which is not served:
 * parse() gives each character of a search unit's text its pinyin readings through pinyin4j
 * (served); characters without a reading (letters, digits) stand for themselves.
 */
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinSearchUnit;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PinyinUtil {

    public static void parse(PinyinSearchUnit unit) {
        String text = unit.getBaseData();
        List<String[]> units = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            Set<String> plain = new LinkedHashSet<>();
            if (readings != null) {
                for (String reading : readings) {
                    // "zhang1" -> "zhang", "lu:3" -> "lv"
                    plain.add(reading.replaceAll("[0-9]", "").replace("u:", "v").toLowerCase());
                }
            }
            if (plain.isEmpty()) {
                plain.add(String.valueOf(c).toLowerCase());
            }
            units.add(plain.toArray(new String[0]));
        }
        unit.setPinyinUnits(units);
    }
}
