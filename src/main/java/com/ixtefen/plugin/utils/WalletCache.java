/*
 * Process-wide controller that holds the host's context, the root container and the current home
 * view. The host calls attach, then launch. Key and activity-result events are forwarded to the
 * home view. A stale flag, set by setNeedRefresh or clear, is consumed when the root's window
 * regains focus, which triggers one refresh.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixtefen.plugin.walletView.WXWalletHomeView;

/**
 * 描述：钱包页面的控制器：把钱包首页放进宿主的容器，转交返回键和页面结果，
 * 记下首页数据是否过期（H5页面或解绑后），回到钱包时刷新
 */
public class WalletCache {
    private static WalletCache instance;
    private Context context;
    private ViewGroup root;
    private WXWalletHomeView home;
    private boolean needRefresh;

    public static WalletCache getInstance() {
        if (instance == null) {
            instance = new WalletCache();
        }
        return instance;
    }

    public void attach(Context context, Intent intent, ViewGroup root) {
        this.context = context;
        this.root = root;
        // Each attach registers a new listener on the given root. Setting the flag does nothing
        // until the window next gains focus.
        root.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus && needRefresh) {
                    refreshData();
                }
            }
        });
    }

    /** 显示钱包首页 */
    public void launch(Intent intent) {
        home = new WXWalletHomeView(context, intent);
        home.regestControlCall(this);
        // Replaces whatever the root held, so a second launch discards the previous home view.
        root.removeAllViews();
        root.addView(home);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return home != null && home.onKeyDown(keyCode, event);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (home != null) {
            home.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 首页数据已过期，回到钱包时刷新 */
    public void setNeedRefresh() {
        needRefresh = true;
    }

    /** 立即刷新首页 */
    public void refreshData() {
        // The flag is cleared before refreshing, so one setNeedRefresh yields one focus-triggered
        // refresh.
        needRefresh = false;
        if (home != null) {
            home.refresh();
        }
    }

    /** 丢弃保存的首页数据（如解绑银行卡后） */
    public void clear() {
        if (home != null) {
            // Passing null deletes the saved home data for this user.
            WalletCacheStore.save(context, null, home.userId);
        }
        setNeedRefresh();
    }
}
