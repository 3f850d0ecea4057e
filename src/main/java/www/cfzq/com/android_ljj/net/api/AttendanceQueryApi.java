/*
 * Retrofit form POSTs for attendance queries over a date range given as beginDate and endDate.
 * queryRecord also sends signType and gets a paged ListDataBean of CardsRecordBean nested in
 * DataClockBean inside HttpBean. queryAttendanceResult and querySignResult hit different endpoints
 * but share the return type ClockWorkBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.attendance.CardsRecordBean;
import www.cfzq.com.android_ljj.net.bean.work.DataClockBean;
import www.cfzq.com.android_ljj.ui.clock.bean.ClockWorkBean;

/**
 * Dates are plain strings sent unchanged, so callers must format them as the server expects. The
 * same attendance/queryRecord path is also declared in ClockRecordApi with ClocksBean as its
 * element type.
 */
public interface AttendanceQueryApi {
    /**
     * 查询考勤记录
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param signType 记录类型
     */
    @FormUrlEncoded
    @POST("attendance/queryRecord")
    Observable<HttpBean<DataClockBean<ListDataBean<CardsRecordBean>>>> queryRecord(@Field("beginDate") String beginDate,
                                                                                   @Field("endDate") String endDate,
                                                                                   @Field("signType") String signType);

    /**
     * 考勤查询
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @FormUrlEncoded
    @POST("attendance/queryAttendanceResult")
    Observable<HttpBean<ClockWorkBean>> queryAttendanceResult(@Field("beginDate") String beginDate,
                                                              @Field("endDate") String endDate);

    /**
     * 查询签到/签退记录
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @FormUrlEncoded
    @POST("attendance/querySignResult")
    Observable<HttpBean<ClockWorkBean>> querySignResult(@Field("beginDate") String beginDate,
                                                        @Field("endDate") String endDate);
}
