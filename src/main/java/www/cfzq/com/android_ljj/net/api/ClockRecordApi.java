package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.work.DataClockBean;
import www.cfzq.com.android_ljj.ui.clock.bean.ClocksBean;

/**
 * Clock in and clock out records. Latitude, longitude and time are passed as strings, so
 * formatting is up to the caller. updateRecord takes the same arguments in the same order as
 * addRecord, with the record id first.
 */
public interface ClockRecordApi {
    /**
     * 查询考勤记录
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param signType 记录类型
     */
    @FormUrlEncoded
    @POST("attendance/queryRecord")
    Observable<HttpBean<DataClockBean<ListDataBean<ClocksBean>>>> queryClockRecords(@Field("beginDate") String beginDate,
                                                                                   @Field("endDate") String endDate,
                                                                                   @Field("signType") String signType);
    /**
     * 增加考勤记录
     *
     * @param lat 纬度
     * @param location 详细地址
     * @param lon 经度
     * @param remark 备注
     * @param signTime 签到时间
     * @param signType 记录类型
     * @param target 目的地
     */
    @FormUrlEncoded
    @POST("attendance/addRecord")
    Observable<HttpBean> addRecord(@Field("lat") String lat, @Field("location") String location,
                                   @Field("lon") String lon, @Field("remark") String remark,
                                   @Field("signTime") String signTime, @Field("signType") String signType,
                                   @Field("target") String target);

    /**
     * 修改考勤记录
     *
     * @param id 考勤id
     * @param lat 纬度
     * @param location 详细地址
     * @param lon 经度
     * @param remark 备注
     * @param signTime 签到时间
     * @param signType 记录类型
     * @param target 目的地
     */
    @FormUrlEncoded
    @POST("attendance/updateRecord")
    Observable<HttpBean> updateRecord(@Field("id") String id, @Field("lat") String lat, @Field("location") String location,
                                      @Field("lon") String lon, @Field("remark") String remark, @Field("signTime") String signTime,
                                      @Field("signType") String signType, @Field("target") String target);
}
