/*
 * Carries a file's name and its data as two public strings.
 */
package www.cfzq.com.android_ljj.net.bean.flow;

public class FileBean {

    public String name;
    public String fileData;


}
