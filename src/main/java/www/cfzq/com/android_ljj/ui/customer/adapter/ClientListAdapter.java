/*
 * Drives a ListView that mixes client rows, client-group rows and client-package rows, and picks
 * the row builder from each item's runtime type. In single mode a click hands the client straight
 * back to SelectCustomerActivity. In group mode a click toggles the item's selection, reports it
 * to a SelectChangeListener, pushes the state down to a group's or package's clients, and redraws.
 * The first client row carries a select-all switch whose state lives in allChecked, and any
 * deselection clears it. Clients that the host activity's call mode forbids are greyed and their
 * content area is disabled.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.ui.customer.SelectCustomerActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.ui.customer.bean.PackageInfoBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SelectBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientHelper;
import www.cfzq.com.android_ljj.base.BaseListAdapter;

public class ClientListAdapter extends BaseListAdapter<Object> {
	/**
	 * The host screen. Its type decides the call-mode styling, and the single-mode click handler
	 * casts it to SelectCustomerActivity.
	 */
	private Context context;

	private SelectChangeListener selectListener;

	public void setListener(SelectChangeListener listener) {
		this.selectListener = listener;
	}

	private List<SortPingyinBean> sortedItems = new ArrayList<>();

	/**
	 * Position of the first client row bound, or -1 until one is bound. It is set once, in
	 * getClientView, and never cleared, and it decides where the select-all strip and its handler
	 * appear.
	 */
	private int firstClientPosition = -1;

	/**
	 * Looks up the lower-cased letter in ClientHelper's index map, so 'B' is looked up as "b". A
	 * letter missing from the map makes unboxing the null result throw; that is caught, so -1 is
	 * returned.
	 */
	public int getSelectPosition(char selectChar) {
		int selectPosition = -1;
		try {
			//选中的字符
			String key = String.valueOf(selectChar).toLowerCase();
			selectPosition = ClientHelper.getInstance().getIndexMap().get(key);
			Log.i("ClientHelper", "getSelectPositn :selectChar=" + selectChar + ",postion=" + selectPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selectPosition;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 for groups, 2 for packages, and 0 for everything else, which getView builds as
		// a client. These values must stay below getViewTypeCount.
		Object object = getItem(position);
		if(object instanceof ClientGroupBean){
			return 1;
		}else if(object instanceof PackageInfoBean){
			return 2;
		}else{
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)){
			case 0:
				convertView = getClientView(position, convertView, parent);
				break;
			case 1:
				convertView = getGroupView(position,convertView,parent);
				break;
			case 2:
				convertView = getPackageView(position,convertView,parent);
				break;
		}

		return convertView;
	}

	private View getPackageView(int position,View convertView,ViewGroup parent){
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_select_customer_group, null);
		}

		final TextView textTv = (TextView) ViewFinder.findViewCached(
				convertView, R.id.textTv);
		final TextView noTv = (TextView) ViewFinder.findViewCached(
				convertView, R.id.noTv);
		final ImageView selectIv = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.selectIv);
		ImageView iconIv = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.iconIv);
		iconIv.setImageResource(R.drawable.customer_package);
		PackageInfoBean item = (PackageInfoBean) getItem(position);
		noTv.setText("（" + item.getChildBeans().size() + "）");
		textTv.setText(item.getPackageName());
		UiUtils.setCheckImage(selectIv, item.isSelect());

		// A new listener is created on each bind and captures this position, so a recycled row
		// never acts on the item it showed before.
		convertView.setOnClickListener(new ItemClickListener(position));

		return convertView;
	}

	/**
	 * True only when the host is SelectCustomerActivity in call mode and the client's disCallFlag
	 * is "1"; any other host never disables a client.
	 */
	private boolean isCallDisabled(ClientBean item){
		if(context instanceof SelectCustomerActivity){
			SelectCustomerActivity activity = (SelectCustomerActivity)context;
			if (activity.isCallMode()&&item.getDisCallFlag().equals("1")) {
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}

	private View getClientView(int position, View convertView, ViewGroup parent) {
		ClientBean item = (ClientBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_select_customer, null);
		}
		if(firstClientPosition == -1){
			firstClientPosition = position;
		}
		TextView textView = (TextView) ViewFinder.findViewCached(
				convertView, R.id.text);
		TextView tagTv = (TextView) ViewFinder.findViewCached(
				convertView, R.id.tagTv);
		ImageView selectIv = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.selectIv);
		TextView phoneTv = (TextView) ViewFinder.findViewCached(convertView,R.id.phoneTv);
		View allLayout = ViewFinder.findViewCached(convertView,R.id.allLayout);
		View contentLayout = ViewFinder.findViewCached(convertView,R.id.contentLayout);
		LinearLayout allSelectLayout = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.allSelectLayout);
		ImageView allSelectIv = (ImageView) ViewFinder.findViewCached(convertView, R.id.allSelectIv);

		// 设置客户名称
		textView.setText(item.getShowName());

		// 设置客户电话号码
		phoneTv.setText(item.getClientId());

		// 设置禁用的样式
		if(isCallDisabled(item)) {
			textView.setTextColor(context.getResources().getColor(R.color.text_disable_light));
			phoneTv.setTextColor(context.getResources().getColor(R.color.text_disable_light));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.text_default));
			phoneTv.setTextColor(context.getResources().getColor(R.color.text_light));
		}

		// 设置禁用点击事件
		contentLayout.setEnabled(!isCallDisabled(item));
		// The select-all strip shows only on the first client row, and only in group mode.
		UiUtils.setVisible(allSelectLayout,position == firstClientPosition
				&& ClientHelper.getInstance().isGroup());
		// The check mark also reflects the client's own disable flag, separately from the
		// call-mode colouring above.
		UiUtils.setGreyableCheckImage(selectIv, item.isSelect(), item.isDisable());
		UiUtils.setCheckImage(allSelectIv, allChecked);
		UiUtils.setVisible(allLayout,item.isWithTag());

		//如果是选择客户组，显示选择项
		UiUtils.setVisible(selectIv, ClientHelper.getInstance().isGroup());

		try {
			tagTv.setText(String.valueOf(item.getInitial()).toUpperCase());
		} catch (Exception e) {
			e.printStackTrace();
		}

		contentLayout.setOnClickListener(new ItemClickListener(position));
		// Only the first client row gets the select-all handler. Other rows clear it because a
		// recycled view may still hold the handler from when it was the first row.
		if(position == firstClientPosition) {
			allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the shared flag and applies it to every SortPingyinBean in the data,
					// skipping group and package rows. The cast assumes every item is a
					// SelectBean. The listener receives the whole list rather than a single item.
					allChecked = !allChecked;
					List<SortPingyinBean> objects = new ArrayList<SortPingyinBean>();
					for(SelectBean obj : (List<SelectBean>) (List) getData()){
						if(obj instanceof SortPingyinBean){
							obj.setSelect(allChecked);
							objects.add((SortPingyinBean)obj);
						}
					}
					if(selectListener!=null){
						selectListener.onSelectChanged(objects);
					}
					notifyDataSetChanged();
				}
			});
		} else {
			allLayout.setOnClickListener(null);
		}

		return convertView;
	}

	private View getGroupView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_select_customer_group, null);
		}

		final TextView textTv = (TextView) ViewFinder.findViewCached(
				convertView, R.id.textTv);
		final TextView noTv = (TextView) ViewFinder.findViewCached(
				convertView, R.id.noTv);
		final ImageView selectIv = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.selectIv);
		ClientGroupBean item = (ClientGroupBean) getItem(position);
		ImageView iconIv = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.iconIv);
		iconIv.setImageResource(R.drawable.customer_groupcustomer);
		noTv.setText("（" + item.getClientList().size() + "）");
		textTv.setText(item.getShowName());
		UiUtils.setCheckImage(selectIv, item.isSelect());

		convertView.setOnClickListener(new ItemClickListener(position));

		return convertView;
	}

	private boolean allChecked = false;// 全选标志

	/**
	 * The argument must be a SelectBean. Clearing it also clears the select-all flag, and for a
	 * group or package it calls removeStartus on each child client.
	 */
	public void deselectItem(Object object) {
		SelectBean bean = (SelectBean) object;
		bean.setSelect(false);
		allChecked = false;
		updateChildSelection(bean);
		notifyDataSetChanged();
	}

	private class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// In single mode the item is cast to ClientBean and the context to
			// SelectCustomerActivity, and both casts fail otherwise. In group mode a disabled item
			// ignores the click.
			SelectBean item = (SelectBean)getItem(position);
			if(!ClientHelper.getInstance().isGroup()){
				SelectCustomerActivity activity = (SelectCustomerActivity)context;
				activity.returnSelectedClient((ClientBean)item);
			} else if (!item.isDisable()) {
				item.setSelect(!item.isSelect());
				// The listener sees the new state before the children are updated.
				if(selectListener!=null){
					selectListener.onSelectChanged(item);
				}
				// Deselecting a client means not everything is selected, so the flag drops;
				// selecting one client never sets the flag.
				if(item instanceof SortPingyinBean && !item.isSelect()){
					allChecked = false;
				}

				updateChildSelection(item);

				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public interface SelectChangeListener {
		void onSelectChanged(Object item);
	}

	/**
	 * For a package or group, calls addStartus on each child client when the parent is now
	 * selected and removeStartus when it is not. Plain clients are left untouched.
	 */
	private void updateChildSelection(SelectBean bean) {
		if (bean instanceof PackageInfoBean) {
			PackageInfoBean ptem = (PackageInfoBean) bean;
			List<ClientBean> childs = ptem.getChildBeans();
			for (ClientBean cItem : childs) {
				if(bean.isSelect()) {
					cItem.addStartus();
				}else{
					cItem.removeStartus();
				}
			}
		} else if (bean instanceof ClientGroupBean) {
			ClientGroupBean ptem = (ClientGroupBean) bean;
			List<ClientBean> childs = ptem.getClientList();
			for (ClientBean cItem : childs) {
				if(bean.isSelect()) {
					cItem.addStartus();
				}else{
					cItem.removeStartus();
				}
			}
		}

	}

	public ClientListAdapter(Context context) {
		this.context = context;
	}
}
