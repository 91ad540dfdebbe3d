/*
 * Runnable that, when run, resizes the list activity's view pager for its current page index,
 * passing true.
 */
package com.ixtefen.view.activity;

class DingtoubaoListActivityClosure6 implements Runnable {
    final DingtoubaoListActivity activity;

    DingtoubaoListActivityClosure6(DingtoubaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onChangeViewPagerHeight(this.activity.currIndex, true);
    }
}
