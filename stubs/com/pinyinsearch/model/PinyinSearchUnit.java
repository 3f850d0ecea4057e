/*
 * Stand-in for the pinyin search unit of the PinyinSearchLibrary (com.pinyinsearch), which is not
 * served: a text (a client's name) with the pinyin of each of its characters, filled by
 * PinyinUtil.parse, and the part of the text that the last QwertyUtil.match found.
 */
package com.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinSearchUnit {
    private final String baseData;
    /** One entry per character of baseData: its readings in lower case, without tones. */
    private List<String[]> pinyinUnits = new ArrayList<>();
    private final StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit() {
        this("");
    }

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData == null ? "" : baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public List<String[]> getPinyinUnits() {
        return pinyinUnits;
    }

    public void setPinyinUnits(List<String[]> pinyinUnits) {
        this.pinyinUnits = pinyinUnits;
    }

    /** The characters of baseData that the last match found, e.g. "张伟" for "zw". */
    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }
}
