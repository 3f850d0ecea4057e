/*
 * Carries a server's error code and message, and uses the message as the exception's own message.
 */
package www.cfzq.com.android_ljj.net.client;

public class ApiException extends Exception {
    private String errmsg;
    private String errno;

    public String getErrmsg() {
        return this.errmsg;
    }

    public ApiException(String errno, String errmsg) {
        super(errmsg);
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
