/*
 * Fills one fixed content view, supplied by the caller, as the only row of a list. It shows the
 * rate, the income text and the available amount from a LicaiBean, or dash placeholders before any
 * data arrives. mNotifyDataChange stores the bean and requests a redraw, which calls getView again
 * to rebind the same view.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.LicaiBean;

public class LicaiListViewAdapter extends BaseAdapter {

    private Context mCtx;
    private View mContentView;
    private ViewHolder mHolder;
    private LicaiBean mData;

    public LicaiListViewAdapter(Context ctx,View contentView) {

        mCtx = ctx;
        mContentView = contentView;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, whatever the data.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view argument is ignored. Every call rebinds and returns the same
        // mContentView that was passed to the constructor.
        initViewHolder(mContentView);
        handleViewHolder();

        return mContentView;
    }


    public void mNotifyDataChange(LicaiBean data){
        mData = data;
        notifyDataSetChanged();
    }

    private void initViewHolder(View contentView) {

        // The views are looked up only on the first call. Later calls reuse the cached holder,
        // because the content view never changes.
        if (mHolder == null) {
            mHolder = new ViewHolder();
            mHolder.mTextV_type = (TextView) contentView.findViewById(R.id.TextV_type);
            mHolder.mTextV_value = (TextView) contentView.findViewById(R.id.TextV_value);
            mHolder.mTextV_income = (TextView) contentView.findViewById(R.id.TextV_income);
            mHolder.mTextV_limit = (TextView) contentView.findViewById(R.id.TextV_limit);
        }
    }

    private void handleViewHolder(){
        if(mData == null){
            mHolder.mTextV_value.setText("--:--");
            // With no bean set, each field gets a dash placeholder, and "--" is passed as the
            // format argument of the income string resource.
            mHolder.mTextV_income.setText(mCtx.getString(R.string.licai_fragment_income,"--"));
            mHolder.mTextV_limit.setText("--");
        }else{
            // With data, the rate gets a percent sign appended; for example, "6.2" shows as
            // "6.2%". mTextV_type is never written here, so it keeps its layout text.
            mHolder.mTextV_value.setText(mData.rate+"%");
            mHolder.mTextV_income.setText(mCtx.getString(R.string.licai_fragment_income,mData.million_interest));
            mHolder.mTextV_limit.setText(mData.amount_availble);
        }
    }

    class ViewHolder {
        TextView mTextV_type;
        TextView mTextV_value;
        TextView mTextV_income;
        TextView mTextV_limit;
    }
}
