/*
 * Shows the user's verified name and a masked ID card number, both taken from the "name" and
 * "idcard" intent extras, with the title bar's left button closing the page. initData fills the
 * text views that initViews looks up, so it relies on those lookups having happened first.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

public class IdentityInfoActivity extends BaseActivity {

    private static final String mClassName = "IdentityInfoActivity";

    private Context mContext;

    private WalletTitleView mTitle;

    private TextView mTvName;// 姓名

    private TextView mTvIdCard; // 身份证号

    private String mName;

    private String mIdcard;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_identity_info;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);

        // 姓名
        mTvName = (TextView) findViewById(R.id.tv_indentity_info_name);
        mTvIdCard = (TextView) findViewById(R.id.tv_indentity_info_idcard);

        // 设置标题
        mTitle.setTitle(getString(R.string.identity_title));
        // 设置左边点击监听
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            mName = intent.getStringExtra("name");
            mIdcard = intent.getStringExtra("idcard");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }

        mTvName.setText(mName);
        // 只显示首尾字符，中间用星号遮盖
        if (mIdcard.length() > 10) {
            mIdcard = mIdcard.replace(mIdcard.subSequence(1, (mIdcard.length() - 1)), "****************");
        }
        mTvIdCard.setText(mIdcard);
    }

    /**
     * 标题左边监听
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();//返回
        }
    }

}
