/*
 * Shows a numeric count in a white oval, hides itself at zero and caps the displayed number at 99.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * DESCRIBE: 圆角TextView--展示文字数字和红点的情况
 */
public class CircleTextView extends AppCompatTextView {

    /**
     * Told on every setText whether the count exceeds 99 and whether it is zero.
     */
    private TextCountListener countListener;

    public void setOnTextCountChange(TextCountListener listener){
        this.countListener = listener;
    }


    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);

        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.OVAL);

        drawable.setColor(0xffffffff);

        setBackground(drawable);


    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        int count = 0;

        try {
            // Any text that is not an integer, including null or empty text, becomes an empty
            // string with count 0, which hides the view.
            count = Integer.parseInt(String.valueOf(text));
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }

        // Negative numbers still count as non-zero and keep the view visible.
        UiUtils.setVisible(this,count!=0);

        // For example, "150" shows as "99", stays visible and reports overflow true and empty
        // false.
        if(count>99){
            text="99";
        }

        if(countListener!=null){
            countListener.onOverflow(count>99);
            countListener.onEmpty(count==0);
        }

        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public interface TextCountListener{
        void onOverflow(boolean overflow);

        void onEmpty(boolean empty);
    }

}
