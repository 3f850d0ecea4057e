/*
 * Wraps android.util.Log with a default tag and null-safe messages. It can also log long text in
 * pieces and pretty-print JSON before logging it through that same splitting path.
 */
package www.cfzq.com.android_ljj.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出（android.util.Log）
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    // Log 单条最多输出约 4000 个字符，长文本分段输出
    private static final int MAX_LENGTH = 3000;

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 完整输出长文本（如接口返回的 JSON），超长时分段
     */
    public static void logFull(String tag, String msg) {
        // String.valueOf turns null into "null", so a null message is still logged.
        String text = String.valueOf(msg);
        // Fixed chunks of MAX_LENGTH chars: 7000 chars are logged as [0,3000), [3000,6000) and
        // [6000,7000).
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.i(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
        // The loop never runs for empty text, so one empty line is logged explicitly to show that
        // the call happened.
        if (text.isEmpty()) {
            Log.i(tag, text);
        }
    }

    /**
     * 格式化（缩进）后输出 JSON；不是 JSON 时原样输出
     */
    public static void printJson(String tag, String json) {
        // The text is trimmed so that leading whitespace does not stop the { or [ check. On a
        // parse failure, it is this trimmed text that gets logged.
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                // toString(4) indents each nesting level by four spaces.
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法 JSON，原样输出
        }
        logFull(tag, text);
    }
}
