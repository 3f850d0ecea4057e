package www.cfzq.com.android_ljj.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * Vertical layout with a content TextView and a toggle TextView inflated into it. Text longer than
 * collapsedMaxLines collapses and expands with an animated height.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    // 动画持续时间
    private int animDuration;
    // 默认的最大行数
    private int collapsedMaxLines;
    // 是否折叠的状态
    private boolean mCollapsed;
    // 展开和折叠的drawable
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    //文字内容颜色
    private int contentTextColor;
    //文字内容大小
    private float contentTextSize;
    //展开合并文字大小
    private float collapseExpandTextSize;
    //展开合并文字颜色---图标颜色
    private int collapseExpandTextColor;
    //图标位置--只能是左右
    private int drawableGrarity;
    // Collapsed state per view position.
    private SparseBooleanArray collapsedStates;
    private int mPosition;
    protected AppCompatTextView contentTextView;
    protected AppCompatTextView toggleTextView;
    /**
     * Set by setText. The next measure pass while visible recomputes fullTextHeight and
     * collapsedHeight.
     */
    private boolean relayoutPending;
    /**
     * The height of this view in the collapsed state; the target height of the collapse
     * animation.
     */
    private int collapsedHeight;
    /**
     * The full height of the text after layout including padding. This may not be
     * the same height as {@link #collapsedHeight}, since it measures the TextView without
     * the line limit.
     */
    private int fullTextHeight;
    /**
     * The difference between the height of this view and the height of the contained
     * {@link TextView} in the collapsed state.
     */
    private int collapseOffset;
    private String expandText;
    private String collapseText;
    //展开合并按钮位置
    private int toggleGravity;
    // Listener for the expand/collapse state
    private ExpandStateListener expandStateListener;
    private boolean mAnimating;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Throws for HORIZONTAL; init() goes through this override as well.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView " +
                    "only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        collapsedStates = new SparseBooleanArray();
        mCollapsed = true;
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Without attributes, the defaults are 5 collapsed lines and a 200 ms animation.
        collapsedMaxLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 5);
        animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, 200);
        arrowUpDrawable = a.getDrawable(R.styleable.ExpandableTextView_arrowUpDrawable);
        arrowDownDrawable = a.getDrawable(R.styleable.ExpandableTextView_arrowDownDrawable);
        collapseText = a.getString(R.styleable.ExpandableTextView_collapseText);
        expandText = a.getString(R.styleable.ExpandableTextView_expandText);
        if (null == arrowUpDrawable) arrowUpDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_arrow_up);
        if (null == arrowDownDrawable) arrowDownDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_green_arrow_down);
        if (TextUtils.isEmpty(collapseText)) collapseText = getContext().getString(R.string.collapse);
        if (TextUtils.isEmpty(expandText)) expandText =  getContext().getString(R.string.expand);

        contentTextColor = a.getColor(R.styleable.ExpandableTextView_contentTextColor,
                ContextCompat.getColor(getContext(),R.color.gray));

        contentTextSize = a.getDimension(R.styleable.ExpandableTextView_contentTextSize,
                UiUtils.spToPx(getContext(),14));

        collapseExpandTextColor = a.getColor(R.styleable.ExpandableTextView_toggleTextColor,
                ContextCompat.getColor(getContext(),R.color.c1));

        collapseExpandTextSize = a.getDimension(R.styleable.ExpandableTextView_toggleTextSize,
                UiUtils.spToPx(getContext(),14));

        toggleGravity = a.getInt(R.styleable.ExpandableTextView_toggleGravity,Gravity.LEFT);
        drawableGrarity = a.getInt(R.styleable.ExpandableTextView_drawableGravity,Gravity.RIGHT);

        a.recycle();
        this.setOrientation(LinearLayout.VERTICAL);
        // enforces vertical orientation
        this.setVisibility(GONE);
        // GONE by default. Will become VISIBLE once non-empty text is set.
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation. Until then getText returns "".
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_collapse, this);
        contentTextView = this.findViewById(R.id.expandable_text);
        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
        contentTextView.setOnClickListener(this);

        toggleTextView = findViewById(R.id.expand_collapse);
        updateToggleText();
        toggleTextView.setOnClickListener(this);



        contentTextView.setTextColor(contentTextColor);
        contentTextView.getPaint().setTextSize(contentTextSize);

        toggleTextView.setTextColor(collapseExpandTextColor);
        toggleTextView.getPaint().setTextSize(collapseExpandTextSize);

        LayoutParams params  = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = toggleGravity;
        toggleTextView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The toggle is hidden when the text fits in collapsedMaxLines, so clicks do nothing then.
        if (toggleTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The state flips before the animation, so the toggle shows the target state at once. The
        // listener receives it only when the animation ends.
        mCollapsed = !mCollapsed;
        updateToggleText();
        // Preserve the state change so that the layout can respect it on re-layout.
        // The view can be reused by the adapter, so this allows us to preserve the collapsed
        // states across scrolling (since the position is the ListView position).
        if (null != collapsedStates) {
            collapsedStates.put(mPosition, mCollapsed);
        }
        // mark that an animation is running, so touch events are intercepted until it ends.
        mAnimating = true;
        ValueAnimator animator;
        if (mCollapsed) {
            animator = new ValueAnimator();
            animator = ValueAnimator.ofInt(getHeight(), collapsedHeight);
        } else {
            animator = new ValueAnimator();
            // This grows by the hidden part of the text. For example, 300 view, 200 content and
            // 500 full gives a target of 300 + 500 - 200 = 600.
            animator = ValueAnimator.ofInt(getHeight(), getHeight() + fullTextHeight -
                    contentTextView.getHeight());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // We animate the contentTextView's height to match the total height
                // of the content.
                contentTextView.setMaxHeight(value - collapseOffset);
                // requestLayout needs to be explicitly called since we're not passing
                // through any layout param changing methods (such as
                // LayoutParams.width/height changes that would automatically call
                // this for us).
                getLayoutParams().height = value;
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mAnimating = false;
                if (expandStateListener != null) {
                    expandStateListener.onExpandStateChanged(contentTextView, !mCollapsed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setDuration(animDuration);
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, every touch is taken by this layout and none reach the children.
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Two passes: first measure the text without a limit to count lines, then measure again
        // collapsed with the toggle visible.
        if (relayoutPending && getVisibility() != GONE) {
            relayoutPending = false;
            // The toggle is hidden and the line limit removed first, so the line count and height
            // reflect the full text.
            toggleTextView.setVisibility(GONE);
            contentTextView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Short text stays fully shown with the toggle hidden. The measurement from the first
            // pass stands.
            if (contentTextView.getLineCount() <= collapsedMaxLines){
                return;
            }

            fullTextHeight = measureTextHeight(contentTextView);

            if (mCollapsed){
                contentTextView.setMaxLines(collapsedMaxLines);
            }
            toggleTextView.setVisibility(VISIBLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (mCollapsed){
                // getHeight() is only valid after layout, so the offset is taken after posting.
                // The click animation reads it.
                contentTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        collapseOffset = getHeight() - contentTextView.getHeight();
                    }
                });

                collapsedHeight = getMeasuredHeight();
            }

        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static int measureTextHeight(TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line. For example, 8 lines of 40 px plus
        // 20 px of padding gives 340.
        return textView.getLayout().getLineTop(textView.getLineCount()) +
                (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    /**
     * Updates the drawables and text for the arrow toggle button.
     */
    private void updateToggleText() {
        // Any gravity other than LEFT puts the arrow on the right.
        if (Gravity.LEFT == drawableGrarity){//图标在左边
            toggleTextView.setCompoundDrawablesWithIntrinsicBounds(mCollapsed ? arrowDownDrawable :
                    arrowUpDrawable, null, null, null);
        }else {//默认右边 gravity == Gravity.RIGHT
            toggleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mCollapsed ? arrowDownDrawable :
                    arrowUpDrawable, null);
        }
        toggleTextView.setText(mCollapsed ? expandText : collapseText);
    }

    /**
     * Interface definition for a callback to be invoked when the text expand/collapse state
     * changes.
     */
    public static interface ExpandStateListener {

        /**
         * Called when the expand/collapse animation ends; isExpanded is true when the text
         * is expanded, otherwise false.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);

    }

    /**
     * Set a listener that receives callbacks when the expand/collapse
     *  state changes.
     */
    public void setOnExpandStateChangeListener(ExpandStateListener listener) {
        this.expandStateListener = listener;
    }

    /**
     * Sets the text for this ExpandableTextView and forces a re-layout of the
     * ExpandableTextView.
     */
    public void setText(CharSequence text) {
        relayoutPending = true;
        contentTextView.setText(text);
        // Empty or null text hides the view. A GONE view skips the relayout branch in onMeasure
        // until it is shown.
        this.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (getLayoutParams() != null) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    /**
     * Returns the text from this ExpandableTextView.
     */
    public CharSequence getText() {
        if (contentTextView == null) {
            return "";
        }
        return contentTextView.getText();
    }
}
