/*
 * Plain public-field holder; the constructor sets only type and phone, leaving date null.
 */
package www.cfzq.com.android_ljj.bean;

public class TestBean {


    public String date;
    public int type;
    public int test;
    public String phone;

    public TestBean(int type, String phone) {
        this.phone = phone;
        this.type = type;
    }
}
