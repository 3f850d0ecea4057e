/*
 * Groups four public count strings in a nested StatisticItems object, together with a
 * statisticTime string.
 */
package www.cfzq.com.android_ljj.net.bean;

public class StatisticWorkBean {

    public StatisticItems statisticItems;
    public String statisticTime;

    public static class StatisticItems {

        public String bookNum;
        public String ftfNum;
        public String smsNum;
        public String telNum;
    }
}
