package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * 客户营销接口
 */
public interface MarketingApi {

    /**
     * 客户营销，服务模块
     * @param function clientMarketing 下的功能名
     * @param clientIds 客户信息
     * @param variableInfo 营销内容
     */
    @FormUrlEncoded
    @POST("clientMarketing/{url}")
    Observable<HttpBean> sendMarketing(@Path("url") String function, @Field("clientInfos") String clientIds,
                                       @Field("content") String variableInfo);
}
