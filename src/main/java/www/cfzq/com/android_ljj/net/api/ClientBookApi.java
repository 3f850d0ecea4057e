package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.AppointBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * Booking endpoints. List parameters such as clientList and groupNoList are single strings, so
 * callers must join them before sending. Only openBook and otherBook get a typed AppointBean back;
 * the other two return a raw HttpBean. Parameter order differs between methods: otherBook takes
 * clientName last, openBook first, so check call sites when reordering.
 */
public interface ClientBookApi {

    /**
     * 开户预约
     *
     * @param clientName 客户名称
     * @param idKind 证件类型
     * @param idNo 证件号码
     * @param mobile 手机号
     * @param remark 备注
     */
    @FormUrlEncoded
    @POST("clientBook/openBook")
    Observable<HttpBean<AppointBean>> openBook(@Field("clientName") String clientName, @Field("idKind") String idKind,
                                               @Field("idNo") String idNo, @Field("mobile") String mobile,
                                               @Field("remark") String remark);

    /**
     * 邀约登记
     *
     * @param clientList 邀约客户
     * @param groupNoList 邀约组
     * @param packageNoList 邀约套餐
     * @param qrCodeId 二维码ID
     * @param relClientList 关联客户
     * @param remark 备注
     */
    @FormUrlEncoded
    @POST("clientBook/regBook")
    Observable<HttpBean> regBook(@Field("clientList") String clientList, @Field("groupNoList") String groupNoList,
                                 @Field("packageNoList") String packageNoList, @Field("qrCodeId") String qrCodeId,
                                 @Field("relClientList") String relClientList, @Field("remark") String remark);

    /**
     * 预约其他
     *
     * @param bookBusType 邀约业务类型
     * @param clientNo 客户号码
     * @param idNo 证件号
     * @param remark 备注
     * @param clientName 用户姓名
     */
    @FormUrlEncoded
    @POST("clientBook/otherBook")
    Observable<HttpBean<AppointBean>> otherBook(@Field("bookBusType") String bookBusType, @Field("clientNo") String clientNo,
                                                @Field("idNo") String idNo, @Field("remark") String remark,
                                                @Field("clientName") String clientName);

    /**
     * 理财产品预约
     *
     * @param clientName 客户名称
     * @param clientId 客户ID
     * @param prodCode 产品代码
     * @param remark 备注
     */
    @FormUrlEncoded
    @POST("clientBook/financialProdBook")
    Observable<HttpBean> financialProdBook(@Field("clientName") String clientName, @Field("clientId") String clientId,
                                           @Field("prodCode") String prodCode, @Field("remark") String remark);
}
