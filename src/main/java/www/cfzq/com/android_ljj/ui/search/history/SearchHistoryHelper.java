/*
 * Stores recent search picks per user in one preference string. Each entry has the form
 * "type|name|id", entries are joined by commas, the newest comes first and at most ten are kept.
 * saveHistory rewrites the whole string and moves a repeated entry to the front. getHistory2
 * splits the string back into HistoryItem objects. clearHistory stores an empty string, which
 * getHistory2 reads as no history.
 */
package www.cfzq.com.android_ljj.ui.search.history;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.PreferenceCache;

public class SearchHistoryHelper {
    /**
     * The current user id is part of the key, so each user keeps a separate history.
     */
    private static String getKey() {
        return "clinet_search_history_" + APP.getInstance().getCurrentUserId();
    }

    public static void clearHistory() {
        PreferenceCache.put(getKey(), "");
    }

    public static void saveHistory(String type, String name, String id) {
        String his = PreferenceCache.get(getKey());
        String separate = ",";
        String saveString = type + "|" + name + "|" + id;
        Log.d("SearchDataHelper", "saveHis() called with: type = [" + type + "], name = [" + name + "], id = [" + id + "]");
        // When no history is stored yet, the new entry alone becomes the stored string.
        if (!Md5Utils.isEmpty(his)) {
            String[] array = his.split(separate);
            List<String> list = new ArrayList<>();
            for (String item : array) {
                list.add(item);
            }

            // Only an exact match counts as a duplicate. For example, history "0|A|1,1|B|2" plus
            // saving "1|B|2" becomes "1|B|2,0|A|1".
            if (list.contains(saveString)) {
                list.remove(saveString);
            }
            list.add(0, saveString);

            // keep only the 10 most recent entries
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }

            // Every entry is prefixed with a comma, and the first character is then cut off,
            // leaving commas only between entries.
            String dest = "";
            for (String o : list) {
                dest = dest + separate + o;
            }
            saveString = dest.substring(1);
        }

        PreferenceCache.put(getKey(), saveString);
    }

    public static List<HistoryItem> getHistory2() {
        List<HistoryItem> historyItems = new ArrayList<>();
        String saveString, separate, which;
        saveString = PreferenceCache.get(getKey());
        separate = ",";
        which = "\\|";
        Log.d("SearchDataHelper", "getHistory() called his=" + saveString);

        if (!TextUtils.isEmpty(saveString)) {
            String[] array = saveString.split(separate);
            for (String item : array) {
                // The pipe is escaped because split takes a regular expression. Each entry is read
                // as exactly three parts: type, name and id.
                String[] array2 = item.split(which);

                HistoryItem historyItem = new HistoryItem();
                historyItem.type = array2[0];
                historyItem.name = array2[1];
                historyItem.id = array2[2];
                historyItems.add(historyItem);
            }
        }
        return historyItems;
    }


    public static class HistoryItem {
        public String type, name, id;
    }
}
