/*
 * A confirm/cancel dialog around one text field. Callers set the hint, title, input type and
 * maximum length before showing it, and onCreate applies them to the bound views, using the
 * inherited message as the starting text. A watcher trims input that goes past the limit. Pressing
 * either button dismisses the dialog, then calls the inherited sure or cancel listener, which can
 * read the entry through getText.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;

public class InputDialog extends BaseDialog {

    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Integer.MAX_VALUE leaves the text effectively unlimited until setLength is called.
     */
    private int length = Integer.MAX_VALUE;
    private String hint;
    private String title;

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    public InputDialog(@NonNull Context context, String message) {
        super(context, message);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_input);
        ButterKnife.bind(this);
        // Replacing an empty or null message with "" keeps setSelection below from reading the
        // length of null, and it puts the cursor after any preset text.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        mEditText.setText(message);
        mEditText.setSelection(message.length());
        mEditText.setHint(hint);
        // Zero means no type was set, so the layout's own input type is kept.
        if (inputType != 0) {
            mEditText.setInputType(inputType);
        }
        mTitle.setText(title);
        limitLength();
    }

    private void limitLength() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps only the first length characters: with length 5 and "abcdefg" pasted,
                // delete(5, 7) leaves "abcde". At exactly 5 characters the range is empty and
                // nothing is removed.
                if (editable.length() >= length) {
                    editable.delete(length, editable.length());
                }
            }
        });
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        // Dismissing comes before the listener call, but the field still holds its EditText, so
        // getText works inside the listener.
        dismiss();
        switch (view.getId()) {
            case R.id.sure:
                if (sureListener != null)
                    sureListener.onClick(view);
                break;
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    private int inputType;

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
