/*
 * Adds the disFlag field to the list request body and folds it into both equals and hashCode.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 通用客户列表(client/getDevClientList 等)的请求体
 */
public class BaseClientBody extends SuperBaseClientBody {
    public int disFlag;// 短信群发时设为 1

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && disFlag == ((BaseClientBody) o).disFlag;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + disFlag;
    }
}
