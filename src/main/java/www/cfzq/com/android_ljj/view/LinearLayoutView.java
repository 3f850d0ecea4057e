/*
 * A vertical LinearLayout that reads its text size, text color, highlight color and arrow
 * drawables from XML attributes, with built-in defaults. It then adds three children of its own: a
 * white horizontal row, a 1 dp divider in the linecolor resource, and a FrameLayout container. The
 * row and the container are kept in fields.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class LinearLayoutView extends LinearLayout {

    private int downArrowRes, upArrowRes,highlightColor;
    private int mTextSize, mTextColor;

    private LinearLayout contentRow;
    private FrameLayout containerLayout;
    private float splitRatio = 0.5f;
    private int selectedIndex = -1;
    private FilterHelper helper;

    private int itemHeight;//条目的高度

    private AttributeSet mAttrs;



    /**
     * Only constructors that take an AttributeSet are declared. mAttrs is saved before init
     * because init reads the attributes from it.
     */
    public LinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        init(context);
    }
    public FilterHelper getHelper() {
        return helper;
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        setOrientation(VERTICAL);

        // The default size is pxToSp applied to 18. A llvTextSize attribute replaces it with a
        // pixel size.
        mTextSize = pxToSp(context, 18);
        mTextColor = Color.BLACK;
        highlightColor = getResources().getColor(R.color.yellow);
        downArrowRes = R.drawable.work_btn_downarrow;
        upArrowRes = R.drawable.corrowup_y;


        itemHeight = UiUtils.px( 40);


        // Reads the attributes written on this view in XML, falling back to the defaults above.
        TypedArray ta = context.obtainStyledAttributes(mAttrs, R.styleable.LinearLayoutView);
        mTextSize = ta.getDimensionPixelSize(R.styleable.LinearLayoutView_llvTextSize, mTextSize);
        mTextColor = ta.getColor(R.styleable.LinearLayoutView_llvTextColor, mTextColor);
        highlightColor = ta.getColor(R.styleable.LinearLayoutView_llvHighlightColor, highlightColor);
        downArrowRes = ta.getResourceId(R.styleable.LinearLayoutView_llvDownArrow, downArrowRes);
        upArrowRes = ta.getResourceId(R.styleable.LinearLayoutView_llvUpArrow, upArrowRes);

        ta.recycle();

        contentRow = new LinearLayout(context);
        contentRow.setOrientation(HORIZONTAL);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentRow.setBackgroundColor(Color.WHITE);
        contentRow.setLayoutParams(llp);
        // The explicit indices put the row first, the divider second and the container third.
        // Children declared in XML are added after construction, so they come after these three.
        addView(contentRow, 0);

        View line = new View(getContext());
        LinearLayout.LayoutParams lineParams=new LayoutParams(LayoutParams.MATCH_PARENT,dpToPx(1));
        line.setLayoutParams(lineParams);

        line.setBackgroundColor(getResources().getColor(R.color.linecolor));
        addView(line,1);

        containerLayout = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(flp);
        addView(containerLayout, 2);


    }

    public int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: a scaledDensity of 3 gives 18 / 3 + 0.5 = 6.5, which truncates to 6. Adding 0.5
        // rounds to the nearest whole number.
        return (int) (pxValue / scale + 0.5f);

    }
    public int dpToPx(float dpValue) {
        // Example: at density 3, 1 dp becomes 3.0, plus 0.5 gives 3.5, which truncates to 3 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,getResources().getDisplayMetrics())+0.5);


    }


}
