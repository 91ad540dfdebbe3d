package com.ixtefen.plugin.walletView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WXWalletHomeView$ItemHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView arrow;
    RelativeLayout layout;
    final WXWalletHomeView outer;

    WXWalletHomeView$ItemHolder(WXWalletHomeView outer) {
        this.outer = outer;
    }
}
