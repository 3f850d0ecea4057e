/*
 * A text view that, in every constructor, swaps its typeface for a font loaded from the app's
 * assets. It can also show a fixed HTML message containing one colored span.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

public class MyFrontTextView extends AppCompatTextView {

    public MyFrontTextView(Context context) {
        super(context);
        setTypeface(context);
    }

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context);

    }

    public MyFrontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(context);

    }


    private void setTypeface(Context context) {
        Typeface face=Typeface.createFromAsset(context.getAssets(), "HYDaShengTiJ.ttf");
        // If the asset lookup returns null, the current typeface is kept.
        if (face==null) {
            setTypeface(getTypeface());
        }else{
            setTypeface(face);
        }
    }
    public void setFormattedHtmlText() {
        String note = "“开户助手”";
        String infos = "乐经纪新增&nbsp;<font color=\"#FFD700\">%s</font>&nbsp;喽";
        // String.format puts the note into the %s slot. Html.fromHtml then turns the font tag into
        // a color span and the entities into non-breaking spaces.
        Spanned result = Html.fromHtml(String.format(infos, note));
        setText(result);
    }
}
