/*
 * Sends a bitmap to a WeChat chat or the Moments timeline through the open SDK, with a scaled and
 * compressed thumbnail. It can also save a bitmap as a JPEG in the public Pictures/ljj folder and
 * notify the media scanner so that the gallery shows it.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import www.cfzq.com.android_ljj.APP;

/**
 * 图片分享到微信，以及保存到相册
 */
public class WeChatShareUtil {

    /**
     * 分享图片给微信好友
     *
     * @param thumbWidth  缩略图宽 px
     * @param thumbHeight 缩略图高 px
     */
    public static void shareImageToSession(Bitmap bitmap, IWXAPI api, float thumbWidth, float thumbHeight) {
        shareImage(bitmap, api, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片到朋友圈
     */
    public static void shareImageToTimeline(Bitmap bitmap, IWXAPI api, float thumbWidth, float thumbHeight) {
        shareImage(bitmap, api, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareImage(Bitmap bitmap, IWXAPI api, float thumbWidth, float thumbHeight, int scene) {
        if (bitmap == null || api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // 微信要求缩略图不超过 32KB
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) thumbWidth), Math.max(1, (int) thumbHeight), true);
        msg.thumbData = BitmapUtils.compressToLimit(thumb);
        // createScaledBitmap can return the source itself when the size already matches, and this
        // check keeps the bitmap being shared from being recycled.
        if (thumb != bitmap) {
            thumb.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp gives each request its own transaction id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 把图片以 JPG 保存到系统相册目录（Pictures/ljj），并通知相册刷新
     *
     * @return 保存的文件路径，失败时为 null
     */
    public static String saveImage(Bitmap bitmap) {
        APP app = APP.getInstance();
        if (bitmap == null) {
            Toast.makeText(app, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ljj");
        // The name includes the current time in milliseconds, so repeated saves do not overwrite
        // each other.
        File file = new File(dir, "ljj_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            // A folder that cannot be created is turned into an exception, so that it takes the
            // same failure path (a toast and null) as a failed write.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("mkdirs failed: " + dir);
            }
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(app, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            // The stream is closed on both paths, and a failure while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Without this scan request, the new file might not show up in the gallery until a later
        // media scan.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(app, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        return file.getAbsolutePath();
    }
}
