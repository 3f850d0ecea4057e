/*
 * Stand-in for the JPush push SDK, which is not served: the result of an alias operation, as the
 * push service hands it to a JPushMessageReceiver.
 */
package cn.jpush.android.api;

/**
 * This class has no getters, unlike JPush's class, which offers getAlias and getErrorCode.
 */
public class JPushMessage {
    private final String alias;
    private final int errorCode;

    public JPushMessage(String alias, int errorCode) {
        this.alias = alias;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", errorCode=" + errorCode + "}";
    }
}
