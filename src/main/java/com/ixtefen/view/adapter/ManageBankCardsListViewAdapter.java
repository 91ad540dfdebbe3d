/*
 * Shows the user's bank cards as rows with the bank icon, bank name, card number, card class, and
 * the single and daily limits. The list arrives after construction through setData or
 * myNotifyDataChanged; each replaces the reference and requests a redraw. getView inflates each
 * new row once, caches its views in a ViewHolder stored as the tag, and rebinds them from the card
 * at that position.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.ManageBankCardsBean;

import java.util.ArrayList;

public class ManageBankCardsListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ManageBankCardsBean> data;
    private LayoutInflater inflater;

    /**
     * data is null until this method or myNotifyDataChanged is called. Since getCount calls size()
     * on it, one of them must run before the list asks for its count.
     */
    public void setData(ArrayList<ManageBankCardsBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public ManageBankCardsListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Accepts a raw ArrayList. An element that is not a ManageBankCardsBean fails with
     * ClassCastException only when getView reads it.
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflation and the seven findViewById lookups happen only for new rows. Recycled rows
        // reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.activity_manage_bank_cards_item, null);

            holder.iv = (ImageView) convertView.findViewById(R.id.im_manage_bank_cards_listview_bank_icon);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank);
            holder.tv_bank_num = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_num);
            holder.tv_bank_class = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_class);
            holder.tv_bank_limit_single = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_limit_single);
            holder.tv_bank_limit_one_day = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_limit_one_day);
            holder.bt_bank_cards_listview_unbund = (Button) convertView.findViewById(R.id.btn_manage_bank_cards_listview_unbund);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManageBankCardsBean mData = data.get(position);
        // A null entry skips binding, so a recycled row keeps showing the previous card's icon and
        // texts.
        if (mData != null) {
            // getBankIcon must return a drawable resource id, because the value goes straight to
            // setImageResource.
            holder.iv.setImageResource(mData.getBankIcon());
            holder.tv_bank_name.setText(mData.getBankName());
            holder.tv_bank_num.setText(mData.getBankNum());
            holder.tv_bank_class.setText(mData.getBankClass());
            holder.tv_bank_limit_single.setText(mData.getBankLimitSingle());
            holder.tv_bank_limit_one_day.setText(mData.getBankLimitOneDay());
        }

        return convertView;
    }


    private class ViewHolder {
        ImageView iv;
        TextView tv_bank_name;
        TextView tv_bank_num;
        TextView tv_bank_class;
        TextView tv_bank_limit_single;
        TextView tv_bank_limit_one_day;
        Button bt_bank_cards_listview_unbund;
    }
}
