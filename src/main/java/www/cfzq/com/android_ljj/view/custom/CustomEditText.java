/*
 * An EditText with a shape drawable background built from its XML attributes through the
 * CustomLinearLayout styleable, which also keeps a copy of its current text and length. A
 * TextWatcher updates that copy on every change. Each style setter passes its value to the builder
 * and then replaces the background with a newly built drawable.
 */
package www.cfzq.com.android_ljj.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ShapeDrawableBuilder;

/**
 * 自定义EditText
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Only the attribute constructor creates this, so the style setters need a view built with an
     * AttributeSet.
     */
    private ShapeDrawableBuilder cornerBackground;

    /**
     * Returns the text cached by the watcher, which stays null until the text first changes after
     * construction.
     */
    public String getInputText(){
        return inputText;
    }

    /**
     * Stays 0 until the first change.
     */
    public int getTextCount(){
        return textCount;
    }
    private String inputText;
    private int textCount;

    public CustomEditText(Context context) {
        super(context);
        installTextWatcher();
    }

    /**
     * 监控代码
     */
    private void installTextWatcher(){
        // Both constructors add this after super has run, so text set during construction is not
        // recorded.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText= s.toString();
                // The length of the whole text, not the number of characters inserted by this
                // change.
                textCount = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Uses the same styleable as the other custom views, so they all accept the same shape
        // attributes.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CustomLinearLayout);
        cornerBackground = new ShapeDrawableBuilder(this,a, R.styleable.CustomLinearLayout);
        setBackground(cornerBackground.buildDrawable());
        // A TypedArray must not be read after recycle, so this comes only after the builder and
        // the first background are built.
        a.recycle();

        installTextWatcher();
    }

    public void setCorners(int corners){
        cornerBackground.setCorners(corners);
        refreshBackground();
    }

    public void setStrokeWith(int strokeWidth){
        cornerBackground.setStrokeWith(strokeWidth);
        refreshBackground();
    }

    public void setStrokeColor(int color){
        cornerBackground.setStrokeColor(color);
        refreshBackground();
    }

    public void setSolidColor(int color){
        cornerBackground.setSolidColor(color);
        refreshBackground();
    }

    public void setPressSolidColor(int color){
        cornerBackground.setPressSolidColor(color);
        refreshBackground();
    }

    public void setCornerRadii(String corner){
        cornerBackground.setCornerRadii(corner);
        refreshBackground();
    }

    /**
     * Each setter builds a whole new background, so changing several properties rebuilds it once
     * per call.
     */
    private void refreshBackground(){
        setBackground(cornerBackground.buildDrawable());
    }
}
