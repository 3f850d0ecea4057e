/*
 * Adds to SelectBean the state a client list needs for letter sections and pinyin search. That
 * state is a header flag and initial, a pinyin search unit, and the result of the last match (its
 * type, matched text, start and length). ClientDataManager.filter writes the match fields. A
 * status counter disables the item whenever it is non-zero, and clearStatus resets the counter
 * together with the selection.
 */
package www.cfzq.com.android_ljj.ui.customer.bean;

import com.pinyinsearch.model.PinyinSearchUnit;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 用于按拼音的相似度进行排序
 */
public class SortPingyinBean extends SelectBean implements Serializable {
    public enum SearchByType implements Serializable {
        SearchByNull, SearchByLabel, SearchByPhone;
    }

    private boolean isWithTag;
    private char initial;
    /**
     * Key for Letter sort Condition. 一次排序key：指按字母键值的排序key
     */
    private String mSortKey;
    /**
     * Transient, like the search type, so both are null after Java deserialization, because
     * constructors of serializable classes are not run then. ClientDataManager.init builds a fresh
     * unit for every client.
     */
    private transient PinyinSearchUnit mLabelPinyinSearchUnit;
    private transient SearchByType mSearchByType;
    private StringBuffer mMatchKeywords;
    private int mMatchStartIndex;
    private int mMatchLength;
    /**
     * Counter changed by addStartus and removeStartus, where any non-zero value disables the item.
     * For example, two adds and one remove leave 1, so isDisable stays true until another remove
     * or clearStatus.
     */
    private int status = 0;

    /**
     * Ids of the selected groups this item belongs to, maintained by ClientGroupBean.setSelect.
     */
    private Set<String> selectGroupIds = new HashSet<>();

    /**
     * Starts in the no-match state: SearchByNull, empty keywords, start -1 and length 0. These are
     * the same values that ClientDataManager.filter restores for an empty keyword.
     */
    public SortPingyinBean() {
        setLabelPinyinSearchUnit(new PinyinSearchUnit());
        setSearchByType(SearchByType.SearchByNull);
        setMatchKeywords(new StringBuffer());
        getMatchKeywords().delete(0, getMatchKeywords().length());
        setMatchStartIndex(-1);
        setMatchLength(0);
    }

    @Override
    public boolean isDisable() {
        return status != 0;
    }

    public boolean isWithTag() {
        return isWithTag;
    }

    public void setWithTag(boolean withTag) {
        isWithTag = withTag;
    }

    public char getInitial() {
        return initial;
    }

    public void setInitial(char initial) {
        this.initial = initial;
    }

    public Set<String> getSelectGroupIds() {
        return selectGroupIds;
    }

    public void setSelectGroupIds(Set<String> selectGroupIds) {
        this.selectGroupIds = selectGroupIds;
    }

    public void addGroupSelect(String groupId) {
        selectGroupIds.add(groupId);
    }

    public void removeGroupSelect(String groupId) {
        selectGroupIds.remove(groupId);
    }

    /**
     * 对用户对象 做拼音转换的结果标签
     */
    public PinyinSearchUnit getLabelPinyinSearchUnit() {
        return mLabelPinyinSearchUnit;
    }

    public void setLabelPinyinSearchUnit(PinyinSearchUnit searchLabelUnit) {
        this.mLabelPinyinSearchUnit = searchLabelUnit;
    }

    /**
     * 查询的目标信息档型枚举类型
     */
    public SearchByType getSearchByType() {
        return mSearchByType;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.mSearchByType = searchByType;
    }

    /**
     * 用户信息字段中，存在查询的关键字符串，该字段返回该字符串
     */
    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }

    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.mMatchKeywords = matchKeywords;
    }

    /**
     * 用户信息字段中，存在查询的关键字符串所在的第一个索引(存在性评价)
     */
    public int getMatchStartIndex() {
        return mMatchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.mMatchStartIndex = matchStartIndex;
    }

    /**
     * 用户信息字段中，存在查询的关键字符串的长度(存在性评价)
     */
    public int getMatchLength() {
        return mMatchLength;
    }

    public void setMatchLength(int matchLength) {
        this.mMatchLength = matchLength;
    }

    /**
     * 很据目标对象信息，设置对象的排序关键词
     *
     * @param key key
     */
    public void setSortKey(String key) {
        this.mSortKey = key;
    }

    /**
     * 清除匹配关键词缓存
     */
    public void clearMatchKeywords() {
        // Empties the buffer in place. Since setMatchKeywords stores the reference it is given,
        // this also empties the caller's buffer.
        mMatchKeywords.delete(0, mMatchKeywords.length());
    }

    public void addStartus() {
        status++;
    }

    public void removeStartus() {
        status--;
    }

    public void clearStatus() {
        // Also deselects, so ClientDataManager.init starts every client unselected before it
        // applies selectedIds.
        status = 0;
        setSelect(false);
    }
}
