/*
 * Resolves resource IDs by name and type through getIdentifier in the package of the passed
 * context. Paired getters such as getLayout and getLayoutId do the identical lookup.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;

/**
 * 描述：按名字取宿主应用里的插件资源
 */
public class ResourceUtils {

    /**
     * Returns 0 when no resource has that name and type; getIdentifier does not throw.
     */
    static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColor(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static String getString(Context context, String name) {
        // A missing name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }

    /** 银行logo：qb_bank_银行编码，没有时用默认的 */
    public static int getBankIcon(Context context, String bankCode) {
        // The code is lowercased because resource names are lowercase, so code "XY" looks for
        // drawable qb_bank_xy. A null code becomes "null", finds nothing and falls back to the
        // default.
        int id = get(context, "qb_bank_" + String.valueOf(bankCode).toLowerCase(), "drawable");
        return id != 0 ? id : getDrawable(context, "qb_bank_default");
    }

    /** 银行卡背景：qb_bank_bg_银行编码，没有时用默认的 */
    public static int getBankBg(Context context, String bankCode) {
        int id = get(context, "qb_bank_bg_" + String.valueOf(bankCode).toLowerCase(), "drawable");
        return id != 0 ? id : getDrawable(context, "qb_bank_bg_default");
    }
}
