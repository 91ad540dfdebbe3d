/*
 * Static entry points that forward the host's calls to the single WalletCache. gotoWalletByView
 * stores the gateway URL, inflates the root layout, and has the controller attach to it and launch
 * the home view. The key and result methods delegate to that same controller.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：宿主应用调用钱包插件的入口
 */
public class IxteFenInterface {

    /**
     * 返回钱包首页的视图，由宿主放进自己的界面。
     * bundle：key_merchant_id、key_user_id、sign（宿主服务端的签名）、key_real_name、key_card_type、
     * key_card_no、key_mobile_no、wallettitle；url：钱包网关地址
     */
    public static View gotoWalletByView(Context context, Bundle bundle, ResultReceiver receiver, String url) {
        // Stored globally before the view is built, so it is in place when the home view is
        // created.
        Constants.setCurrUrl(url);
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "qb_rootlayout"), null);
        Intent intent = new Intent();
        intent.putExtra("pageType", 1);
        intent.putExtra("data", bundle);
        intent.putExtra("key_receiver", receiver);
        WalletCache helper = WalletCache.getInstance();
        // attach must come first, because launch uses the context and root that attach stores.
        helper.attach(context, intent, root);
        helper.launch(intent);
        return root;
    }

    /** 宿主的返回键，钱包处理了返回 true */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return WalletCache.getInstance().onKeyDown(keyCode, event);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        WalletCache.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
