/*
 * Retrofit declarations for new-stock calendar data and a stock search. Most methods are form
 * POSTs whose arguments become form fields. queryCalendarInfo instead picks the endpoint from a
 * path segment and sends its map as URL query parameters, with no form body. Results come wrapped
 * in HttpBean, as a plain list or, for searchStockList, as a paged ListDataBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.calendar.CalendarEventBean;
import www.cfzq.com.android_ljj.net.bean.calendar.EventCalendarBean;
import www.cfzq.com.android_ljj.net.bean.calendar.StockInfoBean;
import www.cfzq.com.android_ljj.net.bean.search.StockSearchBean;

/**
 * In queryCalendarInfo, info fills {info} in calendar/{info}, so one method reaches any calendar
 * endpoint that returns a StockInfoBean list. For example, info "x" with params {a=1} posts to
 * calendar/x?a=1. Retrofit URL-encodes the path value, so a slash inside info does not add a path
 * level.
 */
public interface CalendarApi {
    /**
     * 新股日历
     *
     * @param info calendar 下的功能名
     * @param params 查询参数
     */
    @POST("calendar/{info}")
    Observable<HttpBean<List<StockInfoBean>>> queryCalendarInfo(@Path("info") String info, @QueryMap Map<String, String> params);

    /**
     * 查询有新股信息的日期
     *
     * @param minDate 最小日期
     * @param maxDate 最大日期
     * @return 有事件的日期列表
     */
    @FormUrlEncoded
    @POST("calendar/getHasEventCalendar")
    Observable<HttpBean<List<EventCalendarBean>>> queryHasEventCalendar(@Field("minDate") String minDate, @Field("maxDate") String maxDate);

    /**
     * 查询新股申购短信信息
     *
     * @param date 日期
     * @param type 事件类型
     * @return 短信内容
     */
    @FormUrlEncoded
    @POST("calendar/getBuyNewStockSmsInfo")
    Observable<HttpBean<String>> getBuyNewStockSmsInfo(@Field("date") String date, @Field("type") String type);

    /**
     * 查询某天的新股日历事件
     *
     * @param date 日期
     * @return 日历事件列表
     */
    @FormUrlEncoded
    @POST("calendar/getCalendarEvent")
    Observable<HttpBean<List<CalendarEventBean>>> getCalendarEvent(@Field("date") String date);

    /**
     * 查询新股的具体信息
     *
     * @param stockCodes 股票代码或申购代码
     * @return 股票信息列表
     */
    @FormUrlEncoded
    @POST("calendar/getCalendarBuyNewDetailInfo")
    Observable<HttpBean<List<StockInfoBean>>> getCalendarBuyNewDetailInfo(@Field("stockCodes") String stockCodes);

    /**
     * 搜索股票
     */
    @FormUrlEncoded
    @POST("common/searchStockList")
    Observable<HttpBean<ListDataBean<StockSearchBean>>> searchStockList(@Field("searchKey") String searchKey,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);
}
