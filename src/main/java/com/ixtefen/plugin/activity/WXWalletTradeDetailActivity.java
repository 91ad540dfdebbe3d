/*
 * Shows one trade record passed in the intent under "data": the app name and icon, an optional
 * recharge phone, and then either a pay button or a contact-phone row. Two tables are filled from
 * transAmountList and transDetailList. Each list item becomes a row inflated from the same item
 * layout, and items with an empty value are dropped. In both tables an orderStatus value of "00"
 * through "04" is turned into a status icon and a string resource. Only the first table colours
 * totalMoney orange.
 */
package com.ixtefen.plugin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletTradeDetailListItemModel;
import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.ImageLoadCallback;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.views.UcfTitleView;

public class WXWalletTradeDetailActivity extends BaseActivity {
	UcfTitleView titleView;
	TextView titleText;
	ImageView icon;
	TextView appNameText;
	TextView chargePhoneText;
	TableLayout firstTable;
	LinearLayout phoneLayout;
	TextView callPhoneText;
	Button payButton;
	/**
	 * Read once in onCreate; every view below is filled from it, and nothing refreshes it later.
	 */
	WalletTradeRecordResultDetails detail;
	TableLayout secondTable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this,
				"qb_wx_wallet_trade_record_detail"));
		detail = (WalletTradeRecordResultDetails) getIntent()
				.getSerializableExtra("data");
		titleView = (UcfTitleView) findViewById(ResourceUtils
				.getId(this, "title"));
		titleView.findViewById(ResourceUtils.getId(this, "arrow")).setVisibility(
				View.GONE);
		titleView.setLeftButtonVisible(true);
		titleView.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backBtnPressed();
			}
		});
		titleText = (TextView) titleView.findViewById(ResourceUtils
				.getId(this, "title_text"));
		titleView.setTitle(ResourceUtils.getString(this,
				"qb_wallet_trade_detail"));
		icon = (ImageView) findViewById(ResourceUtils
				.getId(this, "im_icon"));
		appNameText = (TextView) findViewById(ResourceUtils.getId(this,
				"appname"));
		chargePhoneText = (TextView) findViewById(ResourceUtils.getId(this,
				"charge_phone"));
		if (!CommonUtils.isEmpty(detail.rechargeMobileNo)) {
			// The TextView's own layout text serves as the format pattern, so the number appears
			// only if that text holds a specifier such as %s.
			String phone = String.format(chargePhoneText.getText().toString(),
					detail.rechargeMobileNo);
			chargePhoneText.setText(phone);
			chargePhoneText.setVisibility(View.VISIBLE);
		} else {
			chargePhoneText.setVisibility(View.GONE);
		}
		// A null name leaves the layout's default text in place.
		if (detail.appName != null) {
			appNameText.setText(detail.appName);
		}

		phoneLayout = (LinearLayout) findViewById(ResourceUtils.getId(this,
				"phone_layout"));
		callPhoneText = (TextView) findViewById(ResourceUtils.getId(this,
				"call_phone"));
		payButton = (Button) findViewById(ResourceUtils.getId(this,
				"pay_btn"));
		String url = detail.toPayUrl;
		// The pay button and the phone row are shown exclusively: a non-empty toPayUrl shows the
		// button, and anything else shows the phone.
		if (!CommonUtils.isEmpty(url)) {
			payButton.setVisibility(View.VISIBLE);
			payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the pay page with navType "1" and a fixed cashier title, reading
					// detail.toPayUrl at click time.
					Intent intent = new Intent(WXWalletTradeDetailActivity.this,
							WalletWebAppActivity.class);
					intent.putExtra("navType", "1");
					intent.putExtra("url", detail.toPayUrl);
					intent.putExtra("title", "收银台");
					startActivity(intent);
				}
			});

			phoneLayout.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			// A null cellNo keeps the phone text from the layout.
			if (detail.cellNo != null) {
				callPhoneText.setText(detail.cellNo);
			}
		}

		// Loaded asynchronously; the icon is replaced only when a non-null bitmap arrives.
		ImageLoader.getInstance(this).displayImage(detail.appIconUrl,
				new ImageLoadCallback() {

					@Override
					public void loadImage(ImageView iv, Bitmap bitmap) {
						if (bitmap != null) {
							iv.setImageBitmap(bitmap);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
						}

					}
				}, icon);
		firstTable = (TableLayout) findViewById(ResourceUtils
				.getId(this, "tablayout1"));
		// A null list leaves the table with only its layout-defined content.
		if (detail.transAmountList != null)
			for (int i = 0; i < detail.transAmountList.size(); i++) {
				// Inflated without a parent and attached with addView only when the row is kept
				// below.
				TableRow row = (TableRow) LayoutInflater.from(this).inflate(
						ResourceUtils.getLayoutId(this,
								"qb_trade_record_detail_item"), null);
				TextView left = (TextView) row.findViewById(ResourceUtils.getId(
						this, "trade_detail_left"));
				TextView right = (TextView) row.findViewById(ResourceUtils.getId(
						this, "trade_detail_right"));
				WalletTradeDetailListItemModel model = detail.transAmountList
						.get(i);
				String leftText = model.paramDesc;
				String key = model.paramKey;
				String rightText = model.paramValue;
				String sort = model.sort;
				// Items whose value is empty add no row at all, so a table can have fewer rows
				// than its list has items.
				if (!CommonUtils.isEmpty(rightText)) {
					left.setText(leftText);
					// Status codes map to icon and text; for example "01" gives the fail drawable
					// and the failed string. An unlisted code leaves drawable null, so the icon is
					// cleared and the row keeps its layout text.
					if (key.equals("orderStatus")) {
						Drawable drawable = null;
						if ("00".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this,
															"qb_wallet_trade_succeed"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_succeed"));
						} else if ("01".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this,
															"qb_wallet_trade_fail"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_failed"));
						} else if ("02".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this, "qb_warning_icon"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_processing"));
						} else if ("03".equals(rightText)) {
							drawable = getResources().getDrawable(
									ResourceUtils.getDrawableId(this,
											"qb_wallet_trade_nopay"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_not_pay"));
						} else if ("04".equals(rightText)) {
							drawable = getResources().getDrawable(
									ResourceUtils.getDrawableId(this,
											"qb_wallet_trade_close"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_closed"));
						}
						right.setCompoundDrawablesWithIntrinsicBounds(drawable,
								null, null, null);
					} else if (key.equals("totalMoney")) {
						right.setCompoundDrawablesWithIntrinsicBounds(null,
								null, null, null);
						right.setText(rightText);
						right.setTextColor(getResources().getColor(
								ResourceUtils.getColorId(this,
										"qb_orange_color")));
					} else {
						right.setCompoundDrawablesWithIntrinsicBounds(null,
								null, null, null);
						right.setText(rightText);
					}
					firstTable.addView(row);
				}
			}
		secondTable = (TableLayout) findViewById(ResourceUtils
				.getId(this, "tablayout2"));
		// Built like the first table with the same status mapping, but every non-status value,
		// totalMoney included, is shown plainly.
		if (detail.transDetailList != null)
			for (int i = 0; i < detail.transDetailList.size(); i++) {
				TableRow row = (TableRow) LayoutInflater.from(this).inflate(
						ResourceUtils.getLayoutId(this,
								"qb_trade_record_detail_item"), null);
				TextView left = (TextView) row.findViewById(ResourceUtils.getId(
						this, "trade_detail_left"));
				TextView right = (TextView) row.findViewById(ResourceUtils.getId(
						this, "trade_detail_right"));
				WalletTradeDetailListItemModel model = detail.transDetailList
						.get(i);
				String leftText = model.paramDesc;
				String key = model.paramKey;
				String rightText = model.paramValue;
				String sort = model.sort;
				if (!CommonUtils.isEmpty(rightText)) {
					left.setText(leftText);
					// Uses the same "00"–"04" mapping as the first table; an unknown code again
					// ends with no icon.
					if (key.equals("orderStatus")) {
						Drawable drawable = null;
						if ("00".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this,
															"qb_wallet_trade_succeed"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_succeed"));
						} else if ("01".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this,
															"qb_wallet_trade_fail"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_failed"));
						} else if ("02".equals(rightText)) {
							drawable = getResources()
									.getDrawable(
											ResourceUtils
													.getDrawableId(this, "qb_warning_icon"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_processing"));
						} else if ("03".equals(rightText)) {
							drawable = getResources().getDrawable(
									ResourceUtils.getDrawableId(this,
											"qb_wallet_trade_nopay"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_not_pay"));
						} else if ("04".equals(rightText)) {
							drawable = getResources().getDrawable(
									ResourceUtils.getDrawableId(this,
											"qb_wallet_trade_close"));
							right.setText(ResourceUtils.getString(this,
									"qb_wallet_state_closed"));
						}
						right.setCompoundDrawablesWithIntrinsicBounds(drawable,
								null, null, null);
					} else {
						right.setText(rightText);
						right.setCompoundDrawablesWithIntrinsicBounds(null,
								null, null, null);
					}
					// Rows are appended in list order, so the table follows the server's order;
					// the sort field is read but not used to reorder.
					secondTable.addView(row);
				}
			}
	}

	/**
	 * Reached from both the title back button and the system back key, and simply closes the
	 * screen.
	 */
	final void backBtnPressed() {
		finish();
	}

	@Override
	public void onBackPressed() {
		backBtnPressed();
	}

}
