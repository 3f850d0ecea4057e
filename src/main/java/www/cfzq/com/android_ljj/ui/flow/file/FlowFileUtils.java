/*
 * Helpers for workflow attachments. They split a FlowBean's comma-joined showKey into its first
 * and second parts, build a cache file name from an attachment id and name, and look for that file
 * in a download folder on external storage. They also pick small or large icon drawables by
 * extension and ask another app to view a file, choosing the MIME type from an extension table.
 * Three static maps, filled in static blocks, back the icon and MIME lookups, and every key takes
 * the form '.ext'. findDownloadedFile rebuilds the path from buildCacheFileName and
 * getDownloadDir, so a file is found only if it was saved under that exact directory and name.
 */
package www.cfzq.com.android_ljj.ui.flow.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 工作流附件处理
 */
public class FlowFileUtils {

    /**
     * 文件保存文件夹名
     */
    private static final String DOWNLOAD_DIR = "ljj_dowmload";

    /**
     * An empty or null showKey gives ''. Otherwise the method returns the text before the first
     * comma, so 'f01,Report' gives 'f01', and a key without a comma is returned whole.
     */
    public static String firstShowKey(FlowBean attachFlowBean) {
        String showKey = attachFlowBean.getShowKey();
        if (TextUtils.isEmpty(showKey)) {
            return "";
        } else {
            return showKey.split(",")[0];
        }

    }

    /**
     * When showKey contains a comma, the label is the second part, so 'f01,Report' gives 'Report'
     * and any later parts are ignored. Without a comma, the label falls back to showValue.
     */
    public static String showLabel(FlowBean flowBean) {
        String showKey = flowBean.getShowKey();
        if (showKey.contains(",")) {
            return showKey.split(",")[1];
        }

        return flowBean.getShowValue();
    }


    /**
     * 根据文件id和文件name生成缓存文件名name
     */
    public static String buildCacheFileName(String fileId, String fileName) {
        // The extension comes from the last dot and the base name from the text before the first
        // dot; the id and the base name are URL-encoded and joined with '_'. Example: id '42' and
        // name 'report v2.final.pdf' give extension '.pdf', base 'report v2' and the result
        // '42_report+v2.pdf'. An empty name gives '42_'.
        String extension = getFileExtension(fileName);
        String oName = fileName;
        if (!TextUtils.isEmpty(fileName)) {
            String[] strings = fileName.split("\\.");
            oName = strings[0];
        }
        String newName = URLEncoder.encode(fileId) + "_" + URLEncoder.encode(oName) + extension;
        return newName;
    }

    /**
     * 获取下载文件目录
     *
     * @return 返回目录:/xxxx/ljj_dowmload/
     */
    public static String getDownloadDir() {
        // A trailing slash is added so callers can append a file name directly. mkdir creates only
        // this last folder, and the path is returned whatever mkdir reports.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DOWNLOAD_DIR + "/";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return dirPath;
    }

    /**
     * 查找文件是否已存在,存在则返回文件绝对路径
     *
     * @param fileId
     * @param fileName
     */
    public static String findDownloadedFile(String fileId, String fileName) {
        // Returns an empty string, not null, when no file exists under that name, so callers
        // should test with isEmpty.
        String cacheFileName = buildCacheFileName(fileId, fileName);
        File file = new File(getDownloadDir(), cacheFileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取文件后缀名
     */
    public static String getFileExtension(String fileName) {
        // Only the text after the last dot is kept, so 'a.tar.gz' gives '.gz'. Names without a
        // dot, and empty or null names, give ''.
        if (TextUtils.isEmpty(fileName)) return "";
        if (!fileName.contains(".")) {
            return "";
        } else {
            String[] splits = fileName.split("\\.");
            return "." + splits[splits.length - 1];
        }
    }

    /**
     * 是否为图片类型
     */
    public static boolean isImageFile(String fileName) {
        // The text after the last dot is compared, ignoring case, against png, gif, bmp and jpg
        // only. So 'Photo.JPG' is true and 'pic.tif' is false.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (!fileName.contains(".")) {
            return false;
        } else {
            String[] splits = fileName.split("\\.");
            String extension = splits[splits.length - 1];
            return extension.equalsIgnoreCase("png") ||
                    extension.equalsIgnoreCase("gif") ||
                    extension.equalsIgnoreCase("bmp") ||
                    extension.equalsIgnoreCase("jpg");
        }
    }

    /**
     * 根据文件名获取文件小图标
     */
    public static int getSmallIconRes(String fileName) {
        // Looks up '.' plus the text after the last dot in smallIconMap. The key is not lowercased
        // here, unlike in getMimeType, so 'A.PDF' misses the map. Unlisted extensions, names
        // without a dot and empty names all get notrecognize48px.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            String[] splits = fileName.split("\\.");
            Integer res = smallIconMap.get("." + splits[splits.length - 1]);
            if (res != null) {
                return res;
            }
        }

        return R.drawable.notrecognize48px;
    }

    /**
     * 根据文件名获取文件大图标
     */
    public static int getLargeIconRes(String fileName) {
        // Same lookup as getSmallIconRes, but against largeIconMap, falling back to
        // notrecognize120px.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            String[] splits = fileName.split("\\.");
            Integer res = largeIconMap.get("." + splits[splits.length - 1]);
            if (res != null) {
                return res;
            }
        }
        return R.drawable.notrecognize120px;

    }


    /**
     * 打开附件，通过类型调用第三方应用打开
     *
     * @param file 文件对象
     */
    public static void openFile(Activity activity, File file) {
        // Any exception while building the URI or starting the activity ends in the catch with a
        // toast, including the case where no installed app accepts the MIME type.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            // 获取文件file的MIME类型
            String type = getMimeType(file);
            // 设置intent的data和Type属性。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                // Without this grant the receiving app cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            // 跳转
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "系统君没有找到打开该文件的应用");
        }
    }


    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    private static String getMimeType(File file) {

        String fName = file.getAbsolutePath();
        if (fName.contains(".")) {
            String[] splits = fName.split("\\.");
            String end = ("." + splits[splits.length - 1]).toLowerCase();
            String type = mimeTypeMap.get(end);
            if (type != null) {
                return type;
            }
        }

        return "*/*";
    }

    //定义HashMap用于存放小图标
    private static HashMap<String, Integer> smallIconMap = new HashMap<>();

    static {
        // Keys carry the leading dot and are lowercase, the form getSmallIconRes builds. bmp, gif,
        // jpeg and jpg share one drawable, and zip, rar and tgz share another.
        smallIconMap.put(".bmp", R.drawable.jpg48px);
        smallIconMap.put(".gif", R.drawable.jpg48px);
        smallIconMap.put(".jpeg", R.drawable.jpg48px);
        smallIconMap.put(".jpg", R.drawable.jpg48px);
        smallIconMap.put(".tif", R.drawable.tif);
        smallIconMap.put(".tiff", R.drawable.tiff);
        smallIconMap.put(".png", R.drawable.png48px);

        smallIconMap.put(".ppt", R.drawable.ppt48px);
        smallIconMap.put(".pdf", R.drawable.pdf);

        smallIconMap.put(".zip", R.drawable.rar48px);
        smallIconMap.put(".rar", R.drawable.rar48px);
        smallIconMap.put(".tgz", R.drawable.rar48px);

        smallIconMap.put(".txt", R.drawable.txt48px);

        smallIconMap.put(".doc", R.drawable.word48px);
        smallIconMap.put(".docx", R.drawable.word48px);

        smallIconMap.put(".xls", R.drawable.xlsx48px);
        smallIconMap.put(".xlsx", R.drawable.xlsx48px);
    }

    //定义HashMap用于存放大图标
    private static HashMap<String, Integer> largeIconMap = new HashMap<>();

    static {
        // Holds the same seventeen extensions as smallIconMap with larger drawables. An extension
        // added to only one map is recognized at one icon size but not the other.
        largeIconMap.put(".bmp", R.drawable.jpg120px);
        largeIconMap.put(".gif", R.drawable.jpg120px);
        largeIconMap.put(".jpeg", R.drawable.jpg120px);
        largeIconMap.put(".jpg", R.drawable.jpg120px);
        largeIconMap.put(".tif", R.drawable.tif120);
        largeIconMap.put(".tiff", R.drawable.tiff120);
        largeIconMap.put(".png", R.drawable.png120px);

        largeIconMap.put(".ppt", R.drawable.ppt120px);
        largeIconMap.put(".pdf", R.drawable.pdf120px);

        largeIconMap.put(".zip", R.drawable.rar120px);
        largeIconMap.put(".rar", R.drawable.rar120px);
        largeIconMap.put(".tgz", R.drawable.rar120px);

        largeIconMap.put(".txt", R.drawable.txt120px);

        largeIconMap.put(".doc", R.drawable.word120px);
        largeIconMap.put(".docx", R.drawable.word120px);

        largeIconMap.put(".xls", R.drawable.xlsx120px);
        largeIconMap.put(".xlsx", R.drawable.xlsx120px);
    }


    //定义HashMap存储.xxx对应的MIME类型
    private static final HashMap<String, String> mimeTypeMap = new HashMap<>();

    static {
        // Keys are lowercase with a leading dot because getMimeType lowercases '.' plus the last
        // segment before the lookup.
        mimeTypeMap.put(".3gp", "video/3gpp");
        mimeTypeMap.put(".doc", "application/msword");
        mimeTypeMap.put(".docx", "application/msword");
        mimeTypeMap.put(".xls", "application/vnd.ms-excel");
        mimeTypeMap.put(".xlsx", "application/vnd.ms-excel");
        mimeTypeMap.put(".gtar", "application/x-gtar");
        mimeTypeMap.put(".gz", "application/x-gzip");
        mimeTypeMap.put(".rar", "application/x-rar-compressed");
        mimeTypeMap.put(".tgz", "application/x-compressed");
        mimeTypeMap.put(".zip", "application/zip");
        mimeTypeMap.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypeMap.put(".pdf", "application/pdf");
        mimeTypeMap.put(".wps", "application/vnd.ms-works");
        mimeTypeMap.put(".apk", "application/vnd.android.package-archive");
        mimeTypeMap.put(".bin", "application/octet-stream");
        mimeTypeMap.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypeMap.put(".class", "application/octet-stream");
        mimeTypeMap.put(".exe", "application/octet-stream");
        mimeTypeMap.put(".jar", "application/java-archive");
        mimeTypeMap.put(".js", "application/x-javascript");
        mimeTypeMap.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypeMap.put(".msg", "application/vnd.ms-outlook");
        mimeTypeMap.put(".z", "application/x-compress");
        mimeTypeMap.put(".rtf", "application/rtf");
        mimeTypeMap.put(".tar", "application/x-tar");

        mimeTypeMap.put(".asf", "video/x-ms-asf");
        mimeTypeMap.put(".avi", "video/x-msvideo");
        mimeTypeMap.put(".m4u", "video/vnd.mpegurl");
        mimeTypeMap.put(".m4v", "video/x-m4v");
        mimeTypeMap.put(".mov", "video/quicktime");
        mimeTypeMap.put(".mp4", "video/mp4");
        mimeTypeMap.put(".mpe", "video/mpeg");
        mimeTypeMap.put(".mpeg", "video/mpeg");
        mimeTypeMap.put(".mpg", "video/mpeg");
        mimeTypeMap.put(".mpg4", "video/mp4");
        mimeTypeMap.put(".mpga", "audio/mpeg");

        mimeTypeMap.put(".bmp", "image/bmp");
        mimeTypeMap.put(".gif", "image/gif");
        mimeTypeMap.put(".jpeg", "image/jpeg");
        mimeTypeMap.put(".jpg", "image/jpeg");
        mimeTypeMap.put(".png", "image/png");

        mimeTypeMap.put(".c", "text/plain");
        mimeTypeMap.put(".conf", "text/plain");
        mimeTypeMap.put(".cpp", "text/plain");
        mimeTypeMap.put(".h", "text/plain");
        mimeTypeMap.put(".htm", "text/html");
        mimeTypeMap.put(".html", "text/html");
        mimeTypeMap.put(".java", "text/plain");
        mimeTypeMap.put(".log", "text/plain");
        mimeTypeMap.put(".sh", "text/plain");
        mimeTypeMap.put(".prop", "text/plain");
        mimeTypeMap.put(".rc", "text/plain");
        mimeTypeMap.put(".txt", "text/plain");
        mimeTypeMap.put(".xml", "text/plain");

        mimeTypeMap.put(".m3u", "audio/x-mpegurl");
        mimeTypeMap.put(".m4a", "audio/mp4a-latm");
        mimeTypeMap.put(".m4b", "audio/mp4a-latm");
        mimeTypeMap.put(".m4p", "audio/mp4a-latm");
        mimeTypeMap.put(".mp2", "audio/x-mpeg");
        mimeTypeMap.put(".mp3", "audio/x-mpeg");
        mimeTypeMap.put(".ogg", "audio/ogg");
        mimeTypeMap.put(".rmvb", "audio/x-pn-realaudio");
        mimeTypeMap.put(".wav", "audio/x-wav");
        mimeTypeMap.put(".wma", "audio/x-ms-wma");
        mimeTypeMap.put(".wmv", "audio/x-ms-wmv");
        mimeTypeMap.put("", "*/*");
    }

}
