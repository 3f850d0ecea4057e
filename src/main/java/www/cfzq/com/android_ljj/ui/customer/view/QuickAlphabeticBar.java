/*
 * A vertical index strip that draws '#' and A to Z in equal bands and turns touches into letters.
 * While a finger is down or moving, the touched letter is shown in an optional overlay TextView,
 * looked up through an optional SectionIndexer to move an optional ListView, and passed to the
 * listener. On release, the overlay hides and the listener is told which letter was under the
 * finger. The highlighted letter is whatever was last set through setCurrentSelectChar, because
 * touches do not change it here.
 */
package www.cfzq.com.android_ljj.ui.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class QuickAlphabeticBar extends View {

    /**
     * Static, and getSelectCharacters returns this same array, so changing the returned array
     * changes the letters of every bar.
     */
    private static char[] ALPHABET = {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    private SectionIndexer sectionIndexer;
    private ListView listView;
    private TextView selectCharTv;
    /**
     * Compared against each letter in onDraw to choose the highlight paint; the default char value
     * matches no letter.
     */
    private char currentSelectChar;
    private QuickLetterListener listener;
    private Paint highlightPaint = new Paint();
    private Paint normalPaint;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setColor(getResources().getColor(R.color.text_blue));
        highlightPaint.setTextSize(UiUtils.px(12));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);

        normalPaint = new Paint();
        normalPaint.setColor(Color.argb(255, 101, 101, 101));
        normalPaint.setTextSize(UiUtils.px(12));
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        normalPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static char[] getSelectCharacters() {
        return ALPHABET;
    }

    public SectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    public ListView getQuickAlphabeticLv() {
        return listView;
    }

    public void setQuickAlphabeticLv(ListView quickAlphabeticLv) {
        this.listView = quickAlphabeticLv;
    }

    public TextView getSelectCharTv() {
        return selectCharTv;
    }

    public void setSelectCharTv(TextView selectCharTv) {
        this.selectCharTv = selectCharTv;
    }

    public char getCurrentSelectChar() {
        return currentSelectChar;
    }

    public void setCurrentSelectChar(char currentSelectChar) {
        this.currentSelectChar = currentSelectChar;
    }

    public QuickLetterListener getOnQuickAlphabeticBar() {
        return listener;
    }

    public void setOnQuickAlphabeticBar(QuickLetterListener l) {
        this.listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler's result is ignored; this view always reports the event as consumed, so
        // it keeps receiving the rest of the gesture.
        super.onTouchEvent(event);
        // Computed for every action, so ACTION_UP reports the letter under the release point,
        // which can differ from the last touched one.
        int selectIndex = indexAt(event);
        // Any action other than down, move and up changes nothing but is still consumed below.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Semi-transparent black backdrop while touching; ACTION_UP resets it to transparent.
            setBackgroundColor(Color.parseColor("#33000000"));
            if (selectCharTv != null) {
                selectCharTv.setVisibility(View.VISIBLE);
                selectCharTv.setText(String.valueOf(ALPHABET[selectIndex]));
            }
            if (sectionIndexer != null) {
                // The char widens to its code, so the indexer receives for example 65 for 'A' and
                // 35 for '#', not the array index.
                int position = sectionIndexer.getPositionForSection(ALPHABET[selectIndex]);
                // A negative position ends handling here, so neither the list nor the listener
                // hears of this letter, although the overlay has already been updated.
                if (position < 0) {
                    return true;
                }
                if (listView != null) {
                    listView.setSelection(position);
                }
            }
            if (listener != null) {
                listener.onLetterTouched(ALPHABET[selectIndex]);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (selectCharTv != null) {
                selectCharTv.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onLetterReleased(ALPHABET[selectIndex]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float widthCenter = getMeasuredWidth() / 2.0F;
        if (ALPHABET.length > 0) {
            // Divides as ints before widening, so bands are whole pixels; a height of 540 gives 20
            // per letter, and any remainder is left blank at the bottom.
            float sectionHeight = getMeasuredHeight() / ALPHABET.length;
            for (int i = 0; i < ALPHABET.length; i++) {
                // The y argument is the text baseline, placed at the bottom of each band: with
                // 20-pixel bands '#' sits on 20 and 'A' on 40.
                canvas.drawText(String.valueOf(ALPHABET[i]), widthCenter, sectionHeight * (i + 1), ALPHABET[i] == currentSelectChar ? highlightPaint : normalPaint);
            }
        }
        invalidate();
        super.onDraw(canvas);
    }

    /**
     * Maps the touch position to a letter index, clamped to the alphabet bounds.
     */
    private int indexAt(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        // The cast applies to getY alone, then both parts divide as ints; with a height of 540 the
        // bands are 20, so y 105 maps to 5, which is 'E'.
        int index = (int) event.getY() / (getMeasuredHeight() / ALPHABET.length);
        // A y of 560 gives 28, clamped to 26 ('Z'); a y of -25 gives -1, clamped to 0 ('#').
        if (index >= 0) {
            if (index >= ALPHABET.length) {
                index = ALPHABET.length - 1;
            }
        } else {
            index = 0;
        }
        return index;
    }

    /**
     * onLetterTouched runs on each down and move that passes the indexer check, and
     * onLetterReleased runs on up.
     */
    public interface QuickLetterListener {
        void onLetterTouched(char letterName);

        void onLetterReleased(char letterName);

    }

}
