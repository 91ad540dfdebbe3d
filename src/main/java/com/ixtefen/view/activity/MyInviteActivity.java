/*
 * Displays the invite screen ("我的邀请") from its layout. Only the title is set here, and its back
 * button closes the screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.R;
import com.ixtefen.view.customviews.WalletTitleView;

public class MyInviteActivity extends BaseActivity{
    private static final String mClassName = "MyInviteActivity";
    private WalletTitleView mTitle;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity as a stored Context for this class.
        mContext = this;
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_my_invite;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle("我的邀请");
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    /**
     * 标题左边点击事件
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finishes the activity when the title's back button is tapped.
            finish();
        }
    }

}
