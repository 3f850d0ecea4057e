/*
 * Holds one shared customer list and filters it for a search box. search reads getAllClients,
 * refills the clients list in place with each hit marked by match type, start and length, then
 * orders hits with SortComparators.matchComparator. reset empties every list and buffer, including
 * the nested lists inside clientData, then drops clientData. search needs the buffers that reset
 * creates, and the constructor runs reset first.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import www.cfzq.com.android_ljj.net.bean.ClientGroupListBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.ui.customer.bean.PackageInfoBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;

/**
  客户数据帮助类
 */
public class ClientHelper {
    /** 分组数据 */
    private ClientGroupListBean clientData;
    /** 显示模式，1：分组 */
    private int mode = 1;
    /** 分组索引 */
    private HashMap<String, Integer> indexMap = new HashMap<>();
    /** 查询结果集 */
    private List<ClientBean> clients;
    /** 第一次没有匹配到内容的查询关键字 */
    private StringBuffer firstNoMatchInput=null;
    private StringBuffer cachedBuffer=null;
    /**
     * Created on first getInstance call; every caller then shares the same lists and search state.
     */
    private static ClientHelper instance = null;

    private ClientHelper() {
        // Runs reset, which allocates firstNoMatchInput; search reads that buffer without a null
        // check.
        init();
    }

    public static ClientHelper getInstance() {
        if (instance == null) {
            instance = new ClientHelper();
        }
        return instance;
    }


    private void init() {
        reset();
    }


    public List<ClientBean> getClients() {

        return clients;
    }


    /**
     * 查询集合，分别按标签，号码查询
     * @param search 查询关键字
     */
    public void search(String search) {
        List<ClientBean> allClients = getAllClients();

        // The result list is reused so references from getClients stay valid; it is emptied before
        // the data check, so with no data the result is an empty list.
        if (clients != null) {
            clients.clear();
        } else {
            clients = new ArrayList<>();
        }

        if (allClients == null) return;

        // An empty query lists every client and clears each match marker (start -1, length 0), so
        // no highlight is left from an earlier query.
        if (TextUtils.isEmpty(search)) {
            for (SortPingyinBean bean : allClients) {
                bean.setSearchByType(SortPingyinBean.SearchByType.SearchByNull);
                bean.clearMatchKeywords();
                bean.setMatchStartIndex(-1);
                bean.setMatchLength(0);
            }
            clients.addAll(allClients);
            firstNoMatchInput.delete(0, firstNoMatchInput.length());
        } else {
            // Once a query finds nothing, any later query containing it is skipped and the list
            // stays empty. Example: "zq" fails and is stored; "zqx" contains it and returns at
            // once; "z" does not, so the buffer is cleared and a full search runs.
            if (firstNoMatchInput.length() > 0) {               //null!=search
                if (!search.contains(firstNoMatchInput.toString())) {
                    Log.i("ClientHelper","delete  mFirstNoQwertySearchResultInput, null!=search,mFirstNoQwertySearchResultInput.length()="+firstNoMatchInput.length()+"["+firstNoMatchInput.toString()+"];searchlen="+search.length()+"["+search+"]");
                    firstNoMatchInput.delete(0, firstNoMatchInput.length());
                } else {
                    Log.i("ClientHelper","no need  to search,null!=search,mFirstNoQwertySearchResultInput.length()="+firstNoMatchInput.length()+"["+firstNoMatchInput.toString()+"];searchlen="+search.length()+"["+search+"]");
                    return;
                }
            }

            clients.clear();

            int len = allClients.size();
            for (int i = 0; i < len; i++) {
                com.pinyinsearch.model.PinyinSearchUnit pyunit = allClients.get(i).getLabelPinyinSearchUnit();
                String phone=allClients.get(i).getClientId();

                // A label match is tried before a phone match, so each client is added at most
                // once. The start index is where the matched keyword occurs in the show name, or
                // -1 if it is not there verbatim.
                if (true == com.pinyinsearch.util.QwertyUtil.match(pyunit, search)) {
                    ClientBean de = allClients.get(i);
                    de.setSearchByType(SortPingyinBean.SearchByType.SearchByLabel);
                    StringBuffer label=pyunit.getMatchKeyword();
                    de.setMatchKeywords(label);
                    de.setMatchStartIndex(de.getShowName().indexOf(de.getMatchKeywords().toString()));  //记录匹配的位置
                    de.setMatchLength(de.getMatchKeywords().length());
                    clients.add(de);
                } else if (!TextUtils.isEmpty(phone)&&(phone.contains(search))) {
                    ClientBean de = allClients.get(i);
                    de.setSearchByType(SortPingyinBean.SearchByType.SearchByPhone);
                    de.setMatchKeywords(new StringBuffer(search));
                    de.setMatchStartIndex(de.getClientId().indexOf(de.getMatchKeywords().toString()));  //记录号码匹配的位置
                    de.setMatchLength(de.getMatchKeywords().length());
                    clients.add(de);
                }
            }

            if (clients.size() <= 0) {
                // Only the first failing query is kept; a longer one that also fails does not
                // replace it.
                if ((firstNoMatchInput.length()<=0)) {
                    firstNoMatchInput.append(search);
                    Log.i("ClientHelper","no search result,null!=search,mFirstNoQwertySearchResultInput.length()="+firstNoMatchInput.length()+"["+firstNoMatchInput.toString()+"];searchlen="+search.length()+"["+search+"]");
                }
            } else {
                Collections.sort(clients,SortComparators.matchComparator);
            }
        }

    }


    /**
     * Clears in place, so lists handed out earlier are emptied too. Each nested clear runs in its
     * own try, so a null list failing in one does not stop the others. Afterwards getAllClients
     * returns null.
     */
    public void reset() {
        if (indexMap == null) indexMap=new HashMap<>();
        indexMap.clear();

        if (clients == null) clients = new ArrayList<>();
        clients.clear();

        if (firstNoMatchInput==null) firstNoMatchInput=new StringBuffer();
        else firstNoMatchInput.delete(0, firstNoMatchInput.length());

        if (cachedBuffer==null) cachedBuffer=new StringBuffer();
        else cachedBuffer.delete(0, cachedBuffer.length());

        if (clientData != null) {
            try{
                List<ClientGroupBean> groupList = clientData.getGroupList();
                for (ClientGroupBean group : groupList) {
                    List<ClientBean> clientList = group.getClientList();
                    if (clientList != null) clientList.clear();
                }
                groupList.clear();
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                List<PackageInfoBean> packageList = clientData.getPackageList();
                for (PackageInfoBean pack : packageList) {
                    List<ClientBean> childBeans = pack.getChildBeans();
                    if (childBeans != null) childBeans.clear();
                }
                packageList.clear();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                List<ClientBean> clientList = clientData.getClientList();
                for (ClientBean client : clientList) {

                }
                clientList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        clientData = null;
        System.gc();
    }


    /**
     * 获取所有客户
     * @return
     */
    public List<ClientBean> getAllClients() {
        if (clientData != null) {
            return clientData.getClientList();
        }

        return null;
    }


    public HashMap<String, Integer> getIndexMap() {
        return indexMap;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 1, the starting value, means grouped; any other value set through setMode means not
     * grouped.
     */
    public boolean isGroup() {
        return mode == 1;
    }

}
