/*
 * Dismiss listener for the title popup. It rotates the right button back from 45 to 0 degrees
 * around its centre over 300 ms, undoing the opening rotation.
 */
package com.ixtefen.plugin.walletView;

import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

class WXWalletHomeViewPopupDismissListener implements PopupWindow.OnDismissListener {
    final WXWalletHomeViewClosure2 parent;

    WXWalletHomeViewPopupDismissListener(WXWalletHomeViewClosure2 parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        // This replaces the shared rotateAnimation field, overwriting the opening animation
        // object.
        this.parent.outer.rotateAnimation = new RotateAnimation(45.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.parent.outer.rotateAnimation.setDuration(300L);
        this.parent.outer.rotateAnimation.setFillAfter(true);
        this.parent.outer.rightButtonView.startAnimation(this.parent.outer.rotateAnimation);
    }
}
