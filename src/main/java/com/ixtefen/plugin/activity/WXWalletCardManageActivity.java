/*
 * Shows the user's bound bank cards, at most one main (debit) card and one secondary (credit)
 * card, and lets the user add a card or unbind the secondary one. onCreate reads the gate data
 * from the launching intent and binds the views. Each onResume then calls getData, which queries
 * the card list and passes the parsed list to doCardNum to pick which card panels and add-card
 * entries to show. Adding a card opens a web page in WalletWebAppActivity. Unbinding posts to the
 * server, clears WalletCache and queries again, and because onResume reloads, returning from the
 * add-card page also refreshes the list.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletCardInfoModel;
import com.ixtefen.plugin.model.WalletCardListModel;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.WalletCache;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 银行卡管理
 * 
 */
public class WXWalletCardManageActivity extends BaseActivity {

	/**
	 * Set to this activity at the start of onCreate; the anonymous listeners and bindBankCard use
	 * it as the Context for dialogs, resources and intents.
	 */
	Context context;
	UcfTitleView titleView;
	TextView titleText;

	/**
	 * 新增银行卡
	 */
	RelativeLayout noCardLayout;
	/**
	 * 主卡
	 */
	RelativeLayout debitCardLayout;
	/**
	 * 副卡
	 */
	RelativeLayout creditCardLayout;

	/**
	 * 新增副卡
	 */
	RelativeLayout noCreditCardLayout;

	/**
	 * 快捷添加银行卡
	 */
	TextView quickAddText;

	/**
	 * 银行卡Logo
	 */

	ImageView debitBankIcon;

	/**
	 * 银行卡背景色
	 */

	ImageView debitBankBg;

	/**
	 * 银行名称
	 */

	TextView debitBankName;

	/**
	 * 信用卡Logo
	 */

	ImageView creditBankIcon;

	/**
	 * 银行卡背景色
	 */

	ImageView creditBankBg;

	/**
	 * 信用卡银行卡名称
	 */

	TextView creditBankName;
	/**
	 * 借记卡标签
	 */

	TextView debitCardType;
	/**
	 * 信用卡标签
	 */
	TextView creditCardType;

	/**
	 * 主卡右边提示文字
	 */

	TextView rightButtonDebit;

	/**
	 * 信用卡右边文字提示
	 */

	TextView rightButtonCredit;

	/**
	 * 主卡号码
	 */
	TextView debitCardNum;

	/**
	 * 副卡号码
	 */
	TextView creditCardNum;

	/****************************** 全局对象 ********************************/

	WalletGateModel gateModel;

	String merchantId;

	/***************************** Logic *********************************/

	@Override
	protected void onCreate(Bundle savedInfoBundle) {
		super.onCreate(savedInfoBundle);
		context = this;
		merchantId = getIntent().getStringExtra("merchantId");
		// The caller must put a WalletGateModel under "data": getData, unBankCard and bindBankCard
		// all dereference it for memberUserId or bindBankCardStartUrl, so a missing extra fails on
		// the first resume.
		gateModel = (WalletGateModel) getIntent().getSerializableExtra("data");
		setContentView(ResourceUtils.getLayoutId(this, "qb_card_manage_layout"));
		titleView = (UcfTitleView) findViewById(ResourceUtils.getViewId(this, "title"));
		// Hides the title bar's arrow view; both the left button wired below and the system back
		// key end in backBtnPressed, which only finishes this activity.
		titleView.findViewById(ResourceUtils.getViewId(this, "arrow")).setVisibility(View.GONE);
		titleView.setLeftButtonVisible(true);
		titleView.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backBtnPressed();
			}
		});
		titleText = (TextView) titleView.findViewById(ResourceUtils.getViewId(this, "title_text"));
		titleView.setTitle(ResourceUtils.getString(this, "qb_card_manage"));

		// Views are looked up by name through ResourceUtils; the names ending in "_1" are the
		// secondary card's copies of the main card's views.
		debitCardLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "debit_card"));

		creditCardLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "credit_card"));

		noCardLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "nocard_layout"));

		noCreditCardLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "no_credit_card_layout"));

		quickAddText = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_quick_add"));

		debitBankIcon = (ImageView) findViewById(ResourceUtils.getViewId(this, "bank_icon"));

		creditBankIcon = (ImageView) findViewById(ResourceUtils.getViewId(this, "bank_icon_1"));

		debitBankName = (TextView) findViewById(ResourceUtils.getViewId(this, "bank_name"));

		creditBankName = (TextView) findViewById(ResourceUtils.getViewId(this, "bank_name_1"));

		debitCardType = (TextView) findViewById(ResourceUtils.getViewId(this, "card_type"));

		creditCardType = (TextView) findViewById(ResourceUtils.getViewId(this, "card_type_1"));

		rightButtonDebit = (TextView) findViewById(ResourceUtils.getViewId(this, "right_bt"));

		rightButtonCredit = (TextView) findViewById(ResourceUtils.getViewId(this, "right_bt_1"));

		debitCardNum = (TextView) findViewById(ResourceUtils.getViewId(this, "card_num"));

		creditCardNum = (TextView) findViewById(ResourceUtils.getViewId(this, "card_num_1"));

		debitBankBg = (ImageView) findViewById(ResourceUtils.getViewId(this, "bank_bg"));

		creditBankBg = (ImageView) findViewById(ResourceUtils.getViewId(this, "bank_bg_1"));
	}

	final void backBtnPressed() {

		finish();
	}

	/**
	 * 加卡
	 */
	public void bindBankCard() {
		// Uses startActivity rather than startActivityForResult, so the list is refreshed by
		// getData in onResume when the user returns.
		Intent intent = new Intent(context, WalletWebAppActivity.class);
		intent.putExtra("url", gateModel.bindBankCardStartUrl);
		intent.putExtra("title", "添加消费卡");
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		backBtnPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate keeps the list current after every return,
		// including from the add-card page; onCreate has already bound the views this refresh
		// writes to.
		getData();
	}

	public void getData() {
		StringBuffer stringBuffer = new StringBuffer();
		// For memberUserId 1001 this builds "<base>/wallet/queryUserBankList?userId=1001", with
		// the base taken from Constants.getCurrUrl().
		stringBuffer.append(Constants.getCurrUrl()).append("/wallet/queryUserBankList").append("?");
		stringBuffer.append("userId=").append(gateModel.memberUserId);

		// The response is parsed as WalletCardListModel, and both callbacks close the progress
		// dialog. Only a non-null model reaches doCardNum, so a failure leaves the previous card
		// panels on screen.
		post(stringBuffer.toString(), true, new ApiCallback() {
			@Override
			public void onFailure(BaseModel baseModel) {
				closeProgressDialog();
			}

			@Override
			public <T> void onModel(T model) {
				closeProgressDialog();
				if (model != null) {
					WalletCardListModel cardListModel = (WalletCardListModel) model;
					doCardNum(cardListModel);
				}
			}
		}, WalletCardListModel.class);
	}

	/**
	 * 银行卡列表展示逻辑
	 * 
	 * @param model
	 */
	public void doCardNum(WalletCardListModel model) {

		// A null list changes nothing. An empty list shows only the add-card panel. A list of one
		// or two cards first hides every panel and then reveals one panel per card. Any other size
		// leaves the views as they were.
		if (model.bankCards != null) {
			if (model.bankCards.size() == 0) {
				debitCardLayout.setVisibility(View.GONE);

				creditCardLayout.setVisibility(View.GONE);

				noCreditCardLayout.setVisibility(View.GONE);

				// With no cards, both the quick-add text and the whole no-card panel open the
				// add-card page.
				quickAddText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						bindBankCard();
					}
				});

				noCardLayout.setVisibility(View.VISIBLE);

				noCardLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						bindBankCard();
					}
				});

			} else if (model.bankCards.size() == 2 || model.bankCards.size() == 1) {

				// Hiding everything first makes a panel from an earlier load disappear once its
				// card is gone, for example right after the secondary card is unbound.
				debitCardLayout.setVisibility(View.GONE);

				creditCardLayout.setVisibility(View.GONE);

				noCardLayout.setVisibility(View.GONE);

				noCreditCardLayout.setVisibility(View.GONE);

				for (int i = 0; i < model.bankCards.size(); i++) {

					final WalletCardInfoModel cardInfo = model.bankCards.get(i);

					// Cards are matched by their cardType string: "1" fills the main-card panel,
					// "2" fills the secondary panel, and any other value is skipped.
					if ("1".equals(cardInfo.cardType)) {// 主卡
						debitCardLayout.setVisibility(View.VISIBLE);
						debitBankName.setText(cardInfo.bankName);
						debitCardType.setText("借记卡");
						debitBankIcon.setImageResource(ResourceUtils.getBankIcon(context, cardInfo.bankCode));
						debitBankBg.setImageResource(ResourceUtils.getBankBg(context, cardInfo.bankCode));
						// Only account numbers longer than three characters are shown, appended to
						// a fixed mask: "6789" becomes "**** **** **** 6789". For "678", or a
						// value CommonUtils.isEmpty accepts, the number is hidden but its space is
						// kept, because the view is set to INVISIBLE rather than GONE.
						if (!CommonUtils.isEmpty(cardInfo.accountNo)) {
							if (cardInfo.accountNo.length() > 3) {
								debitCardNum.setVisibility(View.VISIBLE);
								debitCardNum.setText("**** **** **** " + cardInfo.accountNo);
							} else {
								debitCardNum.setVisibility(View.INVISIBLE);
							}
						} else {
							debitCardNum.setVisibility(View.INVISIBLE);
						}
						// The add-secondary-card entry appears only when the single card is a main
						// card; a lone card of type "2" leaves it hidden.
						if (model.bankCards.size() == 1) {
							// 只有一张主卡的操作
							noCreditCardLayout.setVisibility(View.VISIBLE);
							noCreditCardLayout.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									bindBankCard();
								}
							});
						}

						debitCardLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tapping the main card opens an alert built from the qb_goto_bind
								// string; no unbinding is offered for the main card on this
								// screen.
								CommonUtils.showAlertDialog(context, ResourceUtils.getString(context, "qb_goto_bind"), new OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								}, false, "");
							}
						});

					} else if ("2".equals(cardInfo.cardType)) {// 副卡

						creditCardLayout.setVisibility(View.VISIBLE);
						creditBankName.setText(cardInfo.bankName);
						creditCardType.setText("信用卡");
						if (!CommonUtils.isEmpty(cardInfo.accountNo)) {
							if (cardInfo.accountNo.length() > 3) {
								creditCardNum.setVisibility(View.VISIBLE);
								creditCardNum.setText("**** **** **** " + cardInfo.accountNo);
							} else {
								creditCardNum.setVisibility(View.INVISIBLE);
							}
						} else {
							creditCardNum.setVisibility(View.INVISIBLE);
						}

						creditBankIcon.setImageResource(ResourceUtils.getBankIcon(context, cardInfo.bankCode));
						creditBankBg.setImageResource(ResourceUtils.getBankBg(context, cardInfo.bankCode));
						// Because cardInfo is final, each listener keeps its own card. Confirming
						// with "确认解绑" passes that card's bankCardId to unBankCard, while the "取消"
						// listener does nothing.
						creditCardLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								CommonUtils.showConfirmDialog(context, "提示：解绑后，如要添加新消费卡，需要重新进行验证", "取消", "确认解绑", new OnClickListener() {

									@Override
									public void onClick(View v) {
										unBankCard(cardInfo.bankCardId);
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								});
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 解绑
	 * @param bankCardId
	 */
	public void unBankCard(String bankCardId) {
		StringBuffer stringBuffer = new StringBuffer();
		// Sends both ids as query parameters, for example
		// ".../wallet/unBankCard?userId=1001&bankCardId=88".
		stringBuffer.append(Constants.getCurrUrl()).append("/wallet/unBankCard").append("?");
		stringBuffer.append("userId=").append(gateModel.memberUserId);
		stringBuffer.append("&bankCardId=").append(bankCardId);

		postIgnorStatus(stringBuffer.toString(), true, new ApiCallback() {
			@Override
			public void onFailure(BaseModel baseModel) {
				closeProgressDialog();
			}

			@Override
			public <T> void onModel(T model) {
				closeProgressDialog();
				BaseModel baseModel = (BaseModel) model;
				// For any returned model, the cached wallet data is cleared and the list is
				// reloaded through getData, which hides the removed card's panel. A failure only
				// closes the progress dialog.
				WalletCache.getInstance().clear();
				getData();// 刷新页面
			}
		}, BaseModel.class, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass, since nothing on this screen is started for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
