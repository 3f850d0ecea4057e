/*
 * Lets the user name a new client group and choose its members, then submits both to the server.
 * The header's add row opens the multi-select screen with the current ids, and the chosen members
 * come back as a ClientSelectEvent on the event bus. They are sorted by the first letter
 * PinyinUtils gives for each client name, flagged where a new letter begins, and shown in the
 * list. Group names already on the server are fetched at start so saving can refuse a duplicate
 * name, and a successful save posts a DataEvent and closes the screen.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientGroupApi;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.bean.GroupBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.client.adapter.SelectCustomerAdapter;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.PinyinUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * description:新增客户组界面，列表以A~Z排序
 */
public class AddCustomerActivity extends BaseActivity {

    @BindView(R.id.lv_add_client)
    ListView mLvAddClient;
    @BindView(R.id.titlebar_save)
    TitleBar mTitlebarSave;
    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * Current members in display order. The list is replaced wholesale on each selection event and
     * supplies both the submitted ids and the ids sent back to the picker.
     */
    private ArrayList<ClientBean> selectedClients;
    private SelectCustomerAdapter clientAdapter;
    private static final String TAG = "AddCustomerActivity";
    /**
     * Group names known to the server, filled by loadGroups. If that request fails the list stays
     * empty, and then no name counts as taken.
     */
    private List<GroupBean> existingGroups;
    private TextInputEditText groupNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        ButterKnife.bind(this);
        // Order matters: initState creates the lists that loadGroups and the event handler write
        // to. initHeaderView creates groupNameInput and clientAdapter, which updateSaveButton
        // reads.
        initState();
        loadGroups();
        initHeaderView();
        // With no members and an empty name, this starts the save button disabled.
        updateSaveButton();
        initTitleBar();
    }

    private void loadGroups() {
        ServiceFactory.createRxService(GroupMemberApi.class)
                .queryGroups()
                .subscribe(new Consumer<HttpBean<List<GroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<GroupBean>> listHttpBean) throws Exception {
                        // Groups are appended, not replaced; onCreate is the only caller here, so
                        // the list is filled once.
                        List<GroupBean> data = listHttpBean.getData();
                        if (!ListUtils.isEmpty(data)) {
                            existingGroups.addAll(data);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    private void initState() {
        if (selectedClients == null) {
            selectedClients = new ArrayList<>();
        }
        if (existingGroups == null) {
            existingGroups = new ArrayList<>();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initTitleBar() {
        mTitlebarSave.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View v) {
                if (isGroupNameTaken()) {
                    ToastUtils.show(v.getContext(), "已经存在同名客户组");
                    return;
                }
                submit();

            }

        });

    }

    /**
     * Compares the trimmed input to each known name with exact, case-sensitive equals. For
     * example, input " VIP " matches a group named "VIP", but "vip" does not.
     */
    private boolean isGroupNameTaken() {

        String groupName = groupNameInput.getText().toString().trim();

        for (GroupBean group : existingGroups) {
            if (group.getGroupName().equals(groupName)){
                return true;
            }
        }
        return false;
    }

    private void submit() {

        // Every id is followed by a comma, so clients a and b give "a,b,".
        StringBuffer clientIds = new StringBuffer();
        for (int i = 0; i < selectedClients.size(); i++) {
            clientIds.append(selectedClients.get(i).getClientId());
            clientIds.append(",");
        }
        final  String msg = "正在提交数据中..";

        ServiceFactory.createServiceWithDialog(this,msg,ClientGroupApi.class)

                .addGroup(clientIds.toString(), groupNameInput.getText().toString().trim())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // Only errno "0" counts as success; any other errno leaves the screen open
                        // with no message. The posted DataEvent makes subscribers such as
                        // ClientGroupActivity reload their groups.
                        if (httpBean.getErrno().equals("0")) {
                            ToastUtils.show(AddCustomerActivity.this, "新增客户组成功");
                            EventBus.getDefault().post(new DataEvent("6"));
                            AddCustomerActivity.this.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only an ApiException carries a server message to show; other failures
                        // produce nothing on screen.
                        if (throwable instanceof ApiException) {
                           SingleDialog.showMessage(AddCustomerActivity.this, ((ApiException) throwable).getErrmsg());
                        }
                    }
                });
    }

    private void initHeaderView() {
        // Inflated with a null parent because the ListView adds it as a header. The header holds
        // the name field, the length counter and the add-members row.
        View contentView = LayoutInflater.from(this).inflate(R.layout.list_item_add_client_headview, null);
        LinearLayout llAddClient = contentView.findViewById(R.id.ll_add_client);
        final TextView countView = contentView.findViewById(R.id.tv_count);
        groupNameInput = contentView.findViewById(R.id.et_client_name);
        groupNameInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mLvAddClient.addHeaderView(contentView);
        clientAdapter = new SelectCustomerAdapter(this);
        mLvAddClient.setAdapter(clientAdapter);
        groupNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                int length = text.toString().length();
                // At 20 characters the counter turns red: 19 shows "19/20" in color c4, and 20
                // shows "20/20" in red.
                if (length >= 20) {

                    countView.setTextColor(Color.RED);
                } else {

                    countView.setTextColor(getResources().getColor(R.color.c4));
                }

                countView.setText(String.valueOf(text.toString().length()).concat("/20"));
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 限制最长输入字符数
                int length = editable.length();
                // Cuts input beyond 20 characters, so pasting 25 leaves 20. The deletion fires
                // onTextChanged again, so the counter settles at "20/20".
                if (length > 20) {
                    editable.delete(20, length);

                }
            }
        });


        llAddClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker receives the current members' ids, each followed by a comma.
                StringBuilder builder = new StringBuilder();
                for (ClientBean bean : selectedClients) {
                    builder.append(bean.getClientId());
                    builder.append(",");
                }
                MultSelectClientActivity.start(AddCustomerActivity.this, builder.toString());
            }
        });
    }

    public void applySelection(Set<ClientBean> clients) {
        // When ListUtils.isEmpty reports the set empty, the method returns early and the previous
        // member list stays as it was.
        if (ListUtils.isEmpty(clients)) {
            return;
        }
        Log.i(TAG, "onResultEvent: " + clients.size());
        if (selectedClients != null) {
            selectedClients.clear();
        }

        Iterator<ClientBean> iterator = clients.iterator();
        while (iterator.hasNext()) {
            ClientBean next = iterator.next();
            selectedClients.add(next);
        }

        // Sorting must come before marking, because markInitialGroups flags an item only when its
        // letter differs from the one before it.
        sortByName(selectedClients);
        markInitialGroups(selectedClients);
        clientAdapter.setData(selectedClients);
        updateSaveButton();

    }

    public void updateSaveButton() {
        // Saving is enabled only when the adapter has at least one row and the name field holds
        // some text; the header view is not part of clientAdapter's count.
        if (clientAdapter.getCount() == 0 || TextUtils.isEmpty(groupNameInput.getText().toString())) {
            mTitlebarSave.setRightIconTextViewEnable(false);
        } else {
            mTitlebarSave.setRightIconTextViewEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void findGroupData(ClientSelectEvent event) {
        applySelection(event.clients);

    }

    private void sortByName(List<ClientBean> selected) {
        // Orders by first letter only. Collections.sort is stable, so clients sharing a letter
        // keep the order the set's iterator gave them.
        Collections.sort(selected, new Comparator() {

            @Override
            public int compare(Object o, Object o2) {
                return compareByFirstLetter((ClientBean) o, (ClientBean) o2);
            }

            public int compareByFirstLetter(ClientBean item, ClientBean item2) {
                char itemChar = PinyinUtils.getFirstLetter(item.getClientName());
                char itemChar2 = PinyinUtils.getFirstLetter(item2.getClientName());
                return Character.valueOf(itemChar).compareTo(Character.valueOf(itemChar2));
            }

        });
    }

    private void markInitialGroups(List<ClientBean> selected) {
        // previous starts at char 0. For letters A, A, B, D, D the flags come out true, false,
        // true, true, false.
        char previous = 0;
        for (ClientBean bean : selected) {
            char firstLetter = PinyinUtils.getFirstLetter(bean.getClientName());
            bean.setSelect(firstLetter != previous);
            previous = firstLetter;
        }
    }
}
