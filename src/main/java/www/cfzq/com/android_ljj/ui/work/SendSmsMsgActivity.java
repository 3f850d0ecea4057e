/*
 * Writes one SMS text and sends it to a chosen set of clients through the marketing service.
 * onCreate binds views, registers with EventBus, builds a list header that holds the message box
 * and counters, wires listeners, fills the box from the launching intent, then sets the send
 * button state. Clients picked in MultSelectClientActivity come back as a ClientSelectEvent.
 * setSelectedClients sorts and marks them off the main thread, hands them to the adapter and
 * refreshes the counts and the button. The send button joins the ids of clients whose disSMSFlag
 * is "0" and posts them with the trimmed message.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MarketingApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.client.adapter.SelectCustomerAdapter;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.PinyinUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class SendSmsMsgActivity extends BaseActivity {

  private static final String TAG = "SendSmsMsgActivity";
  @BindView(R.id.titlebar_send_msg)
  TitleBar mTitlebarSendMsg;
  @BindView(R.id.lv_send_msg)
  ListView mLvSendMsg;
  @BindView(R.id.center_text)
  TextView mCenterText;
  @BindView(R.id.load_progressbar)
  RelativeLayout mLoadProgressbar;

  /**
   * Not bound by Butter Knife: it lives in the list header and stays null until initHeaderView has
   * run.
   */
  private EditText msgBody;
  private SelectCustomerAdapter adapter;
  /**
   * The same list instance goes to adapter.setData, so clearing or refilling it changes what the
   * adapter holds. Its ids are also passed back to the picker when adding clients.
   */
  private ArrayList<ClientBean> clients;
  private TextView sendText;
  private TextView textNumber;
  //是否是长信 如果是可以超过128个字
  private boolean longMessage;
  private TextView mTvEnableSend;
  private TextView mTvUnableSend;
  private LinearLayout clientSumLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_send_sms_msg);
    ButterKnife.bind(this);

    // Order matters here. initHeaderView creates msgBody and the adapter, which bindListeners,
    // initView and updateSendButton all dereference.
    initClientsAndEventBus();
    initHeaderView();
    bindListeners();
    initView();
    updateSendButton();
  }

  private void initClientsAndEventBus() {
    if (clients == null) {
      clients = new ArrayList<>();
    }
    // Paired with unregister in onDestroy; findGroupData receives ClientSelectEvent only while
    // registered.
    EventBus.getDefault().register(this);
  }

  //显示和初始化数据
  private void initView() {
    String smsInfo = getIntent().getStringExtra("smsInfo");
    if (!TextUtils.isEmpty(smsInfo)) {
      // A 129-character text sets the flag; exactly 128 does not. The flag is set before setText
      // because the watcher added in initHeaderView fires on setText and would otherwise cut the
      // text to 128.
      if (smsInfo.length() > 128) {
        longMessage = true;
      }
      msgBody.setText(smsInfo);
    }
  }

  /**
   * smsInfo may be null or empty; the message box then starts blank and longMessage stays false.
   */
  public static void start(Context context, String smsInfo) {
    Intent intent = new Intent(context, SendSmsMsgActivity.class);
    intent.putExtra("smsInfo", smsInfo);
    context.startActivity(intent);
  }

  private void bindListeners() {

    mTitlebarSendMsg.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
      @Override
      public void onRightBtnClick(int buttonId, View v) {
        // The whole list instance is emitted once, and the map runs on an IO thread. For example,
        // ids 11, 12, 13 with flags "0", "1", "0" give "11,13,", with a trailing comma.
        Observable.just(clients)
            //运行在其它线程中，不影响主界面
            .observeOn(Schedulers.io())
            //用别的字符串替换（转化）每一个由源 Observable 发射的元素
            .map(new Function<ArrayList<ClientBean>, String>() {

              @Override
              public String apply(@NonNull ArrayList<ClientBean> clients) throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                for (ClientBean bean : clients) {
                  //只将状态为0（可以发短信的用户）的id拼接成一个字符串
                  if ("0".equals(bean.getDisSMSFlag())) {
                    stringBuilder.append(bean.getClientId());
                    stringBuilder.append(",");
                  }
                }
                // Empty when no client has flag "0"; send then returns without making a request.
                return stringBuilder.toString();
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(@NonNull String selectedIds) throws Exception {
                Log.i(TAG, "accept: str: " + selectedIds);
                send(selectedIds);
              }
            });
      }
    });

    //阻止父布局拦截短信输入框的触摸事件
    msgBody.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Stops the ListView from taking the gesture so the box can scroll its own text. Returning
        // false lets the EditText still handle the event.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
      }
    });
  }

  /**
   * Only errno "0" shows the success toast and closes the screen; any other errno leaves it open
   * silently. In the error path, only an ApiException shows its message in a dialog.
   */
  @SuppressLint("CheckResult")
  private void send(String selectedIds) {
    if (TextUtils.isEmpty(selectedIds)) {
      return;
    }
    //如果是长信 就调用另一个接口“sendBanthStockSMS”
    String type = "sendBanthSMS";
    if (longMessage) {
      type = "sendBanthStockSMS";
    }
    ServiceFactory
        .createServiceWithDialog(this, "正在发送中...", MarketingApi.class)
        .sendMarketing(type, selectedIds, msgBody.getText().toString().trim())
        .subscribe(new Consumer<HttpBean>() {
          @Override
          public void accept(@NonNull HttpBean httpBean) throws Exception {
            //errno为0，表示接口调用成功
            if (httpBean.getErrno().equals("0")) {
              ToastUtils.show(SendSmsMsgActivity.this, "短信发送成功");
              finish();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            if (throwable instanceof ApiException) {
              SingleDialog dialog = new SingleDialog(SendSmsMsgActivity.this);
              dialog.setMessage(throwable.getMessage());
              dialog.show();
            }
          }
        });

  }

  //更新发送短信按钮的状态
  public void updateSendButton() {
    //如果没有短信客户 或者 短信消息框为空，则按钮不可点击，否则只要其中有一个客户可发送短信则表示按钮可以点击
    if (adapter.getCount() != 0 && !TextUtils.isEmpty(msgBody.getText().toString())) {// enable

      // The last write wins. Each client before the first "0" disables the button, and reaching a
      // "0" enables it and returns. Flags "1", "0" end enabled; flags "1", "1" end disabled.
      for (ClientBean b : adapter.getData()) {
        if ("0".equals(b.getDisSMSFlag())) {
          mTitlebarSendMsg.setRightIconTextViewEnable(true);
          return;
        } else {
          mTitlebarSendMsg.setRightIconTextViewEnable(false);
        }
      }
    } else {
      mTitlebarSendMsg.setRightIconTextViewEnable(false);
    }
  }

  private void initHeaderView() {
    View header = LayoutInflater.from(this).inflate(R.layout.list_head_send_msg, null);
    sendText = (TextView) header.findViewById(R.id.tv_send);
    textNumber = (TextView) header.findViewById(R.id.tv_text_number);
    msgBody = (EditText) header.findViewById(R.id.et_msg_body);
    LinearLayout addClientLayout = (LinearLayout) header.findViewById(R.id.ll_add_client);
    clientSumLayout = (LinearLayout) header.findViewById(R.id.ll_client_sum);
    mTvEnableSend = (TextView) header.findViewById(R.id.tv_enable_send);
    mTvUnableSend = (TextView) header.findViewById(R.id.tv_unable_send);


    // The header is not selectable. It is added before setAdapter, which older platform versions
    // require.
    mLvSendMsg.addHeaderView(header, null, false);
    adapter = new SelectCustomerAdapter(this);
    mLvSendMsg.setAdapter(adapter);

    //短信EditText框，根据输入文字的数量来设置不同颜色
    msgBody.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //短信发送按钮会受短信框的文字数量影响，
        updateSendButton();
        // Fifty characters show "50/128 " in colour c4. In a long message, 130 characters show
        // "130/128 " and the colour is left unchanged.
        if (s.length() < 128) {
          //当文字数<128时，不改变文字数显示框的文字颜色
          if (textNumber.getCurrentTextColor() != getResources().getColor(R.color.c4)) {
            textNumber.setTextColor(getResources().getColor(R.color.c4));
          }
          textNumber.setText(s.length() + "/128 ");
        } else {
          //当文字数>=128时，改变文字数显示框的文字颜色，并实时显示文字数量
          if (!longMessage) {
            //也不是长信文字数量才会有颜色变换
            textNumber.setTextColor(Color.RED);
          }
          textNumber.setText(s.length() + "/128 ");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        //如果不是长信，那么在文字数大于等于128时，删除128之后的文字
        if (!longMessage && s.length() >= 128) {
          // Pasting 200 characters keeps the first 128. The delete fires the watcher again, so the
          // counter then reads "128/128 " in red.
          s.delete(128, s.length());
        }
      }
    });

    addClientLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Builds the current client ids as one comma-joined string with a trailing comma, or an
        // empty string when there are none.
        StringBuilder builder = new StringBuilder();
        for (ClientBean bean : clients) {
          builder.append(bean.getClientId());
          builder.append(",");
        }
        MultSelectClientActivity.start(SendSmsMsgActivity.this, builder.toString());
      }
    });
  }

  //接收用户在MultSelectClientActivity选择短信用户的保存的数据
  @SuppressLint("CheckResult")
  public void setSelectedClients(Set<ClientBean> set) {
    // When ListUtils.isEmpty reports the set empty, the current clients and the list stay as they
    // are.
    if (ListUtils.isEmpty(set)) {
      return;
    }
    if (clients != null) {
      // Clears the list the adapter already holds; the map below refills it. The progress bar
      // stays visible until the main-thread subscriber hides it.
      clients.clear();
    }
    mLoadProgressbar.setVisibility(View.VISIBLE);
    Observable.just(set)
        //在后台运行，不影响主界面
        .observeOn(Schedulers.computation())
        //用别的字符串替换（转化）每一个由源 Observable 发射的元素
        .map(new Function<Set<ClientBean>, String>() {

          @Override
          public String apply(@NonNull Set<ClientBean> clientBeen) throws Exception {
            for (ClientBean clientBean : clientBeen) {
              clients.add(clientBean);
            }
            // Sorting must come before marking, so that the first client of each letter group gets
            // select set to true.
            sortClients(clients);
            markInitialLetters(clients);
            // The "1" is only a completion signal, checked by the subscriber before it updates the
            // views.
            return "1";
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(@NonNull String s) throws Exception {
            if (s.equals("1")) {
              adapter.setData(clients);
              clientSumLayout.setVisibility(View.VISIBLE);
              sendText.setVisibility(View.GONE);
              mLoadProgressbar.setVisibility(View.GONE);
              updateCounts();
              updateSendButton();
            }
          }
        });

  }

  /**
   * A flag that is empty or "1" counts as unable; any other value counts as enable. Flags "0",
   * "1", "", "2" give 2 enable and 2 unable.
   */
  public void updateCounts() {
    List<ClientBean> data = adapter.getData();
    int enableCount = 0;
    int unableCount = 0;
    if (!ListUtils.isEmpty(data)) {
      for (ClientBean bean : data) {
        if (TextUtils.isEmpty(bean.getDisSMSFlag()) || bean.getDisSMSFlag().equals("1")) {
          //获取发短信标志，如果为空或为1就是禁止发送短信的客户
          unableCount++;
        } else {
          enableCount++;
        }
      }
    }
    mTvEnableSend.setText(String.valueOf(enableCount));
    mTvUnableSend.setText(String.valueOf(unableCount));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  //接收从MultSelectClientActivity传来的事件
  @Subscribe
  public void findGroupData(ClientSelectEvent clientSelectEvent) {
    // Delegates the event's client set to setSelectedClients.
    setSelectedClients(clientSelectEvent.clients);
  }

  /**
   * 按客户姓名拼音首字母排序
   */
  private void sortClients(List<ClientBean> clients) {
    // Compares only the first pinyin letters, so names that share a letter compare equal.
    // Collections.sort is stable, so those keep their incoming order. Any exception, such as a
    // null name, also yields 0.
    Collections.sort(clients, new Comparator() {
      @Override
      public int compare(Object clientL, Object clientR) {
        try {
          //将姓名转成小写后获取拼音首字母
          Character l = PinyinUtils.getFirstLetter(((ClientBean) clientL).getClientName().toLowerCase());
          Character r = PinyinUtils.getFirstLetter(((ClientBean) clientR).getClientName().toLowerCase());
          return l.compareTo(r);
        } catch (Exception e) {
          return 0;
        }
      }
    });
  }

  /**
   * Mark initial letters
   */
  private void markInitialLetters(List<ClientBean> clients) {
    // curChar starts at 0, so the first named client is always marked; first letters a, a, b give
    // true, false, true. Clients with an empty name are skipped: their select flag is not set and
    // curChar is not reset.
    char curChar = 0;
    for (ClientBean client : clients) {
      String name = client.getClientName();
      if (TextUtils.isEmpty(name)) {
        continue;
      }
      char keyChar = PinyinUtils.getFirstLetter(name.toLowerCase());
      client.setSelect(keyChar != curChar);
      curChar = keyChar;
    }
  }
}
