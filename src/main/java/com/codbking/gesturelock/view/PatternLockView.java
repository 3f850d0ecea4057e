/*
 * Draws a three-by-three grid of dots and records the order in which one finger drag touches them.
 * onTouchEvent builds the pattern list from each touch point through dotAt and addDotAt. onDraw
 * paints lines between successive dots, a line from the last dot to the finger while drawing, and
 * every dot coloured by whether it is in the list. A down event always starts a new pattern, so
 * clearPattern is only needed to wipe a finished one. Listener calls receive copies of the list,
 * so changing them leaves the view's pattern alone.
 */
package com.codbking.gesturelock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.codbking.gesturelock.view.listener.PatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock: the finger links dots; the listener hears the start, each dot added, the
 * pattern when the finger lifts, and the clearing.
 */
public class PatternLockView extends View {

    /** One dot of the grid; id = row * 3 + column. */
    public static class Dot {
        /**
         * Row and column each run 0 to 2, since dotAt and onDraw only create dots inside that
         * range.
         */
        private final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * The id is the dot's position read row by row, 0 to 8; row 2, column 1 gives 7.
         */
        public int getId() {
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return String.valueOf(getId());
        }
    }

    /**
     * Dots in the order they were reached; contains keeps each id in it at most once.
     */
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    /**
     * Last touch position, kept for the line onDraw draws from the last dot to the finger.
     */
    private float fingerX, fingerY;
    private boolean drawing;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xff2a7de1);
        linePaint.setStrokeWidth(8);
    }

    public void setPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** Removes the drawn pattern. */
    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        if (listener != null) {
            listener.onCleared();
        }
    }

    /**
     * Side of one grid cell: the smaller padded dimension split in three, so the grid stays
     * square; a 300 by 360 view without padding gives 100.
     */
    private float cell() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cell() * (row + 0.5f);
    }

    /** The dot under the point (within a third of a cell of its centre), or null. */
    private Dot dotAt(float x, float y) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // The hit circle has a radius of a third of a cell, about 33 px for a 100 px cell,
                // so points between dots select nothing.
                if (Math.hypot(x - centerX(c), y - centerY(r)) < cell() / 3f) {
                    return new Dot(r, c);
                }
            }
        }
        return null;
    }

    /**
     * Compares ids because dotAt returns a fresh Dot each time and Dot does not override equals.
     */
    private boolean contains(Dot dot) {
        for (Dot d : pattern) {
            if (d.getId() == dot.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                if (listener != null) {
                    listener.onStarted();
                }
                addDotAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                addDotAt(fingerX, fingerY);
                drawing = false;
                // A lift away from every dot still reports the pattern gathered so far; a touch
                // that hit no dot reports nothing.
                if (listener != null && !pattern.isEmpty()) {
                    listener.onDetected(new ArrayList<>(pattern));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Only a dot under a sampled touch point is added, so a quick drag can pass over a dot without
     * adding it; revisited dots are ignored.
     */
    private void addDotAt(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot != null && !contains(dot)) {
            pattern.add(dot);
            if (listener != null) {
                listener.onCellAdded(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are drawn with a radius of an eighth of a cell, 12.5 px for a 100 px cell.
        float radius = cell() / 8f;
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                dotPaint.setColor(contains(new Dot(r, c)) ? 0xff2a7de1 : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), radius, dotPaint);
            }
        }
    }
}
