/*
 * A note editor that saves its text against the server id passed in the launch intent. The text is
 * capped at 200 characters, and the title bar's right button is enabled only while the text is
 * non-empty. Pressing that button submits the note. On success the screen shows the server's
 * message, posts its own simple class name on the default EventBus and closes. On an ApiException
 * it shows the error in a dialog.
 */
package www.cfzq.com.android_ljj.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientMarketingService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 摘要
 */
public class AbstractActivity extends BaseActivity implements TextWatcher {


    /**
     * Set by ButterKnife.bind in onCreate from the matching layout ids, and null before that call.
     */
    @BindView(R.id.noteEt)
    EditText mNoteEt;
    @BindView(R.id.countTv)
    TextView mCountTv;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract);
        // Must run after setContentView so the views exist, and before initView and setListeners,
        // which both use the bound fields.
        ButterKnife.bind(this);
        initView();
        setListeners();
    }

    private void setListeners() {
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                // The button is enabled only while the note has text (see afterTextChanged), so an
                // empty note cannot be submitted this way.
                submitNote();
            }
        });
    }

    private void submitNote() {
        String message = mNoteEt.getText().toString();
        // The server id is the "serverId" extra set by either start method. The message is sent
        // exactly as typed, without trimming.
        ServiceFactory.createServiceWithDialog(this, "加载中...", ClientMarketingService.class).saveTelContent(getIntent().getStringExtra("serverId"), message)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        ToastUtils.show(AbstractActivity.this, httpBean.getErrmsg());
                        // Posts the String "AbstractActivity", so any subscriber registered for
                        // String events on the default bus can react to the saved note before this
                        // screen closes.
                        EventBus.getDefault().post(AbstractActivity.class.getSimpleName());
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only ApiException failures are shown to the user. Any other error leaves
                        // the screen open with no message.
                        if (throwable instanceof ApiException) {
                            SingleDialog.showMessage(AbstractActivity.this, throwable.getMessage());
                        }
                    }
                });
    }

    public static void start(Context context, String serverId) {
        Intent intent = new Intent(context, AbstractActivity.class);
        intent.putExtra("serverId", serverId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, but also pre-fills the note through the "message" extra.
     */
    public static void start(Context context, String serverId, String message) {
        Intent intent = new Intent(context, AbstractActivity.class);
        intent.putExtra("serverId", serverId);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    private void initView() {
        // Starts disabled. The listener is attached before setText, so a pre-filled message runs
        // afterTextChanged, which sets the counter and enables the button. With no extra, the text
        // stays empty and the button stays off.
        mTitlebar.setRightIconTextViewEnable(false);
        mNoteEt.addTextChangedListener(this);
        mNoteEt.setText(getIntent().getStringExtra("message"));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trims anything past 200 characters. Pasting 250 characters deletes positions 200 to 250.
        // That delete triggers this method again, which then sees length 200 and does not trim
        // further.
        if (editable.length() > 200) {
            editable.delete(200, editable.length());
        }
        // Shows the current length against the cap, for example "37/200".
        mCountTv.setText(editable.length() + "/200");
        mTitlebar.setRightIconTextViewEnable(editable.length() > 0);
    }
}
