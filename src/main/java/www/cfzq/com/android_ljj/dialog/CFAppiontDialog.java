/*
 * Dialog that spreads one '|'-separated string across four text rows and closes through a sure
 * button. onCreate binds the views and records the four rows in textViews in fixed order, so
 * setTexts only has an effect after the dialog has been created; showWithText keeps that order by
 * showing before filling. The sure button dismisses, then calls the inherited sureListener if set.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.view.FixHightScollerView;

/**
 预约弹窗
 */

public class CFAppiontDialog extends BaseDialog {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.maxHightView)
    FixHightScollerView mMaxHightView;

    /**
     * Order here is the order parts of the split string are assigned: part 0 to text1, part 3 to
     * text4.
     */
    private List<TextView> textViews = new ArrayList<>();

    public static CFAppiontDialog showWithText(Context context, String ss) {
        CFAppiontDialog dialog = new CFAppiontDialog(context);
        // show triggers onCreate on first display, which fills textViews; calling setTexts earlier
        // would loop over an empty list and set nothing.
        dialog.show();
        dialog.setTexts(ss);
        return dialog;
    }

    public CFAppiontDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appion_single);
        ButterKnife.bind(this);
        textViews.add(mText1);
        textViews.add(mText2);
        textViews.add(mText3);
        textViews.add(mText4);
    }

    /**
     * 传入以|分隔的字符串，按顺序依次设置到各个TextView
     */
    public void setTexts(String text) {
        // A string with no '|' is ignored entirely, e.g. "only one" leaves all four rows
        // unchanged; null and empty are skipped too.
        if (!TextUtils.isEmpty(text) && text.contains("|")) {
            // The pipe is escaped because split takes a regex; trailing empty parts are dropped,
            // so "a|b|" yields two parts.
            String[] texts = text.split("\\|");
            for (int i = 0; i < textViews.size(); i++) {
                // With fewer than four parts texts[i] throws for the remaining rows; the catch
                // lets them keep their old text, e.g. "a|b" sets only text1 and text2. Parts
                // beyond the fourth are ignored.
                try {
                    textViews.get(i).setText(texts[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.sure)
    public void onClick() {
        // Closes the dialog before notifying the listener.
        dismiss();
        if (sureListener != null) {
            sureListener.onClick(mSure);
        }
    }
}
