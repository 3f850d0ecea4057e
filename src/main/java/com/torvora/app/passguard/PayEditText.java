/*
 * A password entry widget that inflates a layout holding a text field and an eye checkbox. Every
 * edit to the field is mirrored into inputBuffer, and once the typed length reaches pwdNum (6 by
 * default) the text is handed to the registered OnInputFinishedListener. The checkbox switches the
 * field between masked and plain display through setSee.
 */
package com.torvora.app.passguard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvora.app.sjkh.R;

public class PayEditText extends FrameLayout {
    private Context context;
    private TextView passwordField;
    private StringBuilder inputBuffer;
    private OnInputFinishedListener finishListener;
    private CheckBox eyeToggle;
    private int pwdNum;
    private boolean finished = false;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before addTextListener, because it is initViews that assigns
     * passwordField and inputBuffer. Setting pwdNum after the listener is registered is harmless,
     * since the field is still empty at that point.
     */
    public PayEditText(Context context,
                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        addTextListener();
        pwdNum = 6;
        finished = false;
    }

    private void addTextListener() {
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole buffer is replaced on each edit rather than appended to, so deletions
                // and pastes are mirrored exactly.
                inputBuffer.replace(0, inputBuffer.length(), s.toString());
                checkComplete();
            }
        });
    }

    /**
     * Because the test is >=, this fires on every edit while the length is at or above pwdNum.
     * With pwdNum 6, typing the sixth character fires it, and typing a seventh fires it again. A
     * listener must be set before that point, since it is called without a null check.
     */
    private void checkComplete() {

        if (getText().length() >= pwdNum) {
            //输入完成
            finishListener.onFinished(getText());
        }
    }

    private void initViews() {
        View v = View.inflate(context, R.layout.crh_view_pay_edit, null);
        inputBuffer = new StringBuilder();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        passwordField = (TextView) v.findViewById(R.id.password);
        eyeToggle = (CheckBox) v.findViewById(R.id.iv_see);
        eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSee(isChecked);
            }
        });
    }


    public void setPwdNum(int pwdNum) {
        this.pwdNum = pwdNum;
    }

    public int getPwdNum() {
        return pwdNum;
    }

    /**
     * Returns null only before initViews has created the buffer; after that it returns the current
     * mirrored text.
     */
    public String getText() {
        return inputBuffer == null ? null : inputBuffer.toString();
    }

    /**
     * HideReturnsTransformationMethod shows the characters in plain text, while
     * PasswordTransformationMethod masks them. Calling setSee directly changes the drawable and
     * the masking but not the checkbox's checked state.
     */
    public void setSee(boolean see) {

        if (see) {
            eyeToggle.setBackgroundResource(R.drawable.crh_ic_eye_open);
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeToggle.setBackgroundResource(R.drawable.crh_ic_eye_close);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    /**
     * 密码输入完成监听接口
     */
    public interface OnInputFinishedListener {
        /**
         * 输入完成时执行
         *
         * @param pwd 输入的密码
         */
        void onFinished(String pwd);
    }

    /**
     * 设置密码输入完成监听
     *
     * @param l 密码输入完成监听接口的实现类对象
     */
    public void setOnInputFinishedListener(OnInputFinishedListener l) {
        this.finishListener = l;
    }
}
