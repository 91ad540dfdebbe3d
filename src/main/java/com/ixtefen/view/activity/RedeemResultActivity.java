/*
 * Shows the outcome of a redemption from the RedeemResultBean serialized into the intent under
 * "RedeemResultBean". Its single button asks RedeemResultPresenter to close the flow. A non-empty
 * tips.redeem counts as success and calls showSuccess on the presenter, otherwise showFail.
 * showSuccessView and showFailView set or hide the prompt text.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.presenter.RedeemResultPresenter;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IRedeemResultView;

public class RedeemResultActivity extends BaseActivity implements View.OnClickListener, IRedeemResultView {
    private String tag = "RedeemResultActivity";
    private WalletTitleView mTitle;
    private Button mBtn_action;
    private TextView mTextV_prompt;
    private Context mCtx;
    private RedeemResultPresenter mPresenter;
    private RedeemResultBean mResultBean;

    @Override
    public int setLayoutById() {
        return R.layout.activity_redeem_result;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mCtx = this;
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
        mBtn_action.setOnClickListener(this);
        initTitle();
    }

    /**
     * 初始化Title，隐藏左键
     */
    private void initTitle() {
        // The back arrow is hidden, so the action button is the page's on-screen way to leave.
        mTitle.setLeftVisiable(false);
        mTitle.setTitle(R.string.title_activity_redeem_success);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RedeemResultPresenter(mCtx, this);
    }

    /**
     * Initialization data
     * reads the serialized redeem result passed in the intent
     *
     */
    @Override
    public void initData() {
        mResultBean = (RedeemResultBean) getIntent().getSerializableExtra("RedeemResultBean");
        // A missing bean leaves the prompt as laid out and calls neither presenter method.
        if (null != mResultBean) {
            if (!TextUtils.isEmpty(mResultBean.tips.redeem)) {
                mPresenter.showSuccess();
            } else {
                mPresenter.showFail();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_action:
                mPresenter.finishAndClear();
                break;

            default:
                break;
        }

    }

    @Override
    public void showSuccessView() {
        // Reads mResultBean, so it relies on initData having stored a non-null bean.
        mTextV_prompt.setText(mResultBean.tips.redeem);
    }

    @Override
    public void showFailView() {
        // INVISIBLE hides the prompt's text while keeping its space in the layout.
        mTextV_prompt.setVisibility(View.INVISIBLE);
    }

}
