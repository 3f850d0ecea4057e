/*
 * Carries a host, module, function and params object as public fields; being Serializable, it can
 * travel in a Bundle, provided params is itself serializable at runtime.
 */
package www.cfzq.com.android_ljj.ui.potential.bean;

import java.io.Serializable;

public class SmsRequstArgs implements Serializable {
    public String host;
    public String module;
    public String function;
    public Object params;
    public SmsRequstArgs(String host, String module, String function, Object params) {
        this.host = host;
        this.module = module;
        this.function = function;
        this.params = params;

    }
}
