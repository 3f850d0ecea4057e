/*
 * Holds one client record under compact field names. It has int fields for phone and SMS
 * permission, the device and svr, plus string fields for grouping and the remaining values.
 * Getters and setters pass values through unchanged.
 */
package www.cfzq.com.android_ljj.net.bean.client;

public class ClientEntity {

    /**
     * call and sms are ints that default to 0, and the comments treat 0 as allowed. An instance
     * whose permissions were never set therefore reads as allowed for both phone and SMS.
     */
    private int call;// 电话权限,0为允许
    private int dev;// 客户投资设备
    private String py;// 拼音缩写
    private String gid;
    private String n;
    private String pkg;// 客户首个分组id
    private String ast;
    private int sms;// 短信权限,0为允许
    private int svr;
    private String i;

    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public int getDev() {
        return dev;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public int getSms() {
        return sms;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }

    public int getSvr() {
        return svr;
    }

    public void setSvr(int svr) {
        this.svr = svr;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }
}
