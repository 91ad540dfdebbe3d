/*
 * A Runnable that, when run, marks the fragment it was built with as visible, and does nothing if
 * that fragment was null.
 */
package com.ixtefen.view.activity;

import com.ixtefen.view.fragment.BaseFragment;

class MainActivityClosure3 implements Runnable {
    MainActivityClosure3(MainActivity activity, BaseFragment fragment) {
    	this.activity = activity;
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment!=null){
        	this.fragment.setVisible(true);
        }
    }
    
    final MainActivity activity;
    final BaseFragment fragment;
}
