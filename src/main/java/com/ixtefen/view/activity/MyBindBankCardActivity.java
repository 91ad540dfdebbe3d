/*
 * Shows the user's bound bank card: the bank icon chosen by the short name, the bank name, and the
 * card number with its middle digits hidden. The three values come as Intent extras from
 * MyActivity. Tapping the customer-service text shows the service hours and opens the dialer, and
 * the title's back button closes the screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 绑定的银行卡页面
 *
 */
public class MyBindBankCardActivity extends BaseActivity {
    /**
     * Prefix for this class's log messages.
     */
    private static final String mClassName = "MyBindBankCardActivity";
    private WalletTitleView mTitle;
    private ImageView mIvBankIcon;
    private TextView mTvBankName;
    private TextView mTvBankNum;
    private String mBankNum;
    private String mBankName;
    private String mBankShortName;
    /**
     * Assigned in setLayoutById and later used by initData for the icon lookup and by the service
     * click toast.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log("oncreat（）");
    }

    @Override
    public int setLayoutById() {
        // mContext is set here rather than in onCreate.
        mContext = this;
        return R.layout.activity_my_bank_card;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mIvBankIcon = (ImageView) findViewById(R.id.im_my_bank_card_icon);
        mTvBankName = (TextView) findViewById(R.id.tv_my_bank_card_name);
        mTvBankNum = (TextView) findViewById(R.id.tv_my_bank_card_num);
        mTitle.setTitle(getString(R.string.my_bank_card_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());

        TextView tvCustomService = (TextView) findViewById(R.id.tv_customer_service);
        tvCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showToast(mContext, getString(R.string.service_time));
                Uri uri = Uri.parse("tel:" + getString(R.string.customer_service));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If there is no intent, only a log line is written and the three bank fields stay null.
        if (intent != null) {
            mBankNum = intent.getStringExtra("bank_card_no");
            mBankName = intent.getStringExtra("bank_name");
            mBankShortName = intent.getStringExtra("bank_short_name");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }
        // Looks up the drawable for the bank short name. A result of 0 means no match, and the
        // icon view keeps its layout background.
        int bankImgResId = CommonUtils.getBankIconResId(mContext, mBankShortName);
        LogUtil.log(mClassName + "--drawableid:" + bankImgResId);
        if (bankImgResId != 0) {
            Drawable drawable = getResources().getDrawable(bankImgResId);
            mIvBankIcon.setBackgroundDrawable(drawable);
        }
        mTvBankName.setText(mBankName);
        // 卡号超过10位时只显示前4位和后4位
        StringBuilder sb = new StringBuilder(mBankNum);
        if (sb.length() > 10) {
            String center = sb.substring(4, sb.length() - 4);
            mBankNum = mBankNum.replace(center, " **** **** ");
        }
        mTvBankNum.setText(mBankNum);
    }

    /**
     * 标题左边点击事件
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {
        /**
         * Closes the card screen and returns to the caller.
         */
        @Override
        public void onClick(View view) {
            finish();
        }
    }


}
