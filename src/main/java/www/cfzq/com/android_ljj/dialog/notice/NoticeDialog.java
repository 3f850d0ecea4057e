/*
 * Pop-up that shows one to-do message in one of two layout families chosen by its contentType.
 * Tapping a picture layout opens the message target according to contentPageType, marks the
 * message read for some targets, then closes. Every show also broadcasts
 * action_update_message_list. The message must be set through setTodoMsg before show, because
 * initView reads it in onCreate and again after each show. The cancel area closes the dialog and
 * passes the click to the inherited cancelListener.
 */
package www.cfzq.com.android_ljj.dialog.notice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.util.ActivityRouter;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.ui.main.bean.ADviewBean;
import www.cfzq.com.android_ljj.webview.ShareWebViewActivity;

public class NoticeDialog extends BaseDialog {

    /**
     * Message being displayed. It is null until setTodoMsg is called, and initView dereferences it
     * without a check.
     */
    private TodoMsgBean todoMsg;
    private FrameLayout cancelLayout;

    public void setTodoMsg(TodoMsgBean todoMsg) {
        this.todoMsg = todoMsg;
    }

    public NoticeDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        initView();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // initView runs again after super.show so that a dialog reused with a new message redraws
        // it. On the first show, onCreate has already bound the views once.
        super.show();
        // This broadcast carries no extras, unlike the one MessageReadMarker sends with
        // push_msg_id.
        Intent intent = new Intent("action_update_message_list");
        APP.getInstance().sendBroadcast(intent);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.dialogTitler);

        TextView tvContent = findViewById(R.id.tvContent);

        cancelLayout = findViewById(R.id.cancelIv);




        TextView titleTv = findViewById(R.id.titleTv);



        LinearLayout textLinearLayout = findViewById(R.id.textLinearLayout);

        LinearLayout imageAndTextLinearLayout = findViewById(R.id.imageAndTextLinearLayout);
        ImageView imageAndTextIv = findViewById(R.id.imageAndTextIv);
        TextView imageAndTextTitler = findViewById(R.id.imageAndTextTitler);
        TextView imageAndTextContent = findViewById(R.id.imageAndTextContent);


        LinearLayout imageLinearLayout = findViewById(R.id.imageLinearLayout);
        ImageView imageIv = findViewById(R.id.imageIv);

        // For contentType "1", the text-only layout is used and the header falls back to the type
        // name when popupTitle is empty. No click listener is set here, so text messages never
        // jump.
        if ("1".equals(todoMsg.contentType)) {
            UiUtils.setVisible(textLinearLayout, true);
            UiUtils.setVisible(imageAndTextLinearLayout, false);
            UiUtils.setVisible(imageLinearLayout, false);
            title.setText(TextUtils.isEmpty(todoMsg.popupTitle) ? todoMsg.getTypeName() : todoMsg.popupTitle);
            titleTv.setText(todoMsg.getTitle());
            tvContent.setText(todoMsg.getContent());
        } else if ("2".equals(todoMsg.contentType)) {
            // For contentType "2", an empty popupTitle shows the picture alone. Otherwise the
            // image-and-text layout shows the title and hides its content text.
            if (TextUtils.isEmpty(todoMsg.popupTitle)) {
                UiUtils.setVisible(textLinearLayout, false);
                UiUtils.setVisible(imageAndTextLinearLayout, false);
                UiUtils.setVisible(imageLinearLayout, true);
                Glide.with(getContext()).load(todoMsg.popupThumbImage).into(imageIv);
                imageLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToContent();
                    }
                });
            } else {
                UiUtils.setVisible(textLinearLayout, false);
                UiUtils.setVisible(imageAndTextLinearLayout, true);
                UiUtils.setVisible(imageLinearLayout, false);
                imageAndTextTitler.setText(todoMsg.popupTitle);
                UiUtils.setVisible(imageAndTextContent, false);
                Glide.with(getContext()).load(todoMsg.popupThumbImage).into(imageAndTextIv);
                imageAndTextLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        jumpToContent();
                    }
                });
            }
        }
        // This listener is bound for every contentType, including values other than "1" and "2",
        // for which none of the three layouts is touched.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onCancelClick();
                                            }
                                        }
        );

    }


    @SuppressLint("CheckResult")
    private void jumpToContent() {
        String pageType = todoMsg.contentPageType;
        String content = todoMsg.getContent();

        // When either field is empty the method returns and the dialog stays open. Every other
        // path ends in dismiss, even when no page type matches or opening the target fails.
        if (TextUtils.isEmpty(pageType) || TextUtils.isEmpty(content)) {
            return;
        }

        if ("2".equals(pageType)) {
            // For pageType "2", the web view opens only for content longer than 8 characters that
            // starts with neither '{' nor '['. For example, a 9-character path passes while
            // "[1,2,3,4,5]" is rejected. This path does not mark the message read.
            if (!TextUtils.isEmpty(content) &&
                    !content.startsWith("{") &&
                    !content.startsWith("[") &&
                    content.length() > 8) {
                ShareWebViewActivity.start(getContext(), todoMsg);
            }
        } else if ("1".equals(pageType)) {
            try {
                // For pageType "1", content is parsed as an ADviewBean and its android value is
                // opened. A parse failure or a null bean lands in the catch, so the read mark is
                // sent only after openUrl returns normally.
                ADviewBean launchePageBean = JSON.parseObject(todoMsg.getContent(), ADviewBean.class);
                ActivityRouter.openUrl(getContext(), launchePageBean.getAndroid());
                markMessageRead(todoMsg.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("3".equals(pageType)) {
            // For pageType "3", content is used as the URI of an ACTION_VIEW intent. If no
            // activity handles it, the read mark is skipped but the dialog still closes.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(content);
            intent.setData(content_url);
            try {
                getContext().startActivity(intent);
                markMessageRead(todoMsg.getMsgId());
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }


    private void markMessageRead(String id) { //插入消息已读接口
        // The result is only logged. The dialog does not wait for it, since jumpToContent
        // dismisses right after this call returns.
        MessageReadMarker.markRead(id, new MessageReadMarker.ReadCallback() {

            @Override
            public void onSuccess(String id) {
                Log.i("TAG", "onSuccess: 弹窗 dismiss了");
            }

            @Override
            public void onError() {
                Log.i("TAG", "onSuccess: 弹窗 error了");
            }
        });
    }

    /**
     * 点击取消按钮
     */
    public void onCancelClick() {
        // Dismisses first, then notifies, so the listener sees the dialog already closed.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(cancelLayout);
        }
    }
}
