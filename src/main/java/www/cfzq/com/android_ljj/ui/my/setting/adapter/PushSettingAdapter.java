/*
 * Renders one flat list that mixes String group headers with SwitchBean.ChildrenBean switch rows.
 * getItemViewType returns 0 for a String and 1 for anything else, getLayoutId maps 0 to the group
 * layout and 1 to the switch layout, and convert fills whichever layout it gets. Tapping a switch
 * sends the new state to the server through saveChannelConfig, along with the clientType given to
 * the constructor. If that request fails, the switch is flipped back.
 */
package www.cfzq.com.android_ljj.ui.my.setting.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.SwitchBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * adapter的泛型一定要写Object 否则 如果写SwitchBean
 * 就会自动与String进行转换的时候失败
 */
public class PushSettingAdapter extends BaseRecyclerAdapter2<Object> {

    /**
     * Sent unchanged as the last argument of every saveChannelConfig call made from this adapter.
     */
    private String clientType;

    public PushSettingAdapter(String clientType){
        this.clientType = clientType;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof String){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, Object o,int position,int viewType) {
        // Headers return early, so the switch binding below never runs against the group layout.
        if (o instanceof String){
            ((TextView)holder.getView(R.id.groupTv)).setText((String)o );
            return;
        }
        // An item that is neither a String nor a ChildrenBean gets view type 1 but has nothing
        // bound to it.
        if(o instanceof SwitchBean.ChildrenBean){
            final SwitchBean.ChildrenBean childrenBean = (SwitchBean.ChildrenBean)o;
            final SwitchCompat pushSwitch = holder.getView(R.id.push_switch);
            pushSwitch.setClickable(true);
            pushSwitch.setFocusable(true);
            ((TextView)holder.getView(R.id.settintNameTv)).setText(childrenBean.getItemValue());
            // An isDefault of "1" means checked, and any other value means unchecked.
            pushSwitch.setChecked(childrenBean.getIsDefault().equals("1") ? true : false);
            // A new listener is set on each bind and replaces the old one, so a recycled switch
            // always reports for the child it now shows.
            pushSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SwitchCompat toggles itself before the click listener runs, so isChecked()
                    // is already the new state: "1" for on, "0" for off.
                    String ckeckstatus = pushSwitch.isChecked() ? "1" : "0";

                    // The item is identified by getItemKey(). On success the response is ignored
                    // and the switch stays where the user put it.
                    ServiceFactory.createRxService(AccountService.class).saveChannelConfig("3", ckeckstatus, childrenBean.getItemKey(), clientType)
                            .subscribe(new Consumer<HttpBean>() {
                                @Override
                                public void accept(@NonNull HttpBean s) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    //如果失败将开关状态变为之前
                                    pushSwitch.setChecked(!pushSwitch.isChecked());
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 0){
            return R.layout.push_setting_item_group;
        }else {
            return R.layout.push_setting_item;
        }
    }
}
