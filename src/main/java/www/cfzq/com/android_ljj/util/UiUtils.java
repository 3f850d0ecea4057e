/*
 * Helpers for sizing, visibility, check icons, highlighted or styled text and state-based
 * drawables and colours. The dp, px and design-width conversions read display metrics, mostly from
 * the application instance rather than a passed Context, and round by adding 0.5 before
 * truncating. The drawable and colour builders rely on Android choosing the first matching state
 * in the order added, so each ends with an empty state set as the fallback.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;

public class UiUtils {
    /**
     * 根据设计尺寸和手机屏幕尺寸换算出适合真机的尺寸
     * <p>
     * eg:在750的设计尺寸（设计师给的尺寸）情况下 某个UI的宽度为600 那么线上这个UI宽度的实际尺寸是多少？
     * int pxWidth = UiUtils.designWidthToPx(this, 600);
     *
     * @param context     环境
     * @param designWidtn 设计尺寸
     * @return 页面实际展示宽度 单位px
     */
    public static int designWidthToPx(Context context, int designWidtn) {
        // Example on a 1080 px wide screen: 600 / 750 * 1080 = 864, plus 0.5 and truncated gives
        // 864.
        int widthPx = DisplayUtil.getScreenWidth(context);//手机实际宽度
        int design = 750;//设计宽度
        float i = designWidtn / (float) design * widthPx + 0.5f;
        return (int) i;
    }

    /**
     * Convert Dp to Pixel
     */
    public static int px(int dp) {
        // Uses the application's resources, so no Context is needed; e.g. 3 dp at density 2.75
        // gives 8.25 + 0.5 = 8.75, truncated to 8.
        float density = APP.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        // Float variant of px: 1.5 dp at density 2 gives 3.5, truncated to 3.
        return (int) (dp * APP.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        // Example: 100 px at density 3 gives 33.33 + 0.5, truncated to 33 dp.
        return (int) (px / APP.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 仅显示第i个view其余均隐藏
     *
     * @param container 父控件
     * @param i         要显示的index
     */
    public static void showOnlyChild(ViewGroup container, int i) {
        // An index outside the child range hides every child.
        for (int j = 0; j < container.getChildCount(); j++) {
            View child = container.getChildAt(j);
            if (j == i) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 仅显示列表中与currentView相同的view，其余均隐藏
     *
     * @param currentView 要显示的view
     */
    public static void selectViewInList(List<View> views, View currentView) {
        // Matching is by reference, not equals; a currentView not in the list hides them all.
        for (int i = 0; i < views.size(); i++) {
            View tab = views.get(i);
            boolean selected = currentView == tab;
            UiUtils.setVisible(tab, selected);
        }
    }

    /**
     * 控制view是否可见
     *
     * @param view  要显示或者隐藏的view
     * @param visit 是否可见
     */
    public static void setVisible(View view, boolean visit) {
        // GONE frees the view's layout space, unlike setVisibleOrInvisible, which keeps it.
        if (visit) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 控制view是否可见
     *
     * @param view  要显示或者隐藏的view
     * @param visit 是否可见
     */
    public static void setVisibleOrInvisible(View view, boolean visit) {
        if (visit) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 通过反射实现 是的 某个Model的不同字段反射根据EntityField对应显示文本
     *
     * @param tv          目标用于显示的TextView
     * @param item        数据体实例，如Student类的实例student;
     * @param entityField 实体类对应的变量，如Student的score，则填"score";赋值null则直接显示`item.toString()`
     */
    public static void setTextFromField(TextView tv, Object item, String entityField) {
        // Starts as empty, so a null item, a missing field or a null field value all clear the
        // TextView.
        String text = "";
        if (item != null) {
            if (TextUtils.isEmpty(entityField))
                text = item.toString();
            else
                try {
                    // getField finds only public fields, inherited ones included; any other name
                    // throws NoSuchFieldException, which is logged and leaves the text empty.
                    Field field = item.getClass().getField(entityField);
                    field.setAccessible(true);
                    Object object = field.get(item);
                    if (object != null)
                        text = String.valueOf(object);
                } catch (NoSuchFieldException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
        }

        tv.setText(text);
    }

    /**
     * 设置单选多选的选中框样式
     *
     * @param select    是否选中
     * @param invalid   是否无效
     */
    public static void setGreyableCheckImage(ImageView imageView, boolean select, boolean invalid) {
        // The invalid state wins over select, so a disabled box is grey whether ticked or not.
        if (invalid) {
            imageView.setImageResource(R.drawable.customer_btn_squarechoose_grey);
        } else {
            if (select)
                imageView.setImageResource(R.drawable.customer_btn_squarechoose36px);
            else
                imageView.setImageResource(R.drawable.customer_btn_nosquarechoose36px);
        }
    }

    /**
     * 设置单选多选的选中框样式 checkbox
     *
     * @param select    是否选中
     */
    public static void setCheckImage(ImageView imageView, boolean select) {
        if (select)
            imageView.setImageResource(R.drawable.customer_btn_squarechoose36px);
        else
            imageView.setImageResource(R.drawable.customer_btn_nosquarechoose36px);
    }

    /**
     * Convert Sp to Pixel
     */
    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp can yield different
        // pixels across devices.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    /**
     * 用于搜索时高亮字符串部分变色
     *
     * @param tv      须变色textview
     * @param text    textview文字内容
     * @param keyWord 关键字
     */
    public static void highlightText(TextView tv, String text, String keyWord) {
        // Returns without touching the TextView if any argument is null.
        if (tv == null || text == null || keyWord == null)
            return;
        // Only the upper-cased keyword is searched, so text "ABC" with key "b" highlights "B",
        // while text "abc" with key "b" finds nothing and is shown plain.
        int n = text.indexOf(keyWord.toUpperCase());
        if (n < 0) {
            tv.setText(text);
        } else {
            // Only the first match is highlighted; slices come from the original text, so its
            // casing is kept.
            int n_end = n + keyWord.length();
            String pre = text.substring(0, n);
            String keyWords = text.substring(n, n_end);
            String postfix = text.substring(n_end, text.length());
            tv.setText(Html.fromHtml(pre + "<font color=#02A2FD >" + keyWords + "</font>" + postfix));
        }
    }

    /**
     * 组成 字段值 + 说明文字，两部分分别应用各自的样式
     */
    public static void setSpannedText(TextView textView, String infoSizeMax, String infoSizeMin, TextAppearanceSpan spanMax, TextAppearanceSpan spanMin) {
        if (textView == null || infoSizeMin == null || infoSizeMax == null)
            return;

        // Example: "12" + "kg" puts spanMax on 0..2 and spanMin on 2..4; exclusive ends keep text
        // typed at either edge from taking a span.
        SpannableStringBuilder spannable = new SpannableStringBuilder(infoSizeMax + infoSizeMin);
        spannable.setSpan(spanMax, 0, infoSizeMax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanMin, infoSizeMax.length(), infoSizeMax.length() + infoSizeMin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
    }


    /**
     * Case-sensitive, first match only; colorID is concatenated as a decimal number into the font
     * tag's color attribute, e.g. 255 becomes color=255.
     */
    public static void highlightTextWithColor(TextView tv, String text, String keyWord, int colorID) {
        if (tv == null || text == null || keyWord == null)
            return;
        int n = text.indexOf(keyWord);
        if (n < 0) {
            tv.setText(text);
        } else {
            int n_end = n + keyWord.length();
            String pre = text.substring(0, n);
            String keyWords = text.substring(n, n_end);
            String postfix = text.substring(n_end, text.length());
            tv.setText(Html.fromHtml(pre + "<font color=" + colorID + " >" + keyWords + "</font>" + postfix));
        }
    }

    /**
     * States are checked in the order added: pressed and enabled, then selected and enabled, both
     * use selected; any other enabled view gets focused; disabled views fall to normal. The empty
     * set must stay last or it would match everything.
     */
    public static Drawable createStateDrawable(Drawable selected, Drawable focused, Drawable normal) {
        int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        int[] SELECTED_ENABLED_STATE_SET = {android.R.attr.state_selected,
                android.R.attr.state_enabled};
        int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
        int[] EMPTY_STATE_SET = {};

        StateListDrawable bg = new StateListDrawable();
        bg.addState(PRESSED_ENABLED_STATE_SET, selected);
        bg.addState(SELECTED_ENABLED_STATE_SET, selected);
        bg.addState(ENABLED_STATE_SET, focused);
        bg.addState(EMPTY_STATE_SET, normal);

        return bg;
    }

    /**
     * 创建图片点击的效果
     *
     * @param pressed 资源图片
     * @param normal  资源图片
     */
    public static Drawable createSelectorDrawable(Drawable pressed, Drawable normal) {
        //创建Selector
        int[] pressedState = {android.R.attr.state_pressed}; // 触摸模式
        // Pressed and selected both map to the pressed drawable; the empty state last catches
        // every other case.
        int[] selectedState = {android.R.attr.state_selected};
        int[] normalState = {}; // 默认状态
        //图片position的设置
        Drawable[] drawables = new Drawable[3];
        drawables[0] = pressed;
        drawables[1] = pressed;
        drawables[2] = normal;

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(pressedState, drawables[0]);
        stateListDrawable.addState(selectedState, drawables[1]);
        stateListDrawable.addState(normalState, drawables[2]);

        return stateListDrawable;
    }

    // 按下或选中时使用pressed颜色，其余状态使用normal颜色
    public static ColorStateList createColorStateList(int pressed, int normal) {
        // colors and states are parallel arrays read in order, so pressed or selected gives
        // pressed and anything else falls to the trailing empty state.
        int[] colors = new int[]{pressed, pressed, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};
        ColorStateList stateList = new ColorStateList(states, colors);
        return stateList;
    }

    /**
     * Loads both drawables from the application's resources and builds a pressed/selected selector
     * from them.
     */
    public static Drawable getStateDrawable(int PressedID, int normalID) {
        return createSelectorDrawable(
                APP.getInstance().getResources().getDrawable(PressedID),
                APP.getInstance().getResources().getDrawable(normalID));
    }

    /**
     * Reads from the application's resources, so it needs no Context.
     */
    public static int getColor(int colorID) {
        return APP.getInstance().getResources().getColor(colorID);
    }

}
