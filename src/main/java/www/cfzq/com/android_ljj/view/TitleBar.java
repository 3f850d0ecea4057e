/*
 * Title bar widget that inflates its own layout with a back icon on the left and a middle area
 * showing either a plain title or a pull-down selector. The right area holds nothing, a text
 * button, a text button with a count badge, or a row of icons. The modes and texts are read from
 * XML attributes first, then init rebuilds the whole child hierarchy from them, so any change of
 * mode must run init again, and every cached child view is replaced. In selector mode the
 * pull-down dialog is created only once the bar is attached; picks flow back through setTitle and
 * the registered pick listener. Right-side clicks reach OnRightBtnClickListener together with the
 * button's position.
 */
package www.cfzq.com.android_ljj.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class TitleBar extends FrameLayout {
    private ImageView leftIconView;
    private TextView rightIconTextView;
    private ImageView selectIconView;
    private TextView selectTitleView;
    private LinearLayout rightLayout;
    private FrameLayout midLayout;
    private OnRightBtnClickListener rightBtnListener;
    private PullDownListDialog.OnPickListener selectTitleItemListener;
    private PullDownListDialog pullDownListDialog;
    private View.OnClickListener backClickListener;
    private RelativeLayout rootLayout;
    /**
     * Badge view of the ROUND_TEXT mode; it stays null in every other mode.
     */
    private TextView rightIconCountView;
    /**
     * Read only while icons are built, so a change takes effect on the next rebuild.
     */
    private boolean rightIconClickable = true;
    //根据不同的mode来切换
    private TitleMode titleMode = TitleMode.TITLE;
    public RightBtnMode rightBtnMode = RightBtnMode.NONE;
    private String title;
    private String selectItems;
    private String rightIconText = "";
    /**
     * Value returned by getTitle, set together with title on each setTitle call.
     */
    private String titler;
    /**
     * Kept so the badge text survives a rebuild of the right area.
     */
    private String rightIconCount = "";
    private boolean leftHidden = false;

    public ImageView getLeftTv() {
        return leftIconView;
    }

    /**
     * Created from code, all settings keep their field defaults: plain title mode, no right
     * button, visible back icon.
     */
    public TitleBar(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Attributes must be read before init, because init builds the views from them; a missing mode
     * attribute gives index 0, which is TITLE and NONE.
     */
    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = a.getString(R.styleable.TitleBar_titleText);
        titleMode = TitleMode.fromIndex(a.getInt(R.styleable.TitleBar_titleMode, 0));
        rightBtnMode = RightBtnMode.fromIndex(a.getInt(R.styleable.TitleBar_rightBtnMode, 0));
        rightIconText = a.getString(R.styleable.TitleBar_rightText);
        selectItems = a.getString(R.styleable.TitleBar_selectItems);
        leftHidden = a.getBoolean(R.styleable.TitleBar_leftHidden, false);
        a.recycle();
        init();
    }

    public void setOnSelectTitleItemClickListner(PullDownListDialog.OnPickListener listener) {
        selectTitleItemListener = listener;

    }

    public void setOnRightBtnclickListener(OnRightBtnClickListener onRightBtnClickListener) {
        rightBtnListener = onRightBtnClickListener;

    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    /**
     * Enabled shows white text, disabled greys it with right_btn_false; does nothing before a
     * right text view exists.
     */
    public void setRightIconTextViewEnable(boolean enable) {
        if (rightIconTextView != null) {
            if (enable) {
                rightIconTextView.setEnabled(enable);
                rightIconTextView.setTextColor(Color.WHITE);
            } else {
                rightIconTextView.setEnabled(enable);
                rightIconTextView.setTextColor(getResources().getColor(R.color.right_btn_false));
            }

        }
    }

    /**
     * Rebuilds all child views for the new mode. The dialog's triggers are bound again because the
     * selector title and icon views were just inflated anew, and the old binding points at the
     * discarded ones.
     */
    public void setRightBtnMode(RightBtnMode rightBtnMode) {
        this.rightBtnMode = rightBtnMode;
        init();
        if (titleMode == TitleMode.SELECT && pullDownListDialog != null) {
            pullDownListDialog.bindTriggers(selectIconView, new View[]{selectTitleView, selectIconView});
        }
    }

    private void init() {
        initView();
        initLeftClickListener();

    }

    /**
     * Returns the context itself when it is an Activity, otherwise unwraps one ContextWrapper
     * level.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return (Activity) ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) getContext();
    }

    /**
     * The back icon first notifies the optional listener and then always finishes the host
     * activity, so the listener cannot stop the finish.
     */
    private void initLeftClickListener() {
        leftIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(backClickListener!=null){
                    backClickListener.onClick(view);
                }
                getActivity().finish();
            }
        });

    }

    /**
     * In TITLE mode the text goes to the first child of midLayout, the inflated title layout cast
     * to TextView; in SELECT mode it goes to the selector's title view.
     */
    public void setTitle(String title) {
        if (titleMode == TitleMode.TITLE) {
            TextView titleView = ((TextView) midLayout.getChildAt(0));
            titleView.setText(title);
        } else if (titleMode == TitleMode.SELECT) {
            selectTitleView.setText(title);
        }
        titler = title;
        this.title = title;
    }

    public String getTitle() {
        return titler;
    }

    /**
     * Discards the previous hierarchy and inflates a fresh root, so view references kept from an
     * earlier init go stale. A hidden left icon is INVISIBLE rather than GONE, so it keeps its
     * space.
     */
    private void initView() {
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, null);
        rightLayout = rootView.findViewById(R.id.rightLayout);
        rootLayout = rootView.findViewById(R.id.titlebarRoootView);
        midLayout = rootView.findViewById(R.id.midLayout);
        leftIconView = rootView.findViewById(R.id.leftTv);
        if (leftHidden) {
            leftIconView.setVisibility(INVISIBLE);
        } else {
            leftIconView.setVisibility(VISIBLE);
        }
        addView(rootView);
        initMidLayout();
        initRightLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The dialog needs the parent, which exists only once the bar is attached. The parent must be
     * a ViewGroup whose child at index 1 is also a ViewGroup.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (titleMode == TitleMode.SELECT) {
            // the pull-down list is shown in the parent's second child
            ViewGroup parentView = (ViewGroup) getParent();
            pullDownListDialog = new PullDownListDialog(getContext(), (ViewGroup) parentView.getChildAt(1));
            pullDownListDialog.bindTriggers(selectIconView, new View[]{selectTitleView, selectIconView});
            // A pick updates the visible title first, then forwards the item to the external
            // listener.
            pullDownListDialog.setItemListener(new PullDownListDialog.OnPickListener() {
                @Override
                public void onPick(Object item, int position, long id) {
                    setTitle(item.toString());
                    if(selectTitleItemListener!=null){
                        selectTitleItemListener.onPick(item, position, id);

                    }
                }
            });
            // Entries are separated by '|', escaped because split takes a regex. For "Day|Week"
            // the listener is told about "Day" at position 0 as the initial choice, but only if it
            // was registered before attachment.
            if (!TextUtils.isEmpty(selectItems)) {
                String[] split = selectItems.split("\\|");
                pullDownListDialog.setData(split);
                if(selectTitleItemListener!=null){
                    selectTitleItemListener.onPick(split[0], 0, 0);
                }
            }

        }
    }

    /**
     * Fills the freshly inflated midLayout for the current mode and pushes the stored title into
     * it.
     */
    private void initMidLayout() {
        switch (titleMode) {
            case TITLE:
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_title, null);
                midLayout.addView(layout);
                setTitle(title);
                break;
            case SELECT:
                ViewGroup selectViewLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_select, null);
                selectTitleView = selectViewLayout.findViewById(R.id.title_bar_select_title);
                selectIconView = selectViewLayout.findViewById(R.id.title_bar_select_iv);
                midLayout.addView(selectViewLayout);
                setTitle(title);
                break;
            default:
                break;
        }
    }


    /**
     * Reuses an existing first child as the text button, else inflates one whose clicks report
     * position 0. Either way it becomes rightIconTextView for later text and enable changes.
     */
    private void addRightText(ViewGroup parentView, int layoutId, String text) {
        TextView textView;
        if (parentView.getChildCount() == 0) {
            textView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, null);
            textView.setOnClickListener(new ItemClickListener(0));
            textView.setText(text);
            parentView.addView(textView);
        } else {
            textView = (TextView) parentView.getChildAt(0);
        }
        textView.setText(text);
        rightIconTextView = textView;

    }

    /**
     * Click handler bound to one right-side position; clicks are dropped while no right-button
     * listener is set.
     */
    private class ItemClickListener implements OnClickListener {
        private int positon;

        public ItemClickListener(int position) {
            positon = position;
        }

        @Override
        public void onClick(View view) {
            if (rightBtnListener != null) {
                rightBtnListener.onRightBtnClick(positon, view);

            }
        }
    }

    /**
     * Each '|'-separated name is looked up as a drawable resource of this package. Names are
     * walked from last to first while positions count up, so for "share|search" the search icon is
     * added first with position 0 and share second with position 1. A name that resolves to 0 is
     * skipped but still uses up a position.
     */
    private void addRightImages(ViewGroup parentView, String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            return;
        }
        String[] array = rightText.split("\\|");
        for (int i = array.length - 1, p = 0; i >= 0; i--, p++) {
            final String iconString = array[i];
            Log.d("TitleBar", "setImagesToParentView() called with: iconString = [" + iconString + "]");
            int id = getResources().getIdentifier(iconString, "drawable", getContext().getPackageName());
            if (id > 0) {
                ImageView view = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_right_image, null);
                view.setImageResource(id);
                view.setClickable(rightIconClickable);
                parentView.addView(view);
                view.setOnClickListener(new ItemClickListener(p));
            }

        }

    }

    /**
     * NONE makes the area INVISIBLE, keeping its space; the other modes fill it from
     * rightIconText, which in IMAGE mode holds the icon names.
     */
    private void initRightLayout() {
        rightLayout.removeAllViews();
        switch (rightBtnMode) {
            case NONE:
                rightLayout.setVisibility(INVISIBLE);
                break;
            case TEXT:
                addRightText(rightLayout, R.layout.view_title_bar_right_text, rightIconText);
                break;
            case ROUND_TEXT:
                addRightTagText(rightLayout, R.layout.view_title_bar_right_round_text, rightIconText);

                break;
            case IMAGE:
                addRightImages(rightLayout, rightIconText);
                break;
            default:
                break;
        }
    }

    /**
     * A true flag disables the layout and greys its text; false enables it with white text. The
     * badge's empty state drives it, so an empty count disables the button.
     */
    private void changeLayoutState2(final View layoutView, TextView textView, boolean isEnable) {
        Log.d("TitleBar", "changeLayoutState() called with: layoutView = [" + layoutView + "], textView = [" + textView + "], isEnable = [" + isEnable + "]");
        layoutView.setEnabled(!isEnable);
        if (isEnable) {
            textView.setTextColor(getResources().getColor(R.color.right_btn_false));
        } else {
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds the text-with-badge button once and afterwards only refreshes it. The badge's
     * overflow callback shows the more icon, and its empty callback enables or disables the
     * button. Title and badge text are applied again on every call, and the badge becomes
     * rightIconCountView.
     */
    private void addRightTagText(LinearLayout parentView, int layoutId, String text) {
        final View layoutView;
        if (parentView.getChildAt(0) == null) {
            layoutView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            layoutView.setOnClickListener(new ItemClickListener(0));
            final ImageView moreIconView = layoutView.findViewById(R.id.moreIv);
            CircleTextView tagTv = layoutView.findViewById(R.id.tagTv);
            rightIconTextView = layoutView.findViewById(R.id.titleTv);
            tagTv.setOnTextCountChange(new CircleTextView.TextCountListener() {
                @Override
                public void onOverflow(boolean overflowState) {
                    UiUtils.setVisible(moreIconView, overflowState);
                }

                @Override
                public void onEmpty(boolean emptyState) {
                    changeLayoutState2(layoutView, rightIconTextView, emptyState);
                }
            });
            parentView.addView(layoutView);

        } else {
            layoutView = parentView.getChildAt(0);
        }
        CircleTextView tagTv = layoutView.findViewById(R.id.tagTv);
        rightIconTextView = layoutView.findViewById(R.id.titleTv);
        rightIconTextView.setText(text);
        tagTv.setText(rightIconCount);
        rightIconCountView = tagTv;

    }

    public void hideRightBtn() {
        UiUtils.setVisible(rightLayout, false);
    }

    /**
     * Stores the text for later rebuilds and shows it at once; requires TEXT or ROUND_TEXT mode,
     * since only they create rightIconTextView.
     */
    public void setRightIconText(String text) {
        rightIconText = text;
        rightIconTextView.setText(text);
    }

    /**
     * Stores the count for later rebuilds and shows it in the badge, which exists only in
     * ROUND_TEXT mode.
     */
    public void setRightIconTextCount(String text) {
        rightIconCount = text;
        rightIconCountView.setText(text);

    }

    /**
     * Affects only icons built afterwards, so call it before setRightBtnMode, which rebuilds them.
     */
    public void setRightIconClickable(boolean clickble) {
        rightIconClickable = clickble;
    }

    public void setRootViewBackground(int color) {
        rootLayout.setBackgroundColor(color);
    }

    private enum TitleMode {
        TITLE, SELECT;

        /**
         * Maps an XML int to the constant with that ordinal; anything out of range, such as 5,
         * falls back to TITLE.
         */
        public static TitleMode fromIndex(int i) {
            TitleMode[] values = values();
            for (TitleMode value : values) {
                if (value.ordinal() == i) {
                    return value;
                }

            }
            return TITLE;
        }
    }

    public enum RightBtnMode {
        NONE, TEXT, ROUND_TEXT, IMAGE;

        /**
         * Same ordinal mapping as TitleMode: 0 NONE, 1 TEXT, 2 ROUND_TEXT, 3 IMAGE, anything else
         * NONE.
         */
        public static RightBtnMode fromIndex(int i) {
            RightBtnMode[] values = values();
            for (RightBtnMode value : values) {
                if (value.ordinal() == i) {
                    return value;
                }

            }
            return NONE;
        }
    }

    /**
     * Position is 0 for text buttons and the right-to-left index for icons.
     */
    public interface OnRightBtnClickListener {
        void onRightBtnClick(int position, View view);
    }
}
