/*
 * Screen for charging or withdrawing through the wallet gateway. onCreate reads the charge type
 * and card list from the intent and titles the screen by whether the type equals the withdraw
 * constant. It adds one radio button per card, with ids starting at 1, so id minus one indexes the
 * card list. submit() checks the selection and amount, builds a URL carrying chargeType,
 * bankCardId and amount as query parameters, and hands it to post(); success shows the returned
 * message and closes the screen.
 */
package com.ixtefen.plugin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletCardInfoModel;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.views.UcfTitleView;
import com.ixtefen.plugin.walletView.BusiConstant;

import java.util.ArrayList;

/**
 * 钱包充值/提现：选一张已绑定的银行卡，输入金额，提交网关（/wallet/chargeMoney）
 */
public class WXWalletChargeMoneyActivity extends BaseActivity {
    String chargeType;
    ArrayList<WalletCardInfoModel> cards;
    RadioGroup cardGroup;
    EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "qb_wx_wallet_charge_money"));
        chargeType = getIntent().getStringExtra(BusiConstant.charge_type);
        // Null when the intent carries no list; the loop condition below then adds no buttons.
        cards = getIntent().getParcelableArrayListExtra(BusiConstant.listBankCard);
        String title = ResourceUtils.getString(this, BusiConstant.withdraw.equals(chargeType) ? "qb_withdraw_key" : "qb_charge_key");
        UcfTitleView titleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
        titleView.setLeftButtonVisible(true);
        titleView.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(title);
        cardGroup = (RadioGroup) findViewById(ResourceUtils.getId(this, "card_group"));
        for (int i = 0; cards != null && i < cards.size(); i++) {
            RadioButton card = new RadioButton(this);
            // Card i gets id i + 1; the third card, for example, has id 3 and maps back to
            // cards.get(2) in submit.
            card.setId(i + 1);
            card.setText(cards.get(i).bankName + " 尾号" + cards.get(i).accountNo);
            cardGroup.addView(card);
        }
        // Preselects the first card.
        cardGroup.check(1);
        amountEdit = (EditText) findViewById(ResourceUtils.getId(this, "amount"));
        Button confirm = (Button) findViewById(ResourceUtils.getId(this, "confirm"));
        confirm.setText(title);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    final void submit() {
        int checked = cardGroup.getCheckedRadioButtonId();
        // With nothing checked RadioGroup reports -1, which fails this test and shows the
        // bind-card tip.
        if (checked < 1) {
            CommonUtils.showToast(this, ResourceUtils.getString(this, "qb_wallet_bindcard_tip"));
            return;
        }
        String amount = amountEdit.getText().toString().trim();
        // Accepts digits with at most two decimals and a value above zero: "100" and "0.5" pass,
        // while "0", "0.00", ".5", "1.234" and "-1" are rejected.
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            CommonUtils.showToast(this, ResourceUtils.getString(this, "qb_wallet_amount_tip"));
            return;
        }
        // Values are appended without URL encoding; the amount has passed the pattern, so it holds
        // only digits and at most one dot.
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getCurrUrl()).append("/wallet/chargeMoney").append("?");
        sb.append("chargeType=").append(chargeType);
        // checked - 1 turns the radio id back into the card index.
        sb.append("&bankCardId=").append(cards.get(checked - 1).bankCardId);
        sb.append("&amount=").append(amount);
        post(sb.toString(), true, new ApiCallback() {
            @Override
            public <T> void onModel(T model) {
                // Both callbacks close the progress dialog, but only success closes the screen, so
                // after a failure the user can edit the amount and submit again.
                closeProgressDialog();
                CommonUtils.showToast(WXWalletChargeMoneyActivity.this, ((BaseModel) model).getRespMsg());
                finish();
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                closeProgressDialog();
            }
        }, BaseModel.class);
    }
}
