/*
 * Shows a short, centered toast whose view is white text on a rounded dark background; calls with
 * a null context are ignored.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import www.cfzq.com.android_ljj.util.UiUtils;

public class ToastUtils {
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setBackground(createBackground());
        textView.setPadding(UiUtils.px(10), UiUtils.px(10), UiUtils.px(10), UiUtils.px(10));
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Dark grey fill at alpha 230 of 255, so slightly see-through, with corners sized by
     * UiUtils.px(4).
     */
    private static Drawable createBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.argb(230, 51, 51, 51));
        gradientDrawable.setCornerRadius(UiUtils.px(4));
        return gradientDrawable;
    }
}
