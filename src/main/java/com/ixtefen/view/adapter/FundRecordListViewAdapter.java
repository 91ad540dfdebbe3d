/*
 * Shows fund records as rows of name, amount and time. The list is supplied after construction
 * through setData or myNotifyDataChanged; both replace the reference and ask the list to redraw.
 * getView inflates each new row once, caches its three text views in a ViewHolder tag, and rebinds
 * them from the record at that position.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.FundRecordBean;

import java.util.ArrayList;

public class FundRecordListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FundRecordBean> data;
    private LayoutInflater inflater;

    /**
     * data stays null until setData or myNotifyDataChanged runs. Since getCount calls size() on
     * it, one of them must be called before the list asks for its count.
     */
    public void setData(ArrayList<FundRecordBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public FundRecordListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Takes a raw ArrayList. An element that is not a FundRecordBean fails with ClassCastException
     * only when getView reads it.
     */
    public void myNotifyDataChanged(ArrayList date) {
        this.data = date;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.activity_fund_record_item, null);

            holder.tv_record_name = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_name);
            holder.tv_record_money = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_money);
            holder.tv_record_time = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FundRecordBean  mData = data.get(position);
        // A null entry skips binding, so a recycled row keeps the texts of whichever record it
        // showed before.
        if (mData != null) {
            holder.tv_record_name.setText(mData.getRecordName());
            holder.tv_record_money.setText(mData.getRecordMoney());
            holder.tv_record_time.setText(mData.getRecordTime());
        }

        return convertView;
    }


    private class ViewHolder {

        TextView tv_record_name;
        TextView tv_record_money;
        TextView tv_record_time;
    }
}
