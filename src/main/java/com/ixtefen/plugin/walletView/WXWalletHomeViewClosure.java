/*
 * Drives the carousel auto-scroll and the rebuild after a load. Message 0 moves the pager forward
 * by one page and, while the outer view is initialized, posts itself again after sleepTime, which
 * makes a repeating loop. Message 1 cancels any pending 0 and starts a fresh delay, which restarts
 * the timer. Message 2 rebuilds the views and then ends pull-to-refresh. Any exception is
 * swallowed before the superclass handler runs.
 */
package com.ixtefen.plugin.walletView;

import android.os.Handler;
import android.os.Message;

class WXWalletHomeViewClosure extends Handler {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            int currentItem;
            switch(msg.what) {
                case 0:
                    if(this.outer.viewPager == null) {
                        // With no pager yet, the handler keeps polling every sleepTime until one
                        // exists.
                        this.sendEmptyMessageDelayed(0, this.outer.sleepTime);
                        return;
                    }

                    // A one-item carousel never scrolls, and the loop ends here with nothing
                    // re-posted.
                    if(this.outer.cycleAdapter == null || this.outer.cycleAdapter.getCount() == 1) {
                        return;
                    }

                    currentItem = this.outer.viewPager.getCurrentItem();
                    this.outer.viewPager.setCurrentItem(currentItem + 1);
                    // Clearing initialized stops the loop after this step.
                    if(this.outer.initialized) {
                        this.sendEmptyMessageDelayed(0, this.outer.sleepTime);
                    }

                    break;
                case 1:
                    if(this.outer.viewPager == null) {
                        // Removing queued 0 messages first keeps only one timer pending, so ticks
                        // never stack up.
                        this.removeMessages(0);
                        this.sendEmptyMessageDelayed(0, this.outer.sleepTime);
                        return;
                    }

                    if(this.outer.cycleAdapter == null || this.outer.cycleAdapter.getCount() == 1) {
                        return;
                    }

                    this.removeMessages(0);
                    if(this.outer.initialized) {
                        this.sendEmptyMessageDelayed(0, this.outer.sleepTime);
                    }

                    break;
                case 2:
                    // initViews runs before pullDownRefreshFinish, so the refresh indicator ends
                    // only after the new data is laid out.
                    this.outer.initViews();
                    this.outer.pullDownRefreshFinish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ;
        }

        super.handleMessage(msg);
    }
}
