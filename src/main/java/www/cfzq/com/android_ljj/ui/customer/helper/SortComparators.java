/*
 * Comparators for customer lists: one orders by the first letter of the name, the other ranks
 * search hits by their match markers.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import java.util.Comparator;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;

/**
 * 排序比较器集合
 */
public class SortComparators {
    /**
     * 名称排序比较器
     */
    public static Comparator<ClientBean> nameComparator = new Comparator<ClientBean>() {
        @Override
        public int compare(ClientBean o1, ClientBean o2) {
            // Needs non-empty names, since charAt(0) is read. Names are not lower-cased here, so
            // the letter comes from PinyinUtils exactly as written.
            Character c1 = PinyinUtils.getFirstLetter(o1.getClientName().charAt(0));
            Character c2 = PinyinUtils.getFirstLetter(o2.getClientName().charAt(0));
            int c = c1.compareTo(c2);
            return c;
        }
    };

    /**
     * 匹配搜索排序比较器
     */
    public static Comparator<SortPingyinBean> matchComparator = new Comparator<SortPingyinBean>() {
        @Override
        public int compare(SortPingyinBean o1, SortPingyinBean o2) {
            //匹配起始位置越靠前越优先
            int indexCompare = 0;
            // Earlier start first, then longer match, then shorter show name. Example: starts 0
            // and 2 give -2, so the first comes first. Starts both 0 with lengths 3 and 2 give 2-3
            // = -1, so the longer match leads. A start of -1 sorts ahead of 0.
            int compareRet=o1.getMatchStartIndex()-o2.getMatchStartIndex();
            if (0==compareRet) {                                                                    //索引大小一样，匹配长度大者排前
                indexCompare=o2.getMatchLength()-o1.getMatchLength();
            } else {
                indexCompare = compareRet;
            }
            if (0==compareRet) {                                                                       //索引大小一样
                if (0!=indexCompare) {                                                              //匹配长度大者排前
                    compareRet = indexCompare;                                                      //用匹配长度大小区分
                } else {
                    indexCompare = o1.getShowName().length() - o2.getShowName().length();
                    if (0!=indexCompare) {                                                          //字符串较短者排前，较长者最后
                        compareRet = indexCompare;
                    }
                }
            }

            return compareRet;
        }
    };
}
