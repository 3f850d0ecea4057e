/*
 * Carries one progress item as four strings: a display name, a key, a total count and a finished
 * count. The plain setters and getters store them without any checks.
 */
package www.cfzq.com.android_ljj.net.bean;

public class ClientBaseInfoProgressBean {

    private String itemName; //完成项名称

    /**
     * This is a String, like finishNum, so any ratio between the two counts has to be parsed
     * first.
     */
    private String allFillNum;//全部填入数量

    private String finishNum; //已完成项数量

    private String itemKey; //代码项

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAllFillNum() {
        return allFillNum;
    }

    public void setAllFillNum(String allFillNum) {
        this.allFillNum = allFillNum;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }
}
