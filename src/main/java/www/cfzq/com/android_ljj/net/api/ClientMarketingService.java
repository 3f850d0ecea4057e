/*
 * Declares Retrofit calls for phoning a client. callCustomer starts a call and returns a
 * PhoneBean, checkCommunicateStatus asks for the outcome by call ID, and saveTelContent records
 * the conversation result the user entered. Every method posts form-encoded fields.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PhoneBean;

/**
 * saveTelContent sends its callId argument under the form key serviceId, so the server sees that
 * key and not callId. The int phoneType goes out as decimal text, for example phoneType=0.
 */
public interface ClientMarketingService {


    /**
     * 查询客户通话结果
     *
     * @param callId 拨打电话指令的唯一ID
     * @return
     */
    @POST("clientMarketing/checkCommunicateStatus")
    @FormUrlEncoded
    Observable<HttpBean<String>> checkCommunicateStatus(@Field("callId") String callId);


    /**
     * 保存沟通结果
     *
     * @param callId
     * @param preTelContent 录入的沟通结果
     * @return
     */
    @POST("clientMarketing/saveTelContent")
    @FormUrlEncoded
    Observable<HttpBean> saveTelContent(@Field("serviceId") String callId, @Field("content") String preTelContent);


    /**
     * 拨打电话
     *
     * @param clientId  客户id
     * @param phoneType 类型 0
     * @return
     */
    @POST("clientMarketing/callCustomer")
    @FormUrlEncoded
    Observable<HttpBean<PhoneBean>> callCustomer(@Field("clientId") String clientId, @Field("phoneType") int phoneType);
}
