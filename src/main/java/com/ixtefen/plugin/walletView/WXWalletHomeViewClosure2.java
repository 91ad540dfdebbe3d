/*
 * Click handler for the title bar's right button. It toggles a popup menu and rotates the button
 * to match. The popup is built on first use from the current wallet model and merchant id.
 */
package com.ixtefen.plugin.walletView;

import android.view.View;
import android.view.animation.RotateAnimation;

import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.views.RightTitlePopup;

class WXWalletHomeViewClosure2 implements View.OnClickListener {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure2(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Logger.log("右上角");
        if(this.outer.rightTitlePopup == null) {
            this.outer.rightTitlePopup = new RightTitlePopup(this.outer.context2, this.outer.walletModel, this.outer.merchantId);
        }

        if(this.outer.rightTitlePopup.isShowing()) {
            this.outer.rightTitlePopup.dismiss();
            // After this, the next click builds a new popup, which picks up any newer model.
            this.outer.rightTitlePopup = null;
        } else {
            this.outer.rightTitlePopup.show(this.outer.titleView);
            // Rotates the button from 0 to 45 degrees about its own centre (type 1 is relative to
            // self, 0.5 is half its size) over 300 ms. fillAfter keeps the button tilted while the
            // popup is open.
            this.outer.rotateAnimation = new RotateAnimation(0.0F, 45.0F, 1, 0.5F, 1, 0.5F);
            this.outer.rotateAnimation.setDuration(300L);
            this.outer.rotateAnimation.setFillAfter(true);
            this.outer.rightButtonView.startAnimation(this.outer.rotateAnimation);
            // On dismissal, the listener plays the reverse rotation.
            this.outer.rightTitlePopup.setOnDismissListener(new WXWalletHomeViewPopupDismissListener(this));
        }

    }
}
