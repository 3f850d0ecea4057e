/*
 * Form POSTs that fetch a flow instance's main form by insId, either whole or for one tab given by
 * tabId.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.flow.FlowDataBean;

/**
 * Both calls decode into FlowDataBean, so the tab call returns the same shape as the full-page
 * call.
 */
public interface FlowApi {

    /**
     * 获取流程主表单页面信息
     */
    @FormUrlEncoded
    @POST("flow/getFlowMainFormPageInfo")
    Observable<HttpBean<FlowDataBean>> getFlowMainFormPageInfo(@Field("insId") String insId);

    /**
     * 获取流程某标签页的主表单信息
     */
    @FormUrlEncoded
    @POST("flow/getTabFlowMainForm")
    Observable<HttpBean<FlowDataBean>> getTabFlowMainForm(@Field("insId") String insId, @Field("tabId") String tabId);

}
