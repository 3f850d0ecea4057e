/*
 * Read-only record of one face-to-face service entry: start time, audit status and summary, all
 * kept as strings.
 */
package www.cfzq.com.android_ljj.net.bean.clientdetial;

/**
 * 当面沟通服务记录
 */
public class FaceToFaceServiceInfoBean {
    private String startTime;// 开始时间
    private String auditStatus;// 审核状态
    private String summary;// 摘要信息

    public String getStartTime() {
        return startTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getSummary() {
        return summary;
    }
}
