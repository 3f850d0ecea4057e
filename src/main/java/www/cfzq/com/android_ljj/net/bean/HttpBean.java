/*
 * Generic envelope filled by Gson; callers such as MainActivity still check data for null before
 * use.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 服务器返回的统一结构: errno 为 "0" 表示成功, errmsg 为提示信息, data 为数据
 */
public class HttpBean<T> {
    private String errno;
    private String errmsg;
    private T data;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
