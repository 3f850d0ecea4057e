/*
 * Draws text itself, one character at a time, so every wrapped line except a paragraph's last is
 * stretched to fill the content width, and last lines are placed left, centre or right. When the
 * text has changed, onLayout wraps it into lines, then measures an ordinary TextView with the same
 * text to get a per-line height. It enlarges the bottom padding so the extra wrapped lines fit,
 * and onDraw uses those lines and spacing values. setText marks the layout stale, and setPadding
 * keeps the caller's bottom padding apart from the added height.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;

public class AlignTextView extends AppCompatTextView {

    public enum Alignment {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    private int width;
    private float extraLineSpacing = 0;

    private List<String> lines = new ArrayList<>();
    /**
     * Holds the index of each paragraph's last line; onDraw skips stretching for these and applies
     * the alignment instead.
     */
    private List<Integer> justifiedLineIndices = new ArrayList<>();
    private Alignment alignment = Alignment.ALIGN_LEFT;
    /**
     * Set by setText and cleared after onLayout rewraps, so wrapping and padding are recomputed
     * only when the text changes.
     */
    private boolean layoutDirty = true;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private float lineHeightRatio;
    private int textHeight = 0;
    private int lineCount = 0;
    private int bottomPadding = 0;
    /**
     * bottomPadding is the caller's own bottom padding. This flag lets onLayout add height on top
     * of it without setPadding recording the enlarged value as the new base.
     */
    private boolean ignoreNextPadding = false;

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);

        // Read from the view's raw attribute set with a default of 1, so only a multiplier written
        // directly on the view is used.
        lineSpacingMultiplier =
                attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "lineSpacingMultiplier", 1.0f);
        lineSpacingExtra = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.lineSpacingExtra})
                .getDimensionPixelSize(0, 0);
        bottomPadding = getPaddingBottom();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // Maps the custom align attribute: 1 is centre, 2 is right, and 0 or any other value is
        // left.
        switch (a.getInt(R.styleable.AlignTextView_align, 0)) {
            case 1:
                alignment = Alignment.ALIGN_CENTER;
                break;
            case 2:
                alignment = Alignment.ALIGN_RIGHT;
                break;
            case 0:
            default:
                alignment = Alignment.ALIGN_LEFT;
                break;
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutDirty) {
            width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String text = getText().toString();
            TextPaint paint = getPaint();
            lines.clear();
            justifiedLineIndices.clear();
            // Each newline-separated paragraph is wrapped on its own, so a line never crosses a
            // paragraph break.
            String[] strings = text.split("\\n");
            for (String s : strings) {
                wrapParagraph(paint, s);
            }
            measureTextLayout(text, paint.getTextSize(),
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight());// 新建一个TextView计算文字理想情况下的行数和所需得到高度，
            // 结合设置的LineSpacing计算这里添加几行。
            lineHeightRatio = textHeight * 1.0f / lineCount;
            // Example: if the plain TextView reports 120 px for 3 lines, each line is 40 px. With
            // multiplier 1.2 and extra 0 the added spacing is 8 px. If wrapping here produced 4
            // lines, 1 × (40 + 8) = 48 px is added to the bottom padding.
            extraLineSpacing = lineHeightRatio * (lineSpacingMultiplier - 1) + lineSpacingExtra;
            // extraLineSpacing: 代表额外的行间距，包括系数*行高的值和行间距extra的值
            int lineNeeds = (int) ((lines.size() - lineCount) * (lineHeightRatio + extraLineSpacing));// 这里得到的是需要在底部多添加的高度
            // Set just before setPadding so that call leaves bottomPadding alone, keeping it as
            // the base for the next relayout.
            ignoreNextPadding = true;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding + lineNeeds);
            layoutDirty = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        width = getMeasuredWidth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Starts from the text size minus the font's extra top and bottom margins. Unless that
        // gravity bit is set, the baseline moves halfway toward the per-line height.
        float baseline = getTextSize() - ((fm.bottom - fm.descent) + (fm.ascent - fm.top));
        if ((getGravity() & 0x1000) == 0) {
            // 按行高调整基线
            baseline += (lineHeightRatio - baseline) / 2;
        }
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        width = width - paddingLeft - paddingRight;
        for (int i = 0; i < lines.size(); i++) {
            float y = baseline + i * lineHeightRatio;
            String line = lines.get(i);
            float x = paddingLeft;
            // Spreads the spare width over the gaps between characters. Example: content width 300
            // and a line measuring 280 with 11 characters, so each of the 10 gaps widens by 2 px.
            float inc = (width - paint.measureText(line)) / (line.length() - 1);
            if (justifiedLineIndices.contains(i)) {
                inc = 0;
                if (alignment == Alignment.ALIGN_CENTER) {
                    x = paddingLeft + ((width - paint.measureText(line)) / 2);
                } else if (alignment == Alignment.ALIGN_RIGHT) {
                    x = paddingLeft + ((width - paint.measureText(line)));
                }
            }
            for (int j = 0; j < line.length(); j++) {
                // Each character is drawn at the width of the text before it plus j gaps. Each
                // line moves down by the line height plus the extra spacing.
                canvas.drawText(line.substring(j, j + 1), x + paint.measureText(line.substring(0, j)) + j * inc,
                        paddingTop + y + extraLineSpacing * i, paint);
            }
        }
    }

    public void setAlign(Alignment align) {
        alignment = align;
        invalidate();
    }

    /**
     * Wraps one paragraph to the content width, appending to lines and recording the paragraph's
     * last line. An empty paragraph becomes a single newline line.
     */
    private void wrapParagraph(Paint paint, String text) {// 这里是最主要的部分，功能就是根据宽度，将text切成一行一行
        if (text.length() == 0) {
            lines.add("\n");
            return;
        }

        // count estimates how many wide characters fit; for example, width 300 and a 30 px
        // character give 10. Each line is seeded with about count characters, then extended one
        // character at a time until the next would exceed width.
        int count = (int) (width / paint.measureText("中"));
        int start = 0, end = 0;
        end = start + count + 1;
        end = Math.min(end, text.length());
        StringBuilder line = new StringBuilder(text.substring(start, end));

        for (; end < text.length(); end++) {
            if (paint.measureText(text.substring(start, end + 1)) > width) {
                lines.add(line.toString());
                line = new StringBuilder();
                // Once no more than count characters remain, they are emitted as the last line and
                // the loop stops.
                if (text.length() - end <= count) {
                    // 到末尾了
                    lines.add(text.substring(end));
                    break;
                }
                line.append(text.substring(end, end + count));
                start = end;
                // With the loop's increment, the next check measures from the new start through
                // count + 1 characters.
                end = end + count - 1;
            } else {
                line.append(text.charAt(end));
            }
        }

        if (line.length() > 0) {
            lines.add(line.toString());
        }

        // Records the paragraph's final line, which onDraw draws unstretched.
        justifiedLineIndices.add(lines.size() - 1);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        layoutDirty = true;
        super.setText(text, type);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Any outside call updates the remembered bottom padding; only the one call flagged by
        // onLayout is skipped.
        if (!ignoreNextPadding) {
            bottomPadding = bottom;
        }
        ignoreNextPadding = false;
        super.setPadding(left, top, right, bottom);
    }

    /**
     * @param text  原文字
     * @param size  textSize
     * @param width view宽度
     */
    private void measureTextLayout(String text, float size, int width) {
        // A throwaway plain TextView with the same text, pixel size and exact width supplies the
        // standard line count and height that onLayout compares against.
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lineCount = textView.getLineCount();
        textHeight = textView.getMeasuredHeight();
    }
}
