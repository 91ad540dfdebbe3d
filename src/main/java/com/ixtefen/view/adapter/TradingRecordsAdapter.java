/*
 * Lists trading records; each row shows a year-month heading, name, amount, time and result. Rows
 * are inflated once and their views cached in a ViewHolder tag, and getView rebinds them from the
 * record at the given position. setData only swaps the list, while myNotifyDataChanged swaps it
 * and also asks the list to redraw.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.TradingRecordsBean;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordsAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private List<TradingRecordsBean> mListData;
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    public TradingRecordsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Unlike myNotifyDataChanged, this does not call notifyDataSetChanged. A list already on
     * screen keeps its old rows until something else triggers a refresh.
     */
    public void setData(ArrayList<TradingRecordsBean> data) {
        this.mListData = data;
    }
    public void myNotifyDataChanged(ArrayList date) {
        this.mListData = date;
        this.notifyDataSetChanged();
    }

    /**
     * mListData starts null, so setData or myNotifyDataChanged must run before the list asks for
     * the count.
     */
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.activity_trading_records_listview_item, null);
            holder = new ViewHolder();
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            holder.item_yearMonth = (TextView) convertView.findViewById(R.id.tv_trading_records_item_month);
            holder.item_name = (TextView) convertView.findViewById(R.id.tv_trading_records_item_name);
            holder.item_money = (TextView) convertView.findViewById(R.id.tv_trading_records_item_money);
            holder.item_time = (TextView) convertView.findViewById(R.id.tv_trading_records_item_time);
            holder.item_result = (TextView) convertView.findViewById(R.id.tv_trading_records_item_result);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The year-month text is written on every row, even for consecutive records from the same
        // month. A null record leaves the recycled row's previous texts in place.
        TradingRecordsBean mData = mListData.get(position);
        if (mData != null) {
            holder.item_yearMonth.setText(mData.getYearMonth());
            holder.item_name.setText(mData.getName());
            holder.item_money.setText(mData.getMoney());
            holder.item_time.setText(mData.getTime());
            holder.item_result.setText(mData.getResult());
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout item_layout;
        TextView item_yearMonth;
        TextView item_name;
        TextView item_money;
        TextView item_time;
        TextView item_result;
    }

}
