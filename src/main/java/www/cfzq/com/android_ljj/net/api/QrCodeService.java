package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;

public interface QrCodeService {

    /**
     * 获取二维码信息，包括：客户信息、活动、渠道、投顾
     *
     * @param qCode 二维码代码
     * @return
     */
    @POST("qrcode/{qrcode}")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<QRecodeBean>>> queryQrCodeByKeyword(@Path("qrcode") String qCode, @Field("keyword") String keyword);

    /**
     * 保存手机号与二维码的关联
     *
     * @param mobile 手机号
     * @param qCode  二维码id
     * @return
     */
    @POST("qrcode/saveRel")
    @FormUrlEncoded
    Observable<HttpBean> saveQrCodeRel(@Field("mobile") String mobile, @Field("qrCodeId") String qCode);

    /**
     * 二维码识别
     *
     * @param qCodeUrl 二维码文本值
     * @return
     */
    @POST("qrcode/scanCode")
    @FormUrlEncoded
    Observable<HttpBean<QRecodeBean>> scanQrCode(@Field("url") String qCodeUrl);

    /**
     * 获取二维码信息，包括：客户信息、活动、渠道、投顾
     *
     * @param qCode       二维码代码
     * @param keyword     关键字
     * @param changeList 搜索类型
     * @return
     */
    @POST("qrcode/{qrcode}")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<QRecodeBean>>> queryQrCodeWithChanges(@Path("qrcode") String qCode, @Field("keyword") String keyword, @Field("changeList") String changeList);


}
