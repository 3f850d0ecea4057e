/*
 * Mutable holder of settings for a face check: app id and app secret, liveness count, match
 * threshold, image data, server address and several URLs, record time, picture type, auth code,
 * cookie domain and string, and a video message. No setter checks its value and nothing is set by
 * default, so every field reads null until it is assigned. The numeric fields use boxed types,
 * which means an unset value unboxed to int or float throws a NullPointerException.
 */
package com.torvora.app.sjkh.common;

/**
 * @desc 人脸检测的bean
 *
 */
public class FaceDetectBean {

    private String appid;
    private String appSecret;
    /**
     * Boxed, so a null here means the count was never supplied, not that it is zero.
     */
    private Integer livessNumber;
    private Float thresholdValue;
    private String imageBase;
    private String ipAddress;
    private String uploadVideoUrl;
    private Integer recordtime;
    private String mPicType;

    private String authCodeString;



    private String cookieDomain;
    private String cookiestr;
    private String idCardUrl;
    private String policeVerifyUrl;
    private String videoMsg;

    public void setImageBase(String imageBase) {
        this.imageBase = imageBase;
    }

    public String getImageBase() {
        return imageBase;
    }
    public String getAuthCodeString() {
        return authCodeString;
    }

    public void setAuthCodeString(String authCodeString) {
        this.authCodeString = authCodeString;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public Float getThresholdValue() {
        return thresholdValue;
    }



    public String getUploadVideoUrl() {
        return uploadVideoUrl;
    }

    public void setUploadVideoUrl(String uploadVideoUrl) {
        this.uploadVideoUrl = uploadVideoUrl;
    }

    public void setLivessNumber(Integer livessNumber) {
        this.livessNumber = livessNumber;
    }

    /**
     * setmPicType and setMPicType write the same field, and both getter spellings read it, so
     * either naming style sees the same value.
     */
    public void setmPicType(String mPicType) {
        this.mPicType = mPicType;
    }

    public void setRecordtime(Integer recordtime) {
        this.recordtime = recordtime;
    }


    public void setThresholdValue(Float thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public Integer getLivessNumber() {
        return livessNumber;
    }

    public Integer getRecordtime() {
        return recordtime;
    }

    public String getmPicType() {
        return mPicType;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public String getCookiestr() {
        return cookiestr;
    }

    public void setCookiestr(String cookiestr) {
        this.cookiestr = cookiestr;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public String getPoliceVerifyUrl() {
        return policeVerifyUrl;
    }

    public void setPoliceVerifyUrl(String policeVerifyUrl) {
        this.policeVerifyUrl = policeVerifyUrl;
    }

    public String getVideoMsg() {
        return videoMsg;
    }

    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }

    public String getMPicType() {
        return mPicType;
    }

    public void setMPicType(String mPicType) {
        this.mPicType = mPicType;
    }
}
