/*
 * A hub screen with four ways to choose recipients: a single server client, clients from the phone
 * contacts, a group or a package. Each row opens another screen. This screen stays registered on
 * EventBus until onDestroy, so the selection events from those screens close it. The contacts path
 * first asks for READ_CONTACTS through RxPermissions, and a refusal sends the user to the
 * permission settings.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.ClientSelectedEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ActivityHelper;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.ui.customer.event.ClientGroupSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 选择客户,客户组,套餐页面
 */
public class SelectClientGPPActivty extends BaseActivity {


    @BindView(R.id.ll_select_client2)
    LinearLayout mLlSelectClient2;
    @BindView(R.id.ll_select_client)
    LinearLayout mLlSelectClient;
    @BindView(R.id.ll_select_group)
    LinearLayout mLlSelectGroup;
    @BindView(R.id.ll_select_package)
    LinearLayout mLlSelectPackage;

    public static void start(Context context){
        Intent intent =  new Intent(context , SelectClientGPPActivty.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_client_gppactivty);
        ButterKnife.bind(this);
        registerEventBus();
    }

    /**
     * Group and package both open SelectGroupActivity and differ only by the query value: 0 from
     * the group row, 1 from the package row.
     */
    @OnClick({R.id.ll_select_client2, R.id.ll_select_client, R.id.ll_select_group, R.id.ll_select_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_client2:
                SingleSelectClientActivity.startServerSingleClient(view.getContext());
                break;
            case R.id.ll_select_client:
                requestContactPermission(view);
                break;
            case R.id.ll_select_group:
                SelectGroupActivity.startWithQuery(view.getContext(), 0, false);
                break;
            case R.id.ll_select_package:
                SelectGroupActivity.startWithQuery(view.getContext(), 1, false);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestContactPermission( final View view )
    {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The raw Consumer receives the Boolean grant result as an Object, hence the cast; one
        // result is emitted for the single permission asked.
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer(){
            @Override
            public void accept(Object o) throws Exception
            {
                handlePermissionResult( (Boolean)o);
            }

            public void handlePermissionResult(Boolean granted) throws Exception
            {
                if(granted)
                {
                    SelectContactActivity.start(view.getContext());
                }
                else {
                    // On refusal the user is told and sent to the permission settings; an error in
                    // the request takes the same path.
                    ToastUtils.show(view.getContext() , "请您确定开启读取通讯录的权限!");
                    ActivityHelper.openPermissionSettings(view.getContext());
                }
            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception
            {
                ToastUtils.show(view.getContext() , "请您确定开启读取通讯录的权限!");
                ActivityHelper.openPermissionSettings(view.getContext());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectClientData( ClientSelectEvent event){
        // Only a non-empty client list closes the hub, so an empty confirmation leaves it open.
        if(!ListUtils.isEmpty(event.clients)){
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPackOrGroup(ClientGroupSelectEvent event){
        // Any group or package pick closes the hub.
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSingleClient(ClientSelectedEvent event)
    {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for a registered instance.
        if( EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void registerEventBus(){
        // The check keeps a second call from registering twice, which EventBus rejects with an
        // exception.
        if( !EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().register(this);
        }
    }
}
