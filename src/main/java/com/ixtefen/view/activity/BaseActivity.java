package com.ixtefen.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 所有页面的基类：onCreate 时依次设置布局、初始化控件、Presenter 和数据
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = setLayoutById();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(setLayoutByView());
        }
        initViews();
        initPresenter();
        initData();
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
