package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ServiceRecordBean;

/**
 * 登记服务
 */
public interface ServiceRecordApi {

    /**
     * 登记服务
     */
    @FormUrlEncoded
    @POST("clientMarketing/saveServiceRecord")
    Observable<HttpBean<ServiceRecordBean>> saveServiceRecord(@Field("clientIds") String clientIds, @Field("serviceChannel") String serviceChannel,@Field("serviceType") String serviceType,
                                                              @Field("serviceDate") String serviceDate, @Field("simpleContent") String simpleContent, @Field("content") String content);
}
