/*
 * Base class for every screen. onCreate registers the activity with ActivityStackUtil and then
 * calls the subclass hooks in a fixed order, and onDestroy removes it again.
 */
package com.ixtefen.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixtefen.util.ActivityStackUtil;

/**
 * 所有页面的基类：onCreate 时入栈（ActivityStackUtil），依次设置布局、初始化控件、Presenter 和数据
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtil.add(this);
        int layoutId = setLayoutById();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(setLayoutByView());
        }
        // Views are looked up first, so initPresenter and initData can already use them, and
        // subclasses can rely on them in onResume.
        initViews();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removal mirrors the add in onCreate, keeping the stack in step with the activities that
        // are alive.
        ActivityStackUtil.remove(this);
        super.onDestroy();
    }

    /** 布局资源 id，为 0 时使用 {@link #setLayoutByView()} */
    public abstract int setLayoutById();

    public abstract View setLayoutByView();

    public abstract void initViews();

    public abstract void initPresenter();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    /** 标题栏返回等操作，子类按需处理 */
    public void onBack() {
    }
}
