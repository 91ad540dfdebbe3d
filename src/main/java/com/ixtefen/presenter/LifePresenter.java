/*
 * Builds the life-service grid entries from a fixed name list, each paired with the same icon
 * resource, and hands the filtered list straight to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.R;
import com.ixtefen.view.interfaces.ILifeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生活页：生活服务宫格数据
 */
public class LifePresenter {

    /** 宫格图标（资源 id） */
    public static final String KEY_ICON = "itemImage";
    /** 宫格名称 */
    public static final String KEY_NAME = "itemText";

    private static final String[] ITEM_NAMES = {"手机充值", "信用卡还款", "水电煤缴费", "加油卡充值", "电影票", "更多"};

    private ILifeView view;

    private Context context;

    public LifePresenter(ILifeView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载生活服务列表
     *
     * @param keyword 名称包含的文字，空串为全部
     */
    public void loadData(String keyword) {
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (String name : ITEM_NAMES) {
            // Substring match keeps the fixed order; a null or empty keyword keeps every name, and
            // 充值 keeps 手机充值 and 加油卡充值.
            if (keyword == null || name.contains(keyword)) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put(KEY_ICON, R.drawable.app_icon);
                item.put(KEY_NAME, name);
                data.add(item);
            }
        }
        // showData is called even when nothing matches, with an empty list.
        view.showData(data);
    }
}
