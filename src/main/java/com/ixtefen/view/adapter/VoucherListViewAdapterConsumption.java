/*
 * Shows the same voucher rows as the other adapters, built from item_voucherlist_finance with
 * value, type, expiry date and description. Here the row button only shows a toast naming the
 * voucher's value. getView builds a row and its ViewHolder once, reuses both when a view is
 * recycled, and then fills in the item at that position. myNotifyDataChanged replaces the backing
 * list and asks the list to redraw.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.bean.VoucherBeanFinance;

import java.util.ArrayList;
import java.util.List;

public class VoucherListViewAdapterConsumption extends BaseAdapter{

    private List<VoucherBeanFinance> list;
    Context mCtx;

    public VoucherListViewAdapterConsumption(Context context, ArrayList<VoucherBeanFinance> list){
        this.mCtx = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows. This keeps getView from being called
        // while there is no data.
        return null != list && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != list && list.size() != 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so no per-item id is derived.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        ViewHolder holder = null;
        // The holder rides on the view as its tag, so a recycled row gets its cached child views
        // back without looking them up again.
        if (convertView == null) {

            convertView = View.inflate(mCtx, R.layout.item_voucherlist_finance, null);

            holder = new ViewHolder();
            initHolder(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        handleHolder(holder, list.get(position));

        return convertView;


    }

    /**
     * 定义它用来刷新数据 更改数据之后调这个方法刷新列表
     */
    public void myNotifyDataChanged(ArrayList<VoucherBeanFinance>list) {
        // Stores the reference passed in rather than a copy, and notifyDataSetChanged makes the
        // list call getView again for the visible rows.
        this.list = list;
        notifyDataSetChanged();

    }
    /** 查找ViewHolder所包含的子View */
    private void initHolder(ViewHolder holder, View convertView) {

        holder.mTextV_value = (TextView) convertView.findViewById(R.id.TextV_value);
        holder.mTextV_type = (TextView) convertView.findViewById(R.id.TextV_voucher_type);
        holder.mTextV_date = (TextView) convertView.findViewById(R.id.TextV_date);
        holder.mTextV_desc = (TextView) convertView.findViewById(R.id.TextV_desc);
        holder.mBtn_action = (Button) convertView.findViewById(R.id.Btn_action);


    }


    //让ViewHolder去获取并显示数据，即执行恢复状态的操作
    private void handleHolder(ViewHolder holder,final VoucherBeanFinance finance) {

        holder.mTextV_value.setText(finance.value);
        holder.mTextV_type.setText(finance.type);

        holder.mTextV_date.setText("有效期至" + finance.date);
        holder.mTextV_desc.setText(finance.desc);
        // The listener is set again on every bind, so a reused row's button reports the value of
        // the item it now shows. For example, a value of "50" gives the toast "点击了1按钮50".
        holder.mBtn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mCtx, "点击了1按钮" + finance.value, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 声明一个ViewHolder来获取我们需要的子View
     */
    class ViewHolder {
        TextView mTextV_value;
        TextView mTextV_type;
        TextView mTextV_date;
        TextView mTextV_desc;
        Button mBtn_action;
    }

}
