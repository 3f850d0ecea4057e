/*
 * Small view helpers for colouring search keywords in text, toggling visibility and closing the
 * soft keyboard.
 */
package www.cfzq.com.android_ljj.ui.customer.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ViewHelper {
    /**
     * 搜索到的字符颜色改变。
     * @param view
     * @param source  目标字符串
     * @param keyword 关键字
     */
    public static void highlightText(TextView view, String source, String keyword) {
        if (view == null|| source == null|| keyword == null) {
            return;
        }
        int start = source.indexOf(keyword);
        //如果没有的话。返回全文
        if (start < 0) {
            view.setText(source);
            return;
        }
        int end = start +keyword.length();
        // Only the first occurrence is coloured. The three pieces are HTML-escaped so characters
        // such as < in the name are shown as text. Example: "abcd" with "bc" gives start 1, end 3
        // and pieces "a", "bc", "d". An empty keyword gives start 0 and an empty coloured part.
        String before = TextUtils.htmlEncode(source.substring(0 , start));
        String match = TextUtils.htmlEncode(source.substring( start , end));
        String after = TextUtils.htmlEncode(source.substring( end , source.length()));
        //改变关键字颜色
        view.setText(Html.fromHtml(before+"<font color=#FF6E6E >"+match+"</font>"+after));
    }


    public static void show(View view) {
        if (view == null) return;

        // Visibility is set only when it differs from the target.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }


    public static void hide(View view) {
        if (view == null) return;

        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }


    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the focused view, so nothing happens when no view has
            // focus.
            View focus = activity.getCurrentFocus();
            if(focus!=null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); //隐藏键盘
        }
    }
}
