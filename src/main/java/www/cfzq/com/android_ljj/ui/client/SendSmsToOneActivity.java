/*
 * Sends one SMS to a single client passed in the launching Intent. onCreate reads the client back,
 * shows its name, and keeps the title bar's right button disabled until the message box holds
 * non-blank text. Pressing that button sends the trimmed text through MarketingApi behind a
 * progress dialog. Success shows a toast and closes the screen. Failure shows the error message in
 * a dialog and leaves the screen open.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MarketingApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 给一个客户发短信: 输入内容, 标题栏右侧按钮发送
 */
public class SendSmsToOneActivity extends BaseActivity {
    /**
     * Read from the Intent in onCreate; its id is sent with the message and its name is shown at
     * the top.
     */
    private ClientBean client;
    private EditText msgEt;
    private TitleBar titleBar;

    /**
     * The extra key "client" must match the key onCreate reads, or the screen gets no client.
     */
    public static void start(Context context, ClientBean client) {
        Intent intent = new Intent(context, SendSmsToOneActivity.class);
        intent.putExtra("client", client);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms_to_one);
        client = (ClientBean) getIntent().getSerializableExtra("client");
        titleBar = findViewById(R.id.titlebar);
        msgEt = findViewById(R.id.msgEt);
        ((TextView) findViewById(R.id.clientNameTv)).setText(client.getClientName());
        // Starts disabled because the box is empty; the text watcher below is the only thing that
        // enables it again.
        titleBar.setRightIconTextViewEnable(false);
        msgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so typing only spaces leaves the button
                // disabled.
                titleBar.setRightIconTextViewEnable(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleBar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                send(msgEt.getText().toString().trim());
            }
        });
    }

    private void send(String content) {
        // A second guard behind the disabled button: for example "  " trims to "" and returns
        // before any request is made.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The operation name "sendBanthSMS" is passed as is, together with this one client's id
        // and the message text.
        ServiceFactory.createServiceWithDialog(this, "正在发送中...", MarketingApi.class)
                .sendMarketing("sendBanthSMS", client.getClientId(), content)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        ToastUtils.show(SendSmsToOneActivity.this, "短信发送成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The activity stays open, so the typed text is still there for another
                        // try.
                        SingleDialog.showMessage(SendSmsToOneActivity.this, throwable.getMessage());
                    }
                });
    }
}
