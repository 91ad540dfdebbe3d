/*
 * Click handler for one carousel page. It maps the page position onto the outer view's carousel
 * list and, if that entry has a detail URL, opens it in WalletWebAppActivity under the wallet
 * title. For example, with 3 entries, position 7 becomes 7 % 3 = 1, and position 2 is used as is.
 */
package com.ixtefen.plugin.walletView;

import android.content.Intent;
import android.view.View;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.ResourceUtils;

class WXWalletHomeView$CycelAdapter$ItemClickListener implements View.OnClickListener {
    final WXWalletHomeView$CycelAdapter adapter;
    final int itemPosition;

    WXWalletHomeView$CycelAdapter$ItemClickListener(WXWalletHomeView$CycelAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View v) {
        // wrap the page position into the carousel list's range
        int position = this.itemPosition < this.adapter.outer.walletModel.walletCarouselInfos.size()?this.itemPosition:this.itemPosition % this.adapter.outer.walletModel.walletCarouselInfos.size();
        // An entry with an empty detail URL makes the tap do nothing.
        if(!CommonUtils.isEmpty(this.adapter.outer.walletModel.walletCarouselInfos.get(position).imageDetailUrl)) {
            Intent intent = new Intent(this.adapter.outer.context2, WalletWebAppActivity.class);
            intent.putExtra("url", this.adapter.outer.walletModel.walletCarouselInfos.get(position).imageDetailUrl);
            // The title string is looked up by the resource name "qb_wallet_title" in the outer
            // view's context.
            intent.putExtra("title", ResourceUtils.getString(this.adapter.outer.context2, "qb_wallet_title"));
            this.adapter.outer.context2.startActivity(intent);
        }

    }
}
