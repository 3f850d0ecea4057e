/*
 * Static helpers for the map pages: the last location, kept in PreferenceCache as
 * "latitude,longitude"; distance text in metres or kilometres; and a scale bar sized from metres
 * per pixel.
 */
package www.cfzq.com.android_ljj.ui.map.util;

import com.amap.api.maps.model.LatLng;

import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.PreferenceCache;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * 地图的小工具: 上次定位的保存与读取, 距离文字, 比例尺
 */
public class MapUtils {
    private static final String KEY_LAST_LOCATION = "map_last_location";
    /** 比例尺可取的长度 (米) */
    private static final int[] SCALES = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            50000, 100000, 200000, 500000, 1000000};

    /** 上次保存的定位, 没有时为 null */
    public static LatLng getLatLng() {
        String saved = PreferenceCache.get(KEY_LAST_LOCATION);
        if (saved == null || !saved.contains(",")) {
            return null;
        }
        // The first part is read as latitude and the second as longitude, the same order
        // saveLocation writes.
        String[] parts = saved.split(",");
        return new LatLng(IntUtils.getDouble(parts[0]), IntUtils.getDouble(parts[1]));
    }

    public static void saveLocation(LatLng latLng) {
        PreferenceCache.put(KEY_LAST_LOCATION, latLng.latitude + "," + latLng.longitude);
    }

    /** 距离 (米) 的显示: 不足 1 公里显示米, 否则显示一位小数的公里 */
    public static String formatDistance(String meters) {
        double distance = IntUtils.getDouble(meters);
        if (distance < 1000) {
            // For example, "350.4" gives "350m", and from 1000 up "1234" gives "1.2km".
            return Math.round(distance) + "m";
        }
        return String.format("%.1fkm", distance / 1000);
    }

    /**
     * 比例尺: 不超过 80dp 的最长一档, 返回 {宽度 px (Integer), 文字}; zoom 越大 scalePerPixel (米/像素) 越小
     */
    public static Object[] getScaleInfo(float zoom, float scalePerPixel) {
        int maxWidth = UiUtils.px(80);
        int meters = SCALES[0];
        for (int scale : SCALES) {
            // SCALES is ascending, so the last step that fits wins. At 2.5 m per px with maxWidth
            // 240 px, 500 m is 200 px and 1000 m is 400 px, so 500 m is chosen; if none fits,
            // meters stays 5.
            if (scalePerPixel > 0 && scale / scalePerPixel <= maxWidth) {
                meters = scale;
            }
        }
        // A scalePerPixel of zero or less skips the division and draws the bar at the full 80 dp.
        int width = scalePerPixel > 0 ? Math.round(meters / scalePerPixel) : maxWidth;
        // Integer division gives whole kilometres, for example 2000 becomes "2公里"; every step from
        // 1000 up is a whole number of kilometres.
        String label = meters >= 1000 ? meters / 1000 + "公里" : meters + "米";
        return new Object[]{width, label};
    }
}
