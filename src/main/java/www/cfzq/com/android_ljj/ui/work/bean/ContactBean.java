/*
 * One booking contact with a public name and phone; the empty constructor serves deserialization.
 */
package www.cfzq.com.android_ljj.ui.work.bean;

/**
 * 财富口令预约的一个联系人 (regBook 的 contacts, fastjson 序列化): 姓名和手机号
 */
public class ContactBean {
    public String name;
    public String phone;

    public ContactBean() {
    }

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
