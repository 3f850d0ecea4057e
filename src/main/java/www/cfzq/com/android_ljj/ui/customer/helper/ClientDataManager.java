/*
 * Prepares a loaded client list for an alphabet-indexed picker and answers keyword searches over
 * it. The constructor runs init once: it builds each client's pinyin search unit and resets status
 * and selection. It then marks the first client of each initial letter as a header, records that
 * letter's position, and reselects the clients named in a comma-separated id string. filter fills
 * filteredList with the clients matching a keyword by name pinyin or by id, and getFilteredData
 * returns that list. The beans are not copied, so both passes change the same ClientBean objects
 * the caller handed in.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.util.ListUtils;

public class ClientDataManager {
    private List<ClientBean> clients;
    private List<ClientBean> filteredList;
    /**
     * Offset added to each client's index when tag positions are recorded; with startIndex 2, the
     * third client is stored at 4.
     */
    private int startIndex = 0;
    private Set<ClientBean> selectedClients;

    /**
     * Maps an upper-case initial letter to the position of its header row.
     */
    private HashMap<String, Integer> tagPositions = new HashMap<String, Integer>();
    public ClientDataManager(List<ClientBean> clients, String selectedIds, int startIndex) {
        this.clients = clients;

        this.startIndex = startIndex;
        selectedClients = new ArraySet<>();
        init(selectedIds);
    }
    private void init(String selectedIds) {
        if (ListUtils.isEmpty(clients)) return;
        int position = startIndex;
        String lastFirstTag = "";
        // Holds the ids from selectedIds; for example, "a,b,a" gives {a, b}. Duplicates collapse,
        // and an empty or null string selects nobody.
        Set<String> set = new HashSet<>();
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] selectedKeyArr = selectedIds.split(",");
            for (int i = 0; i < selectedKeyArr.length; i++) {
                set.add(selectedKeyArr[i]);
            }
        }
        for (int i = 0; i < clients.size(); i++) {
            ClientBean bean = clients.get(i);
            Log.d("ClientDataManager", "init() called" + " bean=" + bean + ",i=" + i);

            bean.setLabelPinyinSearchUnit(new com.pinyinsearch.model.PinyinSearchUnit(bean.getClientName()));
            com.pinyinsearch.util.PinyinUtil.parse(bean.getLabelPinyinSearchUnit());
            bean.clearStatus();
            String tag = firstLetterOf(bean.getPy());
            if (!TextUtils.isEmpty(tag)) {
                // Consecutive clients with the same letter share one header. For py values zhang,
                // zhao and li with startIndex 0, Z is recorded at 0 and L at 2, and only those two
                // clients get withTag. If a letter comes back later in an unsorted list, the later
                // run overwrites its position.
                if (!TextUtils.isEmpty(tag) && !tag.equals(lastFirstTag)) {
                    bean.setWithTag(true);
                    tagPositions.put(tag, position);
                } else {
                    bean.setWithTag(false);
                }
                lastFirstTag = tag;
                // This check sits inside the non-empty tag branch, so it runs only for clients
                // with a pinyin; clearStatus has already deselected all of them.
                boolean result = set.contains(bean.getClientId());
                bean.setSelect(result);
                if (result) {
                    selectedClients.add(bean);
                }
            }
            // Advances for every client, tagged or not, so each position stays equal to the list
            // index plus startIndex.
            position++;
        }
    }
    public List<ClientBean> getData() {
        return clients;
    }
    public int getPositionByTag(char tag) {
        Integer index = tagPositions.get(String.valueOf(tag));
        // Returns -1 when no client starts with that letter.
        return index != null ? index : -1;
    }
    public void filter(String keyword) {
        List<ClientBean> clientBeanList = clients;
        // The same list object is reused, so a list obtained earlier from getFilteredData changes
        // with this call.
        if (this.filteredList != null) this.filteredList.clear();
        else this.filteredList = new ArrayList<>();


        if (clientBeanList == null) return;
        // An empty keyword restores the no-match state on every client and returns all of them
        // unsorted, in their original order.
        if (TextUtils.isEmpty(keyword)) {
            for (SortPingyinBean bean : clientBeanList) {
                bean.setSearchByType(SortPingyinBean.SearchByType.SearchByNull);
                bean.clearMatchKeywords();
                bean.setMatchStartIndex(-1);
                bean.setMatchLength(0);
            }

            this.filteredList.addAll(clientBeanList);
            return;
        }

        filteredList.clear();
        // 查询
        for (int index = 0, count = clientBeanList.size(); index < count; index++) {
            ClientBean ct = clientBeanList.get(index);
            if (ct != null) {
                com.pinyinsearch.model.PinyinSearchUnit searchUnit = ct
                        .getLabelPinyinSearchUnit();
                String phoneNoSrc = ct.getClientId();
                // A pinyin match on the name wins, and the id is checked only when the name does
                // not match, so each client is added at most once.
                if (true == com.pinyinsearch.util.QwertyUtil.match(searchUnit, keyword)) {
                    ClientBean dest = clientBeanList.get(index);
                    dest.setSearchByType(SortPingyinBean.SearchByType.SearchByLabel);
                    dest.setMatchKeywords(searchUnit.getMatchKeyword());
                    // indexOf gives -1 when the matched keyword text is not a literal part of the
                    // display name.
                    dest.setMatchStartIndex(dest.getShowName().indexOf(
                            dest.getMatchKeywords().toString()));
                    dest.setMatchLength(dest.getMatchKeywords().length());
                    filteredList.add(dest);
                } else if (!TextUtils.isEmpty(phoneNoSrc)
                        && phoneNoSrc.contains(keyword)) {
                    ClientBean dest = clientBeanList.get(index);
                    dest.setSearchByType(ClientBean.SearchByType.SearchByPhone);
                    dest.setMatchKeywords(new StringBuffer(keyword));
                    dest.setMatchStartIndex(dest.getClientId().indexOf(
                            dest.getMatchKeywords().toString()));
                    dest.setMatchLength(dest.getMatchKeywords().length());
                    filteredList.add(dest);
                }
            }
        }

        if (!ListUtils.isEmpty(filteredList))
            Collections.sort(filteredList, SortComparators.matchComparator);
    }


    public List<ClientBean> getFilteredData() {
        return filteredList;
    }
    public Set<ClientBean> getSelectedClients() {
        return selectedClients;
    }

    public static String firstLetterOf(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return "";

        return pinyin.substring(0, 1).toUpperCase();
    }
}
