/*
 * Supplies trade-record rows from the activity's dataList to the list view. It inflates a row
 * layout only when no recycled view is given, and keeps that row's child views in a BodyViewHolder
 * stored as the view tag. Each row shows the app name, the formatted finish time, the amount with
 * a currency suffix and a status label. A month header is shown only when the record's month
 * differs from the previous record's month.
 */
package com.ixtefen.plugin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.ResourceUtils;

class ListAdapter extends BaseAdapter {
	final WXWalletTradeRecordActivity activity;
	private LayoutInflater mInflater; // 利用LayoutInflater为ListView填充每个item

	public ListAdapter(WXWalletTradeRecordActivity aThis) {
		activity = aThis;
		mInflater = LayoutInflater.from(activity.context);
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BodyViewHolder holder;
		// A null convertView means there is no recycled row to reuse; otherwise the holder stored
		// on first inflate is reused, which skips the id lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(ResourceUtils.getLayoutId(activity.context,"qb_wx_wallet_trade_record_list_item"), null);
			holder = new BodyViewHolder(this);
			holder.titleLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getId(activity.context, "title_layout"));
			holder.monthView = (TextView) convertView.findViewById(ResourceUtils.getId(activity.context, "month"));
			holder.operateView = (TextView) convertView.findViewById(ResourceUtils.getId(activity.context, "operate"));
			holder.countView = (TextView) convertView.findViewById(ResourceUtils.getId(activity.context, "count"));
			holder.timeView = (TextView) convertView.findViewById(ResourceUtils.getId(activity.context, "time"));
			holder.stateView = (TextView) convertView.findViewById(ResourceUtils.getId(activity.context, "state"));
			convertView.setTag(holder);
		} else {
			holder = (BodyViewHolder) convertView.getTag();
		}
		WalletTradeRecordResultDetails data = activity.dataList.get(position);
		
		String appName = data.appName;
		String time = data.finishTime;
		String count = data.totalMoney;
		String status = data.orderStatus;

		if (CommonUtils.isEmpty(appName)) {
			appName = "";
		}
		holder.operateView.setText(appName);

		if (CommonUtils.isEmpty(time)) {
			time = "";
		}
		// The month key is the first seven characters of the finish time, or the whole string when
		// it is shorter; the same key becomes the header label.
		String month = time.length() >= 7 ? time.substring(0, 7) : time;

		boolean topFlag;// 顶部是否显示年月的标志
		if (position > 0) {
			WalletTradeRecordResultDetails previousData = activity.dataList.get(position - 1);
			String previousTime = previousData.finishTime;
			// The header is hidden only when both times are longer than eight characters and the
			// previous record's first seven characters equal this month key, so an empty or short
			// time always shows a header.
			if (previousTime != null && previousTime.length() > 8 && time.length() > 8 && previousTime.substring(0, 7).equals(month)) {
				topFlag = false;
			} else {
				topFlag = true;
			}
		} else {
			topFlag = true;
		}

		if (topFlag) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			// Dashes in the month key become the year character, and the month character is
			// appended.
			holder.monthView.setText(month.replace("-", "年") + "月");
		} else {
			holder.titleLayout.setVisibility(View.GONE);
		}

		holder.timeView.setText(CommonUtils.formatTime(time));

		if (CommonUtils.isEmpty(count)) {
			count = "";
		}
		holder.countView.setText(count + "元");

		if (CommonUtils.isEmpty(status)) {
			status = "";
		}
		
		// Status codes 00 to 04 map to localized labels; any other code is shown as received, and
		// a null or empty code as blank text.
		if ("00".equals(status)) {
			status = ResourceUtils.getString(activity.context,"qb_wallet_state_succeed");
		} else if ("01".equals(status)) {
			status = ResourceUtils.getString(activity.context,"qb_wallet_state_failed");
		} else if ("02".equals(status)) {
			status = ResourceUtils.getString(activity.context,"qb_wallet_state_processing");
		} else if ("03".equals(status)) {
			status = ResourceUtils.getString(activity.context,"qb_wallet_state_not_pay");
		} else if ("04".equals(status)) {
			status = ResourceUtils.getString(activity.context,"qb_wallet_state_closed");
		}
		holder.stateView.setText(status);
		return convertView;
	}
}
