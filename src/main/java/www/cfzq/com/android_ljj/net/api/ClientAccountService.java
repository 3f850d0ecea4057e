/*
 * Declares a Retrofit call that looks up a client's stock account records. It posts the client
 * name and ID number as form fields and emits a list of OpenAccountBean wrapped in HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.client.bean.OpenAccountBean;

/**
 * Retrofit builds the implementation at runtime, and the request goes out only when the returned
 * Observable is subscribed.
 */
public interface ClientAccountService {



    /**
     * 获取开户对帐信息
     *
     * @param clientName 客户名称
     * @param idNo       证件号码
     */
    @POST("client/getClientStockAccountInfo")
    @FormUrlEncoded
    Observable<HttpBean<List<OpenAccountBean>>> getClientStockAccountInfo(@Field("clientName") String clientName, @Field("idNo") String idNo);


}
