/*
 * Serializable record of one workflow instance: name, submitter, times, state, current step,
 * download id and its list of StepListBean steps.
 */
package www.cfzq.com.android_ljj.net.bean.my;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable lets it travel as an Intent extra, as PushReceiver does with only insId
 * filled in.
 */
public class ProcessBean implements Serializable {
    public String insName; // 流程名称
    public String creatorName; // 提交人名字
    public String startTime; // 提交时间
    public String flowStartTime;
    public String insId; // 流程id
    public String insState; // 流程状态，待卖家确认……
    public String currExec; // 当前步骤，卖家-待确认……
    public String stepStartTime; // 步骤流转时间
    public String stepStatus; // 步骤状态【中文】，待签字……
    public String pdfId; // 下载id
    public List<StepListBean> stepList; // 步骤集合
}
