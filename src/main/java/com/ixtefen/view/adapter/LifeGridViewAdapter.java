/*
 * Grid adapter for the life page. Each item is a map whose icon and name are read with
 * LifePresenter's KEY_ICON and KEY_NAME, and cells are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.presenter.LifePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生活页宫格适配器
 */
public class LifeGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private LayoutInflater inflater;

    public LifeGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the list and redraws. Null is accepted and shows an empty grid, because getCount
     * treats null as zero.
     */
    public void setData(List<HashMap<String, Object>> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay the same across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New cells are inflated once; recycled cells reuse the holder in their tag and skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_life_grid, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_life_item_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_life_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> item = data.get(position);
        if (item != null) {
            Object icon = item.get(LifePresenter.KEY_ICON);
            // Only an Integer is used as a drawable resource id; otherwise a recycled cell keeps
            // the icon it showed before.
            if (icon instanceof Integer) {
                holder.iv_icon.setImageResource((Integer) icon);
            }
            holder.tv_name.setText((String) item.get(LifePresenter.KEY_NAME));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
