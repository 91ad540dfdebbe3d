/*
 * Shows the result of a fixed-term investment: the invested amount and the expected income passed
 * in the launching intent. When the result carries a positive bonus_money, it also shows a
 * red-packet panel whose share button opens a share popup built from the result's share fields.
 * The title's left control is hidden, and the action button finishes the page.
 */
package com.ixtefen.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 定期投资结果页
 */
public class DingqiInvestResultActivity extends BaseActivity implements View.OnClickListener {

    private WalletTitleView mTitle;
    private DingqiInvestResultBean resultBean;
    private TextView mTextV_prompt;

    @Override
    public int setLayoutById() {
        return R.layout.activity_dingqi_invest_result;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(R.string.title_invest_success);
        mTitle.setLeftVisiable(false);
        IxteFenApplication.getInstance().finishInvestActivities();

        findViewById(R.id.Btn_action).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        // The extra key is read as "reaultBean", exactly as spelled, so the launching code must
        // use the same key.
        resultBean = (DingqiInvestResultBean) getIntent().getSerializableExtra("reaultBean");

        // period_income comes from a separate string extra, not from the bean; if that extra is
        // absent, string concatenation shows "null" in the text.
        mTextV_prompt.setText("投资金额：" + resultBean.invest_money + "元，预期收益：" + getIntent().getStringExtra("period_income") + "元，放款后开始计息");

        // The panel appears only when bonus_money parses to a number above zero: "0.00" keeps it
        // hidden, while "5" shows it with bonus_count packets.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.bonus_money) && Double.parseDouble(resultBean.bonus_money) > 0) {
            findViewById(R.id.layout_redPacket).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.TextV_redPacket_amount)).setText("恭喜您\n获得" + resultBean.bonus_count + "个红包");
            findViewById(R.id.view_close_redPacket_layout).setOnClickListener(this);
            findViewById(R.id.TextV_share).setOnClickListener(this);
        }
    }

    /**
     * Copies the four share fields into a ShareBean and shows the popup at the bottom centre of
     * the window's decor view; without a result it does nothing.
     */
    private void gotoShare() {
        if (resultBean != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.invite_share_icon = resultBean.share_icon;
            shareBean.invite_share_msg = resultBean.share_msg;
            shareBean.invite_share_title = resultBean.share_title;
            shareBean.invite_share_url = resultBean.share_url;
            SharePopupWindow mSharePopupWindow = new SharePopupWindow(this, shareBean, "立即分享", "分享给好友，自己也可以抢喔");

            mSharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Both controls hide the red-packet panel with INVISIBLE, so it keeps its space; the share
     * control opens the popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_close_redPacket_layout:
            findViewById(R.id.layout_redPacket).setVisibility(View.INVISIBLE);
            break;

        case R.id.TextV_share:
            gotoShare();
            findViewById(R.id.layout_redPacket).setVisibility(View.INVISIBLE);
            break;
        }
    }
}
