/*
 * Lists fixed-term investment items. Each row shows a tag, name, rate and period, plus a buy
 * button whose state depends on borrow_status. Rows are recycled through a ViewHolder kept in the
 * view's tag, and handleHolderData rebinds every field and both click listeners on each getView
 * call. The buy button opens the login screen for a signed-out user and DingqiInvestActivity
 * otherwise; tapping elsewhere on the row opens a web detail page. mNotifyDataSetChange replaces
 * the whole list.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.DingqiInvestActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DingqiInvestListAdapter extends BaseAdapter{

    Context mCtx;
    private ArrayList<DingqiItemBean> itemBeanArrayList;

    public DingqiInvestListAdapter(Context ctx){
        mCtx = ctx ;
        itemBeanArrayList = new ArrayList<DingqiItemBean>();
    }

    @Override
    public int getCount() {
        return itemBeanArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemBeanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A null view means no recycled row is available. Otherwise the holder built earlier is
        // read back from the tag instead of repeating the findViewById lookups.
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(mCtx, R.layout.item_dingqi_invest,null);
            initViewHolder(view,holder);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        handleHolderData(itemBeanArrayList.get(i),holder);

        return view;
    }

    /**
     * The caller's list is kept by reference rather than copied. It must not be null, because
     * getCount calls size() on it.
     */
    public void mNotifyDataSetChange(ArrayList<DingqiItemBean> alist){
        itemBeanArrayList = alist;
        notifyDataSetChanged();
    }

    private void handleHolderData(final DingqiItemBean bean,ViewHolder holder){

        // Because rows are recycled, the tag view is set to GONE or VISIBLE every time. Otherwise
        // a tag from an earlier item could stay on a reused row.
        if(TextUtils.isEmpty(bean.name_tag)){
            holder.mTextV_tag.setVisibility(View.GONE);
        }else{
            holder.mTextV_tag.setVisibility(View.VISIBLE);
            holder.mTextV_tag.setText(bean.name_tag);
        }

        holder.mTextV_name.setText(bean.name);
        // The rate is shown with a percent sign appended; for example, rate "8.5" becomes "8.5%".
        holder.mTextV_rate.setText(bean.rate+"%");

        holder.mTextV_duration.setText(bean.loan_period);

        // Only a borrow_status of exactly "1" enables buying. TextUtils.equals tolerates null, so
        // a missing status falls to the sold-out branch, which also hides the available-amount
        // line.
        if(TextUtils.equals("1",bean.borrow_status)){
            //可购买
            holder.mBtn_buy.setEnabled(true);
            holder.mBtn_buy.setText("购买");

            holder.mTextV_avalible_dingqi.setVisibility(View.VISIBLE);
            holder.mTextV_avalible_dingqi.setText("可购"+bean.borrow_amount_no+"元");
        }else{
            //不可购买
            holder.mBtn_buy.setEnabled(false);
            holder.mBtn_buy.setText("已抢光");

            holder.mTextV_avalible_dingqi.setVisibility(View.GONE);
        }

        // A new listener is created on each bind so that it captures the bean now shown in this
        // recycled row. The login check runs at click time, not at bind time.
        holder.mBtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!IxteFenApplication.getInstance().isLogin()) {//未登录
                    LoginActivity.LaunchSelfNotMainact(mCtx);
                } else {//已登录
                    Intent intent = new Intent(mCtx, DingqiInvestActivity.class);
                    // The keys "borrow_id" and "dingqi_name" must match the keys
                    // DingqiInvestActivity reads.
                    intent.putExtra("borrow_id", bean.id);
                    intent.putExtra("dingqi_name", bean.name);
                    mCtx.startActivity(intent);
                }

            }
        });

        holder.mWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail URL is the base URL plus "/borrow/detail". The item id goes to the
                // web view in a map under "borrow_id" rather than in the URL.
                StringBuffer sb = new StringBuffer();
                sb.append(UrlConfig.getBaseUrl());
                sb.append("/borrow/detail");

                HashMap<String,String> msgMap = new HashMap<String,String>();
                msgMap.put("borrow_id",bean.id);

                WebViewActivity.LaunchSelf(mCtx, sb.toString(), "项目详情",msgMap);
            }
        });


    }

    private void initViewHolder(View view,ViewHolder holder){

        holder.mWholeView = view;
        holder.mBtn_buy = (Button)view.findViewById(R.id.Btn_buy);
        holder.mTextV_tag = (TextView)view.findViewById(R.id.TextV_tag);
        holder.mTextV_name = (TextView)view.findViewById(R.id.TextV_name);
        holder.mTextV_rate = (TextView)view.findViewById(R.id.TextV_rate);
        holder.mTextV_duration = (TextView)view.findViewById(R.id.TextV_duration);
        holder.mTextV_avalible_dingqi = (TextView)view.findViewById(R.id.TextV_avalible_dingqi);
    }

    class ViewHolder{

        TextView mTextV_tag,mTextV_name,mTextV_rate,mTextV_duration,mTextV_avalible_dingqi;
        Button mBtn_buy;
        View mWholeView;
    }

}
