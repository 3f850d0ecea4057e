/*
 * Sends one record per tracked UI action to two analytics services, Umeng through MobclickAgent
 * and Sensors Analytics through SensorsDataAPI, from static methods that callers invoke directly.
 * Every method runs the same fixed sequence: read the current user id from the APP singleton, post
 * the Umeng event, build a JSON property object, post the Sensors event, then optionally write a
 * Logcat line. The Umeng call sits outside the try block, so a JSON failure can leave an action
 * recorded by Umeng but not by Sensors. Methods differ only in their string literals, so adding an
 * action means copying one method and changing its Umeng id, actionName and log text together.
 */
package www.cfzq.com.android_ljj.util;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.cfzq.com.android_ljj.APP;

/**
 * Each public method records one UI action twice: once through MobclickAgent.onEvent with an event id
 * and a userId map, and once as a SensorsDataAPI "ljj_click" event whose only property is a
 * Chinese actionName. Every method builds fresh collections on each call, so calls share no state
 * except isDebug.
 */
public class EventTracker {

    /**
     * Private static switch checked at the end of every method. Only when it is true does a method
     * print its action label, Umeng id and user id under the UmEventManage tag. It has no effect
     * on what either SDK receives.
     */
    private static boolean isDebug = false;


    /**
     * 广告
     */
    public static void trackBannerClick() {
        // A new map per call keeps one action's attributes out of the next, and Umeng receives
        // exactly one key, userId.
        Map<String, String> map = new HashMap<>();
        // String concatenation turns whatever getCurrentUserId returns into text, because the map
        // values must be String. A null reference would become the text null rather than throw.
        // APP.getInstance() must already return the application object; otherwise this dereference
        // throws before either SDK is called.
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The application object serves as the Context Umeng needs, so this works from any caller,
        // not only from an Activity. The Umeng id banner and the Sensors label below are
        // independent literals, and renaming one leaves the other unchanged.
        MobclickAgent.onEvent(APP.getInstance(), "banner", map);
        // Sensors properties travel in a JSONObject rather than the Map used for Umeng, and the
        // userId is not copied into it.
        JSONObject properties = new JSONObject();

        // Only the put and track calls are guarded. If put throws, track is skipped for this
        // action, while the Umeng event above has already been sent.
        try {
            properties.put("actionName", "广告");
            // sharedInstance returns the library's process-wide tracker. Every method reports
            // under the one event name ljj_click, so actionName is the only thing that separates
            // these actions on the Sensors side.
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            // The exception is printed and swallowed, and the method returns normally, so callers
            // cannot tell that the Sensors event was lost.
            e.printStackTrace();
        }

        // The log line calls getCurrentUserId again instead of reusing the map value, so it shows
        // the id as of logging time.
        if (isDebug) {
            Log.i("UmEventManage", "广告，eventId=banner,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 搜索_客户
     */
    public static void trackSearchCustomerClick() {
        // Same sequence as the banner method. The id search_customer and its label pair the search
        // action with its customer target, and trackSearchStockClick differs only in those
        // literals.
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        MobclickAgent.onEvent(APP.getInstance(), "search_customer", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "搜索_客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "搜索_客户，eventId=search_customer,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 搜索_股票
     */
    public static void trackSearchStockClick() {
        // Counterpart of trackSearchCustomerClick for the stock target: Umeng id search_stock, the
        // same ljj_click event on the Sensors side, told apart only by actionName.
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        MobclickAgent.onEvent(APP.getInstance(), "search_stock", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "搜索_股票");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "搜索_股票，eventId=search_stock,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_扫一扫
     */
    public static void trackHomeScanClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_scan. Like every method here, it takes no arguments, so it records only
        // that the entry was tapped and carries no scan result.
        MobclickAgent.onEvent(APP.getInstance(), "home_scan", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_扫一扫");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_扫一扫，eventId=home_scan,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 日历
     */
    public static void trackCalendarClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Records opening the calendar under id calendar. Sharing from it is reported separately
        // by trackCalendarShareClick, so a share that starts here yields two events if the caller
        // invokes both.
        MobclickAgent.onEvent(APP.getInstance(), "calendar", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "日历");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "日历，eventId=calendar,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 日历_分享
     */
    public static void trackCalendarShareClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id calendar_share extends the calendar id with a suffix, but it is a separate
        // event string, so calendar totals do not include shares.
        MobclickAgent.onEvent(APP.getInstance(), "calendar_share", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "日历_分享");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "日历_分享，eventId=calendar_share,userId=" + APP.getInstance().getCurrentUserId());
        }
    }


    /**
     * 首页_预约
     */
    public static void trackHomeReservateClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_reservate. The same reservation label also appears under
        // work_summary_reservate and customer_reservate, and the prefix in each id and actionName
        // keeps this home-screen entry apart from those.
        MobclickAgent.onEvent(APP.getInstance(), "home_reservate", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_预约");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_预约，eventId=home_reservate,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_电话
     */
    public static void trackHomePhoneClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_phone. The work-summary phone action uses work_summary_telephone and the
        // customer-details one uses customer_details_phone, so the word for phone differs across
        // ids and must be copied exactly when queried.
        MobclickAgent.onEvent(APP.getInstance(), "home_phone", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_电话");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_电话，eventId=home_phone,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_短信
     */
    public static void trackHomeMessageClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_message, paired with the home text-message label. The same label recurs
        // under the work-summary and customer-details prefixes, each with its own id.
        MobclickAgent.onEvent(APP.getInstance(), "home_message", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_短信");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_短信，eventId=home_message,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_二维码
     */
    public static void trackHomeQrCodeClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The id home_QR_code keeps its upper-case QR, as do the share and download ids below. The
        // literal is sent exactly as written, so any lookup must match its case.
        MobclickAgent.onEvent(APP.getInstance(), "home_QR_code", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_二维码");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_二维码，eventId=home_QR_code,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_二维码_分享
     */
    public static void trackHomeQrCodeShareClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_QR_code_share. The 我的 section has a parallel my_QR_code_share, so share
        // counts are split by entry point.
        MobclickAgent.onEvent(APP.getInstance(), "home_QR_code_share", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_二维码_分享");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_二维码_分享，eventId=home_QR_code_share,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_二维码_下载
     */
    public static void trackHomeQrCodeDownloadClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_QR_code_download. Its actionName extends the QR-code label with a download
        // segment in the same underscore-joined style.
        MobclickAgent.onEvent(APP.getInstance(), "home_QR_code_download", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_二维码_下载");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_二维码_下载，eventId=home_QR_code_download,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 一人多户
     */
    public static void trackOnePersonMultipleClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id one_person_multiple, with a label that has no section prefix, unlike most
        // labels here, which start with a section name and an underscore.
        MobclickAgent.onEvent(APP.getInstance(), "one_person_multiple", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "一人多户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "一人多户，eventId=one_person_multiple,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_我的业绩
     */
    public static void trackHomeMyResultsClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_my_results. The same 我的业绩 label reached from the 我的 section is reported by
        // trackMyPerformanceClick under my_my_performance, so the two ids use different English
        // words for one label.
        MobclickAgent.onEvent(APP.getInstance(), "home_my_results", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_我的业绩");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_我的业绩，eventId=home_my_results,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_我要反馈
     */
    public static void trackHomeFeedbackClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_i_want_to_feedback. The settings feedback entry uses
        // setting_i_want_feedback, without to, so the two ids differ by more than their prefix.
        MobclickAgent.onEvent(APP.getInstance(), "home_i_want_to_feedback", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_我要反馈");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_我要反馈，eventId=home_i_want_to_feedback,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_实时MOT
     */
    public static void trackHomeRealtimeMotClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_realtime_MOT keeps MOT in capitals. The customer-section version is
        // customer_realtime_MOT, and the two actionNames differ only in their first segment.
        MobclickAgent.onEvent(APP.getInstance(), "home_realtime_MOT", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_实时MOT");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_实时MOT，eventId=home_realtime_MOT,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_MOT客户榜
     */
    public static void trackHomeMotCustomerClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_MOT_customer. Its actionName ends in a list label that the id does not
        // spell out, so the id alone does not carry every word of the label.
        MobclickAgent.onEvent(APP.getInstance(), "home_MOT_customer", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_MOT客户榜");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_MOT客户榜，eventId=home_MOT_customer,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 首页_在途客户
     */
    public static void trackHomeInTransitCustomerClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id home_in_transit_customer, while the customer section reports the same
        // in-transit label as customer_in_transit, with the words in a different order.
        MobclickAgent.onEvent(APP.getInstance(), "home_in_transit_customer", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "首页_在途客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "首页_在途客户，eventId=home_in_transit_customer,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 工作总结_全部
     */
    public static void trackWorkSummaryAllClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // First of five work-summary methods, whose ids all start with work_summary_ and whose
        // labels all start with 工作总结_. This one reports the all filter.
        MobclickAgent.onEvent(APP.getInstance(), "work_summary_all", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "工作总结_全部");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "工作总结_全部，eventId=work_summary_all,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 工作总结_预约
     */
    public static void trackWorkSummaryReservateClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id work_summary_reservate: the same reservation label as the home and customer
        // variants, but a distinct id.
        MobclickAgent.onEvent(APP.getInstance(), "work_summary_reservate", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "工作总结_预约");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "工作总结_预约，eventId=work_summary_reservate,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 工作总结_电话
     */
    public static void trackWorkSummaryPhoneClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The method name says Phone, the Umeng id says telephone and the label uses 电话. All three
        // refer to this one action, but only the id and label reach the services.
        MobclickAgent.onEvent(APP.getInstance(), "work_summary_telephone", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "工作总结_电话");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "工作总结_电话，eventId=work_summary_telephone,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 工作总结_短信
     */
    public static void trackWorkSummaryMessageClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id work_summary_message with the text-message label, identical in structure to the
        // phone variant above.
        MobclickAgent.onEvent(APP.getInstance(), "work_summary_message", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "工作总结_短信");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "工作总结_短信，eventId=work_summary_message,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 工作总结_当面沟通
     */
    public static void trackWorkSummaryContactClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id work_summary_contact. Its label names face-to-face communication, a longer
        // phrase than the id's single word.
        MobclickAgent.onEvent(APP.getInstance(), "work_summary_contact", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "工作总结_当面沟通");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "工作总结_当面沟通，eventId=work_summary_contact,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_开发客户
     */
    public static void trackCustomerDevelopClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // First of the customer-section methods, with ids prefixed customer_ and labels prefixed
        // 客户_. This one reports the develop-customer entry.
        MobclickAgent.onEvent(APP.getInstance(), "customer_develop", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_开发客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_开发客户，eventId=customer_develop,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_服务客户
     */
    public static void trackCustomerServiceClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_service. It shares the word service with products_service_products
        // from trackProductsServiceClick, but the two are unrelated event strings.
        MobclickAgent.onEvent(APP.getInstance(), "customer_service", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_服务客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_服务客户，eventId=customer_service,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_在途客户
     */
    public static void trackCustomerInTransitClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_in_transit. The details page reached from this list has its own
        // method, so opening the list and then a detail produces two events when both are called.
        MobclickAgent.onEvent(APP.getInstance(), "customer_in_transit", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_在途客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_在途客户，eventId=customer_in_transit,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_在途客户_详情页
     */
    public static void trackCustomerInTransitDetailsClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_in_transit_details. Its label has three segments instead of two,
        // following the list-then-detail path.
        MobclickAgent.onEvent(APP.getInstance(), "customer_in_transit_details", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_在途客户_详情页");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_在途客户_详情页，eventId=customer_in_transit_details,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_附近客户
     */
    public static void trackCustomerNearbyClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_nearby. As with every method, no location or customer data is sent,
        // only the action and the user id.
        MobclickAgent.onEvent(APP.getInstance(), "customer_nearby", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_附近客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_附近客户，eventId=customer_nearby,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_关注客户
     */
    public static void trackCustomerFollowClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_follow. Neither event carries a flag saying whether the tap followed
        // or unfollowed.
        MobclickAgent.onEvent(APP.getInstance(), "customer_follow", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_关注客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_关注客户，eventId=customer_follow,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_预约客户
     */
    public static void trackCustomerReservateClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_reservate, the third variant of the reservation label.
        MobclickAgent.onEvent(APP.getInstance(), "customer_reservate", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_预约客户");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_预约客户，eventId=customer_reservate,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_客户组
     */
    public static void trackCustomerGroupClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_group. The customer-details page reports the same group label through
        // trackCustomerDetailsGroupClick under customer_details_group.
        MobclickAgent.onEvent(APP.getInstance(), "customer_group", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_客户组");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_客户组，eventId=customer_group,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户_实时MOT
     */
    public static void trackCustomerRealtimeMotClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_realtime_MOT, the customer-section twin of home_realtime_MOT.
        MobclickAgent.onEvent(APP.getInstance(), "customer_realtime_MOT", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户_实时MOT");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户_实时MOT，eventId=customer_realtime_MOT,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 消息_系统通知
     */
    public static void trackMessageSystemNotificationClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The only method with the message_ prefix; its Umeng id is message_system_notification.
        MobclickAgent.onEvent(APP.getInstance(), "message_system_notification", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "消息_系统通知");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "消息_系统通知，eventId=message_system_notification,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_融资融券
     */
    public static void trackProductsBrokerageMarginClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // First of seven brokerage-product methods, whose ids start with products_brokerage_ and
        // whose labels start with 产品_经纪业务_. This one reports margin trading.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_margin", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_融资融券");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_融资融券，eventId=products_brokerage_margin,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_港股通
     */
    public static void trackProductsBrokerageHongKongStockClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_brokerage_Hong_Kong_stock mixes capitalised words into an otherwise
        // lower-case id and is sent verbatim.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_Hong_Kong_stock", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_港股通");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_港股通，eventId=products_brokerage_Hong_Kong_stock,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_新三板
     */
    public static void trackProductsBrokerageNewThreeBoardClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_brokerage_New_three_board, again with one capitalised word that must
        // be matched exactly.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_New_three_board", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_新三板");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_新三板，eventId=products_brokerage_New_three_board,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_一级个股期权
     */
    public static void trackProductsBrokerageFirstClassOptionsClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The three stock-option methods differ by level. This id uses first_class_stock_options,
        // while the next two use two_level and three_level, so the three ids do not follow one
        // pattern.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_first_class_stock_options", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_一级个股期权");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_一级个股期权，eventId=products_brokerage_first_class_stock_options,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_二级个股期权
     */
    public static void trackProductsBrokerageTwoLevelOptionsClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_brokerage_two_level_stock_options. The method name drops the word
        // stock that the id contains.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_two_level_stock_options", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_二级个股期权");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_二级个股期权，eventId=products_brokerage_two_level_stock_options,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_三级个股期权
     */
    public static void trackProductsBrokerageThreeLevelOptionsClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_brokerage_three_level_stock_options, the last of the three option
        // levels.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_three_level_stock_options", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_三级个股期权");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_三级个股期权，eventId=products_brokerage_three_level_stock_options,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_经纪业务_富易贷
     */
    public static void trackProductsBrokerageStockPledgeClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The id says stock_pledge while the label names a product under the brokerage heading,
        // and the Sensors side sees only that label.
        MobclickAgent.onEvent(APP.getInstance(), "products_brokerage_stock_pledge", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_经纪业务_富易贷");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_经纪业务_富易贷，eventId=products_brokerage_stock_pledge,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_金融产品
     */
    public static void trackProductsFinancialClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_financial_products has products at both ends, and its label is
        // 产品_金融产品.
        MobclickAgent.onEvent(APP.getInstance(), "products_financial_products", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_金融产品");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_金融产品，eventId=products_financial_products,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 产品_服务产品
     */
    public static void trackProductsServiceClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id products_service_products follows the same doubled pattern as the
        // financial-products id above.
        MobclickAgent.onEvent(APP.getInstance(), "products_service_products", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "产品_服务产品");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "产品_服务产品，eventId=products_service_products,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_二维码_分享
     */
    public static void trackMyQrCodeShareClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_QR_code_share, the 我的-section counterpart of home_QR_code_share, with the
        // same capital QR.
        MobclickAgent.onEvent(APP.getInstance(), "my_QR_code_share", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_二维码_分享");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_二维码_分享，eventId=my_QR_code_share,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_二维码_下载
     */
    public static void trackMyQrCodeDownloadClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_QR_code_download, the counterpart of home_QR_code_download.
        MobclickAgent.onEvent(APP.getInstance(), "my_QR_code_download", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_二维码_下载");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_二维码_下载，eventId=my_QR_code_download,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_我的业绩
     */
    public static void trackMyPerformanceClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_my_performance has my twice, once for the section and once from the label's
        // own 我的.
        MobclickAgent.onEvent(APP.getInstance(), "my_my_performance", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_我的业绩");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_我的业绩，eventId=my_my_performance,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_流程中心
     */
    public static void trackMyProcessCenterClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_process_center, paired with the label 我的_流程中心.
        MobclickAgent.onEvent(APP.getInstance(), "my_process_center", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_流程中心");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_流程中心，eventId=my_process_center,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_我的收藏
     */
    public static void trackMyCollectionClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The id my_my__collection contains two consecutive underscores and is sent exactly as
        // written, so any query on it must include both.
        MobclickAgent.onEvent(APP.getInstance(), "my_my__collection", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_我的收藏");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_我的收藏，eventId=my_my__collection,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_个人资料
     */
    public static void trackMyProfileClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_profile. The label names personal details, but as elsewhere none of that
        // data is attached.
        MobclickAgent.onEvent(APP.getInstance(), "my_profile", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_个人资料");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_个人资料，eventId=my_profile,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 设置_消息推送设置
     */
    public static void trackSettingMessagePushClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // First of four settings methods, with ids prefixed setting_ and labels prefixed 设置_. This
        // one reports push-message settings.
        MobclickAgent.onEvent(APP.getInstance(), "setting_message_push", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "设置_消息推送设置");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "设置_消息推送设置，eventId=setting_message_push,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 设置_安全设置
     */
    public static void trackSettingSecurityClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id setting_security_set ends in set, while the method name ends in Security.
        MobclickAgent.onEvent(APP.getInstance(), "setting_security_set", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "设置_安全设置");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "设置_安全设置，eventId=setting_security_set,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 设置_我要反馈
     */
    public static void trackSettingFeedbackClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id setting_i_want_feedback, distinct from the home-screen home_i_want_to_feedback.
        MobclickAgent.onEvent(APP.getInstance(), "setting_i_want_feedback", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "设置_我要反馈");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "设置_我要反馈，eventId=setting_i_want_feedback,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 设置_关于乐经纪
     */
    public static void trackSettingAboutClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id for the about screen, the last of the settings methods in this class.
        MobclickAgent.onEvent(APP.getInstance(), "setting_about_lejingji", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "设置_关于乐经纪");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "设置_关于乐经纪，eventId=setting_about_lejingji,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_档案维护
     */
    public static void trackMyFileMaintenanceClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_file_maintenance. This method comes after the settings methods although its
        // id uses the my_ prefix, so the methods are not grouped strictly by section.
        MobclickAgent.onEvent(APP.getInstance(), "my_file_maintenance", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_档案维护");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_档案维护，eventId=my_file_maintenance,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 我的_服务登记
     */
    public static void trackMyServiceRegistrationClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id my_service_registration. The customer-details page reports its own
        // service-registration event further down.
        MobclickAgent.onEvent(APP.getInstance(), "my_service_registration", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "我的_服务登记");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "我的_服务登记，eventId=my_service_registration,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_电话
     */
    public static void trackCustomerDetailsPhoneClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // First of six customer-details methods, with ids prefixed customer_details_ and labels
        // prefixed 客户详情页_. This one reports the phone action.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details_phone", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_电话");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_电话，eventId=customer_details_phone,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_短信
     */
    public static void trackCustomerDetailsMessageClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_details_message, the customer-details counterpart of home_message and
        // work_summary_message.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details_message", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_短信");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_短信，eventId=customer_details_message,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_档案维护
     */
    public static void trackCustomerDetailsFileMaintenanceClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // The id customer_details__file_maintenance has two consecutive underscores and is sent as
        // written, while my_file_maintenance has a single one.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details__file_maintenance", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_档案维护");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_档案维护，eventId=customer_details__file_maintenance,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_服务登记
     */
    public static void trackCustomerDetailsServiceRegistrationClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_details_service_registration, the twin of my_service_registration.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details_service_registration", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_服务登记");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_服务登记，eventId=customer_details_service_registration,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_一键预约
     */
    public static void trackCustomerDetailsOneClickReservateClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_details_one_click_reservate, the fourth distinct id for a
        // reservation-type label.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details_one_click_reservate", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_一键预约");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_一键预约，eventId=customer_details_one_click_reservate,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 客户详情页_客户组
     */
    public static void trackCustomerDetailsGroupClick() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        // Umeng id customer_details_group, the details-page counterpart of customer_group.
        MobclickAgent.onEvent(APP.getInstance(), "customer_details_group", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "客户详情页_客户组");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isDebug) {
            Log.i("UmEventManage", "客户详情页_客户组，eventId=customer_details_group,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

    /**
     * 登录
     */
    public static void trackLoginClick() {
        Map<String, String> map = new HashMap<>();
        // The user id is read when this runs, so calling it before or after the login step decides
        // which id, if any, is attached to the login event.
        map.put("userId", APP.getInstance().getCurrentUserId() + "");
        MobclickAgent.onEvent(APP.getInstance(), "login", map);
        JSONObject properties = new JSONObject();

        try {
            properties.put("actionName", "登录");
            SensorsDataAPI.sharedInstance(APP.getInstance()).track("ljj_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the SDK calls, this debug line is the only output visible on the device itself,
        // and it appears only while isDebug is true.
        if (isDebug) {
            Log.i("UmEventManage", "登录，eventId=login,userId=" + APP.getInstance().getCurrentUserId());
        }
    }

}
