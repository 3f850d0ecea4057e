package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * 消息通知
 */
public interface MessageApi {

    /**
     * 通知后台MOT消息已读
     */
    @POST("msg/mot/readMotMsg")
    Observable<HttpBean> readMotMsg();

}
