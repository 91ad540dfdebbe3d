/*
 * A Runnable that cancels the current CommonUtils toast when run; it holds the activity that
 * created it.
 */
package com.ixtefen.view.activity;

import com.ixtefen.util.CommonUtils;

class MainActivityClosure4 implements Runnable {
    MainActivityClosure4(MainActivity activity) {
    	this.activity = activity;
    }

    public void run() {
        CommonUtils.cancelToast();
    }
    
    final MainActivity activity;
}
