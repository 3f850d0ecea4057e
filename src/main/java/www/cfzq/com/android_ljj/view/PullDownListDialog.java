/*
 * Shows a full-width list dialog just below an anchor view, dims the rest of the screen, and
 * slides its content in from the top on show and out on dismiss. Taps on any bound trigger view,
 * or a touch down on the limit layout, go through togglePopup, which ignores input while an
 * animation runs. Dismissing only starts the slide-out; the window itself closes from the
 * animation listener once that ends, with the shared animating and expanded flags gating both
 * steps. bindTriggers must be called before the first show, because onCreate reads the anchor to
 * size and place the window.
 */
package www.cfzq.com.android_ljj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;

public class PullDownListDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Index of the last picked row, or -1 before any pick; the adapter marks the row at this index
     * as selected.
     */
    private int selectedPosition = -1;
    private OnPickListener itemListener;
    private ItemAdapter adapter;
    private String fieldName;
    private ListView listView;
    private FrameLayout limitLayout;
    private ViewGroup parentView;
    private View rootView;
    private Activity activity;
    private View anchorView;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * True from the start of a show or hide animation until its end; while true, toggles and
     * dismiss calls are ignored.
     */
    private boolean animating = false;
    /**
     * Whether the list should be open; read when an animation ends to decide whether to close the
     * window.
     */
    private boolean expanded = false;
    public ImageView arrowView;

    public PullDownListDialog(Context context, ViewGroup parentView) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
        this.parentView = parentView;
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_out_top);
        adapter = new ItemAdapter();
    }

    public void setItemListener(OnPickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Every view in the array toggles the dialog, but only the first places it, so the array must
     * hold at least one view.
     */
    public void bindTriggers(ImageView arrowView, View[] anchorView) {
        this.arrowView = arrowView;
        this.anchorView = anchorView[0];
        for(View anchor : anchorView) {
            anchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePopup();
                }
            });
        }
    }

    final void togglePopup() {
        if (animating) return;
        Log.d("PullDownListDialog", "showPop() called" + " isAnimal" + "=" + animating);
        if(isShowing())
            dismiss();
        else
            show();
    }


    public void setDataForField(String fieldName, String ... data) {
        this.fieldName = fieldName;
        adapter.setItems(data);
    }

    public void setData(String[] data) {
        setDataForField("", data);
    }

    @Override
    public void show() {
        // super.show() creates the window on first use, running onCreate, before the slide-in is
        // started on rootView.
        super.show();
        Log.d("PullDownListDialog","show() called");
        expanded = true;
        updateArrowImage();
    }

    @Override
    public void dismiss() {
        // The window is not closed here: expanded is cleared and the slide-out runs, and
        // ToggleAnimationListener calls the base dismiss once it ends.
        if(animating) return;
        expanded = false;
        updateArrowImage();
    }

    private void updateArrowImage() {
        Log.d("PullDownListDialog","changeState() called");
        if(arrowView != null) {
            if(expanded)
                arrowView.setImageResource(R.drawable.arrow32);
            else
                arrowView.setImageResource(R.drawable.arrow32);
        }
        if(expanded) {
            showAnimation.setAnimationListener(new ToggleAnimationListener());
            startAnimation(showAnimation);
        } else {
            hideAnimation.setAnimationListener(new ToggleAnimationListener());
            startAnimation(hideAnimation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_pull_down_list, null);

        setContentView(rootView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();


        // Window-level animations are turned off so that only the slide animation on rootView is
        // seen.
        getWindow().setWindowAnimations(0);

        ColorDrawable cd = new ColorDrawable(0x66000000);
        getWindow().setBackgroundDrawable(cd);

        lp.width = DisplayUtil.getScreenWidth(getContext());
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // anchorBottom is the anchor's bottom edge measured from below the status bar. Example:
        // anchor top at 200 on screen, height 100, status bar 60 gives 240.
        int anchorBottom = anchorLocation[1] + anchorView.getHeight() - DisplayUtil.getStatusHeight(getContext());
        // Fills from the anchor down to the screen bottom: with a 1920 screen in the example
        // above, 1920 - 240 - 60 = 1620, and 60 + 240 + 1620 = 1920.
        lp.height = DisplayUtil.getScreenHeight(getContext()) - anchorBottom - DisplayUtil.getStatusHeight(getContext());
        lp.gravity = Gravity.TOP;
        lp.y = anchorBottom;

        getWindow().setAttributes(lp);
        rootView.setPadding(0, 0, 0, 0);

        limitLayout = rootView.findViewById(R.id.limitLayout);
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        limitLayout.setLayoutParams(fp);

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        bindTouchListener();
    }

    private void bindTouchListener() {
        limitLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event toggles; returning false leaves the event unconsumed.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("PullDownListDialog", "onTouch() called with: " + "v = [" + v + "], event = [" + event + "]");
                    togglePopup();
                }
                return false;
            }
        });
    }

    public void startAnimation(Animation anim) {
        rootView.startAnimation(anim);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The slide-out starts first; selectedPosition is set afterwards, so the row shows as
        // selected the next time the list binds its views.
        dismiss();
        selectedPosition = position;
        if(itemListener != null) {
            itemListener.onPick(parent.getItemAtPosition(position), position, id);
        }
    }

    private class ToggleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            Log.d("PullDownListDialog","onAnimationStart() called with: " + "isAnimal = [" + animating + "]");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            Log.d("PullDownListDialog","onAnimationEnd() called with: " + "isAnimal = [" + animating + "]");
            // Only a finished hide animation closes the window; a finished show animation leaves
            // it open.
            if(!expanded) {
                PullDownListDialog.super.dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class ItemAdapter extends BaseListAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_lsit_item, null);
            }

            Object bean = getItem(position);

            TextView textView = ViewFinder.findViewCached(convertView, R.id.text);

            UiUtils.setTextFromField(textView, bean, fieldName);

            // Selected state is set on every bind, so reused rows lose the mark from their
            // previous position.
            textView.setSelected(position == selectedPosition);

            return convertView;
        }
    }


    public interface OnPickListener {
        void onPick(Object bean, int position, long id);
    }
}
