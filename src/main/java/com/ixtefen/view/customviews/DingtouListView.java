/*
 * Shows one of four Dingtoubao record lists in a pull-to-refresh list, chosen by the type passed
 * to the constructor, with an empty-state layout added beside it. The inner adapter binds each row
 * by casting its bean to the class for that type. For type 1 it also fills a 30-day progress bar
 * and places a label along it, using the widths set through setProgressWidth and setZiKuan.
 * setData replaces the adapter's rows, while loadMore asks DingtoubaoListApi for the rows after
 * the last one and appends them. Load-more callbacks cast the context to DingtoubaoListActivity,
 * so the hosting activity must be of that class.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.api.DingtoubaoListApi;
import com.ixtefen.api.DingtoubaoListFetcher;
import com.ixtefen.api.DingtoubaoListLoader;
import com.ixtefen.api.DingtoubaoListQuery;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.bean.PlusHoldBean;
import com.ixtefen.bean.PlusPreBean;
import com.ixtefen.bean.RedeemDealBean;
import com.ixtefen.bean.RedeemSucceedBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.activity.DingtoubaoListActivity;
import com.ixtefen.view.activity.DingtoubaoRedeemActivity;

import java.util.ArrayList;
import java.util.List;

public class DingtouListView extends LinearLayout {

    Activity mContext;
    PTRListView myListView;
    MyAdapter myAdapter;
    /**
     * Selects the row-binding branch in getView and the list kind in loadMore. Only 0 to 3 are
     * handled: any other value leaves row fields as inflated or recycled, and makes loadMore do
     * nothing.
     */
    int type;
    /**
     * Pixel span used when placing the countdown label along the progress bar in getView. It
     * starts at 0 until setProgressWidth is called.
     */
    int peogressWidth;
    /**
     * Per-character amount in the label offset, multiplied by the label's length in getView.
     */
    int zikuan;
    
    public DingtouListView(Activity context, int type) {
        super(context);
        
        this.mContext = context;
        this.type = type;
        myAdapter = new MyAdapter(mContext);
        init();
    }

    /**
     * Values below 100 are replaced by 650, so setProgressWidth(80) stores 650 while
     * setProgressWidth(700) keeps 700.
     */
    public void setProgressWidth(int progressWidth){
        peogressWidth = progressWidth;
        LogUtil.log("##peogressWidth:"+peogressWidth);
        if(peogressWidth<100)
            peogressWidth = 650;
    }
    
    /**
     * Stores two less than the argument, so setZiKuan(12) makes each label character count as 10
     * in the offset computed in getView.
     */
    public void setZiKuan(int zikuan){

        this.zikuan = zikuan-2;
        LogUtil.log("##peogressWidth:"+peogressWidth);
        
    }
    
    public PTRListView getmyListView() {
        return myListView;
    }
    /**
     * Replaces every row with the given list. A null list keeps the current rows.
     */
    public void setData(List<BaseBean> data){
        myAdapter.setData(data, true);
        myAdapter.notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own backing list rather than a copy, so loadMore reads its last item
     * directly and any change made by a caller alters what the list shows.
     */
    public List<BaseBean> getData(){
        return myAdapter.getData();
    }
    
    /**
     * Builds the list without dividers and registers the inflated empty layout as its empty view.
     * Both are added as children of this layout, and the list switches to the empty view while the
     * adapter reports no rows.
     */
    public void init() {
        myListView = new PTRListView(mContext);
        myListView.setFocusable(false);
        myListView.setAdapter(myAdapter);
        addView(myListView);
        myListView.setDivider(null);
        
        RelativeLayout emptyLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.emptview_layout, null);
        myListView.setEmptyView(emptyLayout);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity. CENTER_HORIZONTAL;
        addView(emptyLayout, params);
        // Setting a listener, even an empty one, marks the empty layout clickable, so taps on it
        // are consumed there instead of passing to views behind it.
        emptyLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        
    }
    
    
    
    @Override
    protected void onMeasure(int wColum, int hColum) {
        
        // The size is shifted right by 2 because a measure spec keeps its mode in the top two
        // bits. An AT_MOST spec with this very large bound lets the list report its full content
        // height when this view sits inside a scrolling parent. The width spec is passed through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        
        super.onMeasure(wColum, expandSpec);
    }
    
    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups. seck_tv, temp and
     * my_progress are filled only for type 1.
     */
    final class ViewHolder {
        public TextView left_percent;
        public TextView right_percent;
        public TextView seck_tv;
        public TextView temp;
        public TextView tv_describe;
        public TextView tv_name_0;
        public TextView tv_name_1;
        public TextView tv_name_2;
        public TextView tv_value_0;
        public TextView tv_value_1;
        public TextView tv_value_2;
        View devide_line;
        RelativeLayout percent_layout;
        ProgressBar my_progress;
        Button btn;
    }
    
    /**
     * Holds the rows in listdata. Each element's class must match type, because getView and
     * loadMore cast without checking.
     */
    class MyAdapter extends BaseAdapter{

        private LayoutInflater mInflater;  
        List<BaseBean> listdata = new ArrayList<BaseBean>();
        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);  
            
        }

        @Override
        public int getCount() {
            return listdata.size();
        }

        /**
         * With clearData true the new beans replace the rows; otherwise they are appended after
         * them, as loadMore does. A null list changes nothing but still triggers a redraw.
         */
        public void setData(List<BaseBean> moreBeans,boolean clearData){
            if (moreBeans != null) {
                if (clearData) {
                    listdata.clear();
                }
                listdata.addAll(moreBeans);
            }
            myAdapter.notifyDataSetChanged();
            
        }
        
        public List<BaseBean> getData() {
            return listdata;
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            // A new row is inflated and its views are looked up once, then the holder is stored as
            // the tag. Recycled rows reuse that holder, so every field set below must be set on
            // each bind, or values from the row last shown in that view remain.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dingtou_detail_item, null);
                holder = new ViewHolder();
                holder.tv_name_0 = (TextView)convertView.findViewById(R.id.tv_name_0);
                holder.tv_name_1 = (TextView)convertView.findViewById(R.id.tv_name_1);
                holder.tv_name_2 = (TextView)convertView.findViewById(R.id.tv_name_2);
                holder.tv_value_0 = (TextView)convertView.findViewById(R.id.tv_value_0);
                holder.tv_value_1 = (TextView)convertView.findViewById(R.id.tv_value_1);
                holder.tv_value_2 = (TextView)convertView.findViewById(R.id.tv_value_2);
                holder.left_percent = (TextView)convertView.findViewById(R.id.left_percent);
                holder.right_percent = (TextView)convertView.findViewById(R.id.right_percent);
                holder.seck_tv = (TextView)convertView.findViewById(R.id.seck_tv);
                holder.tv_describe = (TextView)convertView.findViewById(R.id.tv_describe);
                holder.devide_line = convertView.findViewById(R.id.devide_line);
                holder.btn = (Button) convertView.findViewById(R.id.btn);
                holder.percent_layout = (RelativeLayout)convertView.findViewById(R.id.percent_layout);
                holder.my_progress = (ProgressBar)convertView.findViewById(R.id.my_progress);
                holder.temp = (TextView)convertView.findViewById(R.id.temp);
                
                convertView.setTag(holder);  
            }else  
            {
                holder = (ViewHolder)convertView.getTag();  
            }  

            // Reset on every bind because the branches below only switch this label to its
            // alternate text when float_rate is non-zero, and a recycled row could still carry
            // that alternate text.
            holder.tv_name_1.setText("利率");
            
            int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
            int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
            holder.my_progress.measure(w, h);  
            
            // Each case casts to a different bean class: 0 uses PlusPreBean, 1 PlusHoldBean, 2
            // RedeemDealBean and 3 RedeemSucceedBean.
            switch (type) {
            case 0:
                holder.percent_layout.setVisibility(View.GONE);
                holder.devide_line.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.GONE);
                holder.tv_name_0.setText("本金(元)");
                holder.tv_name_2.setText("待收收益(元)");
                
                PlusPreBean pbean = (PlusPreBean)listdata.get(position);
                // Whole amounts get two decimals before formatting, so "1000" becomes "1000.00",
                // while an amount already holding a dot is passed on as it is. The money string
                // must be non-null for contains to run.
                String  money = pbean.getMoney();
                if (!money.contains("."))
                    money = money+".00";
                money = MoneyFormatter.formatPhone(money);
                holder.tv_value_0.setText(money);
                holder.tv_value_1.setText("预约中");
                holder.tv_value_2.setText("0.00");
                holder.tv_describe.setText(pbean.getTip());
                
                // When not empty, float_rate must parse as a float. Any non-zero value such as
                // "0.5" switches the rate label, while "0" or "0.00" leaves it.
                if(!CommonUtils.isEmpty(pbean.getFloat_rate()) && Float.parseFloat(pbean.getFloat_rate())!=0)
                    holder.tv_name_1.setText("利率(含贴息)");
                
                break;

            case 1:
                holder.btn.setVisibility(View.VISIBLE);
                holder.percent_layout.setVisibility(View.VISIBLE);
                holder.devide_line.setVisibility(View.GONE);
                holder.tv_name_0.setText("本金(元)");
                holder.tv_name_2.setText("待收收益(元)");
                
                final PlusHoldBean hbean = (PlusHoldBean)listdata.get(position);
                String money1 = hbean.getMoney();
                if (!money1.contains("."))
                    money1 = money1+".00";
                money1 = MoneyFormatter.formatPhone(money1);
                
                holder.tv_value_0.setText(money1);
                holder.tv_value_1.setText(hbean.getCurrent_rate()+"%");
                holder.tv_value_2.setText(hbean.getCollect_earn());
                holder.tv_describe.setText(hbean.getTip());

                holder.left_percent.setText("");
                holder.right_percent.setText(hbean.getIncreased_rate()+"%");

                if(!CommonUtils.isEmpty(hbean.getFloat_rate()) && Float.parseFloat(hbean.getFloat_rate())!=0)
                    holder.tv_name_1.setText("利率(含贴息)");
                // zimu is the label length used in the offset below and rate is the filled
                // fraction of the bar. They stay 1 and 0 when need_time is empty, which puts the
                // label at margin 0.
                int zimu = 1;
                // fraction of the progress bar that is filled
                float rate = 0;
                
                // Any is_redeemable value other than the exact string "true", including empty,
                // counts as locked. In that case the label counts days until redemption and the
                // button is disabled.
                if(CommonUtils.isEmpty(hbean.getIs_redeemable())|| !hbean.getIs_redeemable().equals("true")) {
                    if (!CommonUtils.isEmpty(hbean.getNeed_time())){
                        // need_time must be a whole number of days. A value of 0 selects the
                        // next-day wording instead of a count.
                        int val = Integer.parseInt(hbean.getNeed_time());
                        String str = val+"天后可赎回";
                        if(val == 0){
                           str = "明日可赎回";
                        }
                        holder.seck_tv.setText(str);
                        holder.temp.setText(str);
                        // Assumes a 30-day cycle: need_time 10 gives rate (30 - 10) / 30 ≈ 0.667
                        // and progress 66, and need_time 0 gives rate 1 and a full bar.
                        rate =(float) (30.0 - val)/30;
                        holder.my_progress.setProgress((int)(rate*100));
                        // Label length in characters, such as 7 for the ten-day locked text. It
                        // shifts the label left by zikuan per character.
                        zimu = str.length();
                    }
                            
                    // Disabling also stops any listener left on this recycled button by an earlier
                    // redeemable row from firing.
                    holder.btn.setClickable(false);
                    holder.btn.setEnabled(false);  

                } else {
                    if (!CommonUtils.isEmpty(hbean.getNeed_time())) {
                        // Once the maximum rate is reached, the bar is full and the label is
                        // emptied and hidden. zimu 0 then selects the other offset formula below.
                        if ("true".equals(hbean.getIs_max_rate())) { //已达最高利率
                            holder.seck_tv.setText("");
                            holder.temp.setText("");
                            holder.my_progress.setProgress((int)(100));
                            holder.seck_tv.setVisibility(View.GONE);
                            rate = 1;
                            zimu = 0;
                        } else {//可赎回后有倒计时
                            int val = Integer.parseInt(hbean.getNeed_time());
                            String str = val+"天后升息";
                            if(val == 0){
                               str = "明日升息";
                            }
                            holder.seck_tv.setText(str);
                            holder.temp.setText(str);
                            rate =(float) (30.0 - val)/30;
                            holder.my_progress.setProgress((int)(rate*100));
                            zimu = str.length();
                            holder.seck_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    
                    holder.btn.setClickable(true);
                    holder.btn.setEnabled(true);  
                    // The listener captures this row's hbean and is set again on every bind, so a
                    // recycled row opens the redeem screen with the current row's id, rates, hold
                    // time and money.
                    holder.btn.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, DingtoubaoRedeemActivity.class);
                            intent.putExtra("plus_pre_id", hbean.getId());                  
                            intent.putExtra("current_rate", hbean.getCurrent_rate());                   
                            intent.putExtra("last_day_rate", hbean.getLast_day_rate());                 
                            intent.putExtra("last_day_time", hbean.getLast_day_time());                 
                            intent.putExtra("hold_time", hbean.getHold_time());                 
                            intent.putExtra("integrate_dingtoubao_money", hbean.getMoney());                    
                            mContext.startActivity(intent);                 
                        }                   
                    });
                }
                
                
                // With peogressWidth 650, zikuan 10, a 7-character label and rate 0.667,
                // leftMargin is (650 - 70) * 0.667 ≈ 386. At the maximum rate, zimu is 0 and rate
                // is 1, so the margin becomes peogressWidth + zikuan, which is 660.
                int zz = (int)((peogressWidth - zikuan*zimu)*rate);
                if(zimu == 0)
                    zz = (int)((peogressWidth + zikuan)*rate);
                // The cast requires seck_tv to sit in a RelativeLayout. The margin is written on
                // every type 1 bind, so recycled rows never keep an old offset.
                RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) holder.seck_tv.getLayoutParams();
                ps.leftMargin = zz;
                holder.seck_tv.setLayoutParams(ps);
                // Any rate other than exactly 1 shows the label, which restores it on a row
                // recycled from a maximum-rate row. A rate of 1 keeps whatever visibility the
                // branch above left.
                if(rate != 1.0f)
                    holder.seck_tv.setVisibility(View.VISIBLE);
                
                break;
            case 2:
                holder.percent_layout.setVisibility(View.GONE);
                holder.devide_line.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.GONE);
                holder.tv_name_0.setText("本金(元)");
                holder.tv_name_2.setText("待收收益(元)");
                
                RedeemDealBean rbean = (RedeemDealBean)listdata.get(position);
                String  money2 = rbean.getRedeem_money();
                if (!money2.contains("."))
                    money2 = money2+".00";
                money2 = MoneyFormatter.formatPhone(money2);
                holder.tv_value_0.setText(money2);
                holder.tv_value_1.setText(rbean.getCurrent_rate()+"%");
                holder.tv_value_2.setText(rbean.getCollect_earn());
                holder.tv_describe.setText(rbean.getTip());
                if(!CommonUtils.isEmpty(rbean.getFloat_rate()) && Float.parseFloat(rbean.getFloat_rate())!=0)
                    holder.tv_name_1.setText("利率(含贴息)");
                
                break;
            case 3:
                holder.percent_layout.setVisibility(View.GONE);
                holder.devide_line.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.GONE);
                holder.tv_name_0.setText("本金(元)");
                // Settled redemptions label the third column as received earnings and fill it from
                // getReceive_interest instead of pending earnings.
                holder.tv_name_2.setText("已收收益(元)");
                
                RedeemSucceedBean bbean = (RedeemSucceedBean)listdata.get(position);
                String  money3 = bbean.getRedeem_money();
                if (!money3.contains("."))
                    money3 = money3+".00";
                money3 = MoneyFormatter.formatPhone(money3);
                holder.tv_value_0.setText(money3);
                holder.tv_value_1.setText(bbean.getCurrent_rate()+"%");
                holder.tv_value_2.setText(bbean.getReceive_interest());
                holder.tv_describe.setText(bbean.getTip());
                if(!CommonUtils.isEmpty(bbean.getFloat_rate()) && Float.parseFloat(bbean.getFloat_rate())!=0)
                    holder.tv_name_1.setText("利率(含贴息)");
                
                break;
            }
            
            
            return convertView;
        }
        
        
        
    }
    
    

    /**
     * Last page returned by loadMore, replaced on each successful response. It can also be set
     * from outside through setLoadMoreBean.
     */
    DingtoubaoListBean loadMoreBean;
    /**
     * Starts at 1 and goes up by one after each successful loadMore.
     */
    int curPage = 1;
    
    
    public DingtoubaoListBean getLoadMoreBean() {
        return loadMoreBean;
    }

    public void setLoadMoreBean(DingtoubaoListBean loadMoreBean) {
        this.loadMoreBean = loadMoreBean;
    }

    /**
     * Pages by cursor: the id of the current last row is sent with a list code one above type (1
     * to 4), and the returned rows are appended. Nothing is requested while the list is empty.
     * onLoadMoreFinish on the activity is called after both success and failure.
     */
    public void loadMore(){
        
        List<BaseBean> data = getData();
        if(data == null || data.size() <= 0){
            return;
        }
        switch (type) {
        case 0:
            String id = ((PlusPreBean) data.get(data.size()-1)).getId();
            DingtoubaoListApi dingtoubaoListFetcher = new DingtoubaoListApi();
            
            dingtoubaoListFetcher.fetchDingtoubaoList(1, id, mContext, new PresenterCallback() {
                
                @Override
                public <T> void onSuccess(T bean) {
                    loadMoreBean = (DingtoubaoListBean) bean;    
                    // An empty or missing page appends nothing but still counts as success, so
                    // curPage advances and the finish callback fires.
                    if ( loadMoreBean.getPlus_pre_list()!= null && loadMoreBean.getPlus_pre_list().size()>0 ) {                    
                        myAdapter.setData((List) loadMoreBean.getPlus_pre_list(), false);
                    }               
                    curPage++;
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                    
                }

                @Override
                public <T> void onFail(T bean) {
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }
            });
                 
            
            
            break;
        case 1:
            
            // Type 1 sends code 2 with the last held record's id and appends getPlus_hold_list on
            // success.
            String id1 = ((PlusHoldBean) data.get(data.size()-1)).getId();
            DingtoubaoListApi api = new DingtoubaoListApi();
            api.fetchDingtoubaoList(2, id1, mContext, new PresenterCallback() {
                
                @Override
                public <T> void onSuccess(T bean) {
                    loadMoreBean = (DingtoubaoListBean) bean;
                    if ( loadMoreBean.getPlus_hold_list()!=null && loadMoreBean.getPlus_hold_list().size()>0 ) {
                        myAdapter.setData((List) loadMoreBean.getPlus_hold_list(), false);
                    }
                    curPage++;
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }

                @Override
                public <T> void onFail(T bean) {
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }
            });
            break;
            
        case 2:
            
            // Type 2 sends code 3 with the last redeem-deal record's id and appends
            // getRedeem_deal_list.
            String id2 = ((RedeemDealBean) data.get(data.size()-1)).getId();
            DingtoubaoListApi listLoader = new DingtoubaoListApi();
            listLoader.fetchDingtoubaoList(3, id2, mContext, new PresenterCallback() {
                
                @Override
                public <T> void onSuccess(T bean) {
                    loadMoreBean = (DingtoubaoListBean) bean;
                    if ( loadMoreBean.getRedeem_deal_list()!=null && loadMoreBean.getRedeem_deal_list().size()>0 ) {
                        myAdapter.setData((List) loadMoreBean.getRedeem_deal_list(), false);
                    }
                    curPage++;
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }

                @Override
                public <T> void onFail(T bean) {
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }
            });
            break;
        case 3:
            // Type 3 sends code 4 and appends getRedeem_success_list. The cast requires the last
            // row to be a RedeemSucceedBean.
            String id3 = ((RedeemSucceedBean) data.get(data.size()-1)).getId();
            DingtoubaoListApi listQuery = new DingtoubaoListApi();
            listQuery.fetchDingtoubaoList(4,id3, mContext, new PresenterCallback() {
                
                @Override
                public <T> void onSuccess(T bean) {
                    loadMoreBean = (DingtoubaoListBean) bean;
                    // The same empty-page rule applies here: nothing is appended, but curPage
                    // still increases and the activity is notified.
                    if ( loadMoreBean.getRedeem_success_list() != null && loadMoreBean.getRedeem_success_list().size()>0) {
                        myAdapter.setData((List) loadMoreBean.getRedeem_success_list(),false);
                    }
                    curPage++;
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }

                @Override
                public <T> void onFail(T bean) {
                    ((DingtoubaoListActivity)mContext).onLoadMoreFinish();
                }
            });
            break;

        }
        
    }
    
}
