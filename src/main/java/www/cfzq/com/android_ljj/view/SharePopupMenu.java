/*
 * Builds a popup menu dialog that lists strings in one of two looks: RED keeps the field defaults,
 * while LIGHT swaps in a light palette and wraps the list in an elevated CardView. Style, colors
 * and data are read when onCreate builds the content on the first show, so they should be set
 * before that; later setData calls go straight to the adapter. Placement is done either by one of
 * the showAsDropDown variants, which show first and then rewrite the window attributes, or by
 * showAnchoredAt, whose anchor updateAnchorPosition reads from onCreate. Item clicks close the
 * menu and are passed to the registered listener.
 */
package www.cfzq.com.android_ljj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;

public class SharePopupMenu extends Dialog implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Current look; the colors below are ARGB values for RED and are replaced by setStyle(LIGHT)
     * or the color setters.
     */
    private Style style = Style.RED;
    private int backgroundColor = 0xe6fb4343;
    private int lineColor = 0xe6c82127;
    private int selectorPressedColor = 0xffc82127;
    private int selectorNormalColor = 0x00000000;
    private int textColor = 0xffffffff;
    /**
     * When null, a long press closes the menu instead of being passed on.
     */
    private AdapterView.OnItemLongClickListener longClickListener;
    private MaxListView listView;
    private StringAdapter adapter;
    private Context context;
    private View contentView;
    /**
     * Held so that data set before onCreate can be handed to the adapter when it is created.
     */
    private List<String> items;
    /**
     * Set only by showAnchoredAt; while null, updateAnchorPosition leaves the window position
     * alone.
     */
    private View anchorView;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public SharePopupMenu(Context context) {
        super(context, R.style.MyDialog);
        this.context=context;


    }

    public SharePopupMenu(@NonNull Context context, Style style) {
        super(context, R.style.MyDialog);
        // setStyle runs inside the constructor, so LIGHT colors are in place before any colors a
        // caller sets afterwards.
        setStyle(style);
        this.context=context;

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the listener is notified.
        dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A set long-click listener decides the result alone, and the menu stays open.
        if(longClickListener != null)
            return longClickListener.onItemLongClick(parent, view, position, id);

        dismiss();
        return false;
    }


    public void setData(String... data) {
        // Kept for onCreate; if the adapter already exists, the new items go straight to it.
        items = Arrays.asList(data);
        if (adapter != null)
            adapter.setItems(data);

    }

    public void setData(List<String> data) {
        this.items = data;
        if (adapter != null)
            adapter.setData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView starts as the bare list; for LIGHT it becomes the CardView holding the list,
        // and whichever it is becomes the dialog content.
        listView = new MaxListView(getContext());
        CardView cardView = new CardView(context);
        contentView = listView;
        FrameLayout.LayoutParams lp = null;
        if (style == Style.LIGHT){
            cardView.addView(listView);
            cardView.setCardElevation(UiUtils.px(5));
            cardView.setMaxCardElevation(UiUtils.px(10));
            cardView.setCardBackgroundColor(0xffffffff);
            cardView.setUseCompatPadding(true);
            contentView = cardView;

            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // LIGHT passes a larger value to setListViewHeight (303 through UiUtils.px) than RED
            // does (252).
            listView.setListViewHeight(UiUtils.px(303));
        }else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            listView.setListViewHeight(UiUtils.px(252));
        }
        listView.setLayoutParams(lp);
        setContentView(contentView);
        initView();
        // Runs last, so the window already has content; it does nothing unless showAnchoredAt
        // supplied an anchor.
        updateAnchorPosition();
    }

    public void setStyle(Style style) {
        this.style = style;
        switch (style){
            // RED changes no colors, so the current values stay in use: the field defaults unless
            // something changed them.
            case RED:
                break;
            case LIGHT:
                setColorsAndTextColor(0xffffffff, 0xffe3e3e3, 0xfff6f8ff, 0xffffffff,
                        Color.parseColor("#333333"));
                break;
        }
    }

    public void setColors(int backgroundColor, int lineColor,
                          int selectorPressedColor,
                          int selectorNormalColor){
        this.backgroundColor = backgroundColor;
        this.lineColor = lineColor;
        this.selectorPressedColor = selectorPressedColor;
        this.selectorNormalColor = selectorNormalColor;
    }

    public void setColorsAndTextColor(int backgroundColor, int lineColor,
                          int selectorPressedColor,
                          int selectorNormalColor, int textColor){
        setColors(backgroundColor, lineColor, selectorPressedColor,
                selectorNormalColor);
        this.textColor = textColor;
    }

    private void initView() {
        tuneScrollBar();

        listView.setScrollBarFadeDuration(0);
        listView.setBackgroundColor(backgroundColor);
        listView.setDivider(new ColorDrawable(lineColor));  //设置分割线颜色

        listView.setDividerHeight(1); //设置分隔条的高度

        // Built from the stored colors when the view is created, so color setters called after the
        // first show do not reach the list.
        listView.setSelector(createSelector(selectorPressedColor, selectorNormalColor));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // items is still null here if setData was never called before the first show.
        adapter = new StringAdapter(items);
        listView.setAdapter(adapter);
        // Touches outside the window cancel the dialog.
        setCanceledOnTouchOutside(true);
    }


    private void tuneScrollBar() {
        try {
            // Reaches View's private scroll cache by reflection, then its scrollBar object, and
            // calls its hidden setters for the thumb and track drawables. If a field or method is
            // absent, or the cache is null so getClass throws, the exception is caught and
            // printed, and the list keeps its default scrollbar.
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            Object scrollCache = f.get(listView);

            // Get the scrollBar field
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache); //找到ScrollBar对象

            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);  //设置拖动条的样式

            Method method2 = scrollBar.getClass().getDeclaredMethod("setVerticalTrackDrawable", Drawable.class);
            method2.setAccessible(true); //设置非拖动条的样式

            method2.invoke(scrollBar, getContext().getResources().getDrawable(R.drawable.scrollbar_little)); //非拖动区域的样式
            method.invoke(scrollBar, getContext().getResources().getDrawable(R.drawable.scrollbar_lager)); //拖动区域的样式

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Drawable createSelector(int pressedColor, int normalColor) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        stateDrawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return stateDrawable;
    }

    public void showAsDropDown(View textView) {
        // show() runs first so that the window exists and onCreate has built the list before the
        // attributes change.
        show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = UiUtils.px(150);
        // With RIGHT gravity, x is an offset in from the right edge; y comes from
        // textView.getBottom(), the view's bottom inside its parent.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        if(style == Style.LIGHT) {
            // LIGHT lifts the menu by 15 and sits 3 from the right, where RED sits 13 from the
            // right, all through UiUtils.px.
            lp.y = textView.getBottom() - UiUtils.px(15);
            lp.x = UiUtils.px(3);
        }else {
            lp.y = textView.getBottom();
            lp.x = UiUtils.px(13);
        }
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.PushAnimStyle);
    }

    public void showAsDropDownNarrow(View textView) {
        show();

        // Removes the one-pixel divider set in initView; this needs show() first, because listView
        // is only created in onCreate.
        listView.setDividerHeight(0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = UiUtils.px(100);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.y = textView.getBottom();
        lp.x = 0;
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.PushAnimStyle);
    }

    public void showAsDropDownWithWidth(View textView, int width) {
        show();

        listView.setDividerHeight(0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width argument goes through UiUtils.px, like the fixed widths of the other variants.
        lp.width = UiUtils.px(width);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.y = textView.getBottom();
        lp.x = 0;
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.PushAnimStyle);
    }

    public void showAsDropDownLeft(View textView) {
        show();

        int[] xy = new int[2];
        textView.getLocationOnScreen(xy);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = UiUtils.px(150);
        Log.i("MenuListDialog", "showAsDropDownLeft: hight: " + lp.height);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // This variant uses the view's screen position minus the status bar height. Example: view
        // top at 300, height 80, status bar 60 gives y = 320. No window animation is set on this
        // path.
        lp.y = xy[1] + textView.getHeight() - DisplayUtil.getStatusHeight(getContext());
        lp.x = UiUtils.px(13);
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Anchors the popup menu to the given view.
     * @param anchor The view which the popup menu will anchor to.
     */
    public void showAnchoredAt(View anchor)
    {
        // The anchor must be stored before show(), because updateAnchorPosition reads it from
        // onCreate, which Dialog runs only on the first show.
        anchorView = anchor;
        show();
    }

    /**
     * Adjusts the popup menu position.
     */
    private void updateAnchorPosition()
    {
        if (anchorView == null) {
            return;
        }
        int[] xy = new int[2];
        anchorView.getLocationInWindow(xy);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same offsets as showAsDropDown, but y comes from the anchor's position in its window:
        // top 100, height 120 and status bar 60 give 160 for RED, and 15 less through UiUtils.px
        // for LIGHT.
        if(style == Style.LIGHT) {
            lp.x = UiUtils.px(3);
            lp.y = xy[1] + anchorView.getHeight() - DisplayUtil.getStatusHeight(getContext()) - UiUtils.px(15);
        }else {
            lp.y = xy[1] + anchorView.getHeight() - DisplayUtil.getStatusHeight(getContext());
            lp.x = UiUtils.px(13);
        }
        lp.width = UiUtils.px(150);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;

        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.PushAnimStyle);
        Log.d("MenuListDialog", "showAsDown() called with: anchor = [" + xy[1]  + "], anchor.getHeight() = [" + anchorView.getHeight() + "]statusHight: "+ DisplayUtil.getStatusHeight(getContext()));
    }

    public enum Style {
        LIGHT, RED
    }

    private class StringAdapter extends BaseListAdapter<String> {

        public StringAdapter(List<String> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                TextView testView = new TextView(parent.getContext());
                convertView = testView;

                // Each new row gets a fixed height of 50 through UiUtils.px; LIGHT centres smaller
                // text, while RED only centres larger text vertically.
                testView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.px(50)));

                if(style == Style.LIGHT) {
                    testView.setGravity(Gravity.CENTER);
                    testView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.px(14));
                }
                else {
                    testView.setGravity(Gravity.CENTER_VERTICAL);
                    testView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.px(18));
                }
                testView.setPadding(UiUtils.px(18),0 , UiUtils.px(18), 0);
                // textColor is read only when a row is created, so reused rows keep the color they
                // were built with.
                testView.setMaxEms(1);
                testView.setEllipsize(TextUtils.TruncateAt.END);
                testView.setTextColor(textColor);
            }
            ((TextView)convertView).setText((CharSequence) getItem(position));
            return convertView;
        }
    }
}
