/*
 * Gson-filled splash data. isBir is text, so callers compare strings, and each banner's stay is
 * text to parse before timing.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 开机页: 是否生日 (isBir 为 "true"/"false") 与要显示的图片
 */
public class BrithdayBean {
    private String isBir;
    private List<BannerBean> banners;

    public String getIsBir() {
        return isBir;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public static class BannerBean {
        private String imageUrl;
        /** 停留秒数 */
        private String stay;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getStay() {
            return stay;
        }
    }
}
