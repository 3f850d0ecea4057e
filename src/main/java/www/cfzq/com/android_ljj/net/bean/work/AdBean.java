/*
 * Model of one banner ad, also listed among favourites. The two public fields are read directly,
 * so renaming one changes what field-name lookups find. redirectType decides whether url or
 * originalContent is used when the ad is opened.
 */
package www.cfzq.com.android_ljj.net.bean.work;

import java.io.Serializable;

/**
 * 首页轮播图 (广告), 也出现在收藏列表里.
 * Serializable: 作为 Intent extra 打开分享网页.
 */
public class AdBean implements Serializable {
    /**
     * 轮播图片地址; AdViewPager 按字段名 "imageUrl" 反射读取
     */
    public String imageUrl;
    /**
     * 分享和收藏列表用的缩略图地址
     */
    public String shareThumbImage;

    private String title;
    /**
     * 点击后的打开方式: "1" 应用内页面 (originalContent 为 ADviewBean 的 JSON), "2" 网页 (url), "3" 外部链接 (url)
     */
    private String redirectType;
    private String url;
    private String originalContent;

    public String getTitle() {
        return title;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalContent() {
        return originalContent;
    }
}
