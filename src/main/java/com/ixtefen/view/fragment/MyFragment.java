/*
 * Builds the account screen: a user-info section with phone, bank card and ID rows, a security
 * section with gesture and login password rows, and About, customer service and logout entries.
 * Each row is a RelativeLayout holding its own tv_item_key and tv_item_value, and onCreateView
 * fills them one row at a time from fixed text or string resources. One click handler serves every
 * row that gets a listener. It launches GestureEditActivity or AboutActivity with the activity
 * stored in onAttach, or calls the application's logout.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.AboutActivity;
import com.ixtefen.view.activity.GestureEditActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onAttach and used as the launching context in onClick.
	 */
	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		// 标题
		RelativeLayout layout_title_user = (RelativeLayout) view
				.findViewById(R.id.section_user_info);
		// tv_section_title and the item ids repeat in every row, so the lookup is made on the row
		// layout. Calling view.findViewById would return the TextView of the first row that
		// matches.
		TextView tv_title_user = (TextView) layout_title_user
				.findViewById(R.id.tv_section_title);
		tv_title_user.setText(getString(R.string.userinfo));

		// 手机号码
		RelativeLayout layout_userinfo = (RelativeLayout) view
				.findViewById(R.id.user_info);
		TextView tv_userinfo_key = (TextView) layout_userinfo
				.findViewById(R.id.tv_item_key);
		tv_userinfo_key.setText(getString(R.string.phone_number));
		TextView tv_userinfo_value = (TextView) layout_userinfo
				.findViewById(R.id.tv_item_value);
		// The phone row gets no click listener, unlike the other item rows.
		tv_userinfo_value.setText("1000000000");

		// 银行卡
		RelativeLayout layout_backcard = (RelativeLayout) view
				.findViewById(R.id.bankcard);
		TextView tv_backcard_key = (TextView) layout_backcard
				.findViewById(R.id.tv_item_key);
		tv_backcard_key.setText(getString(R.string.bankcard));
		TextView tv_backcard_value = (TextView) layout_backcard
				.findViewById(R.id.tv_item_value);
		tv_backcard_value.setText("10000***000");
		// Registering the row itself makes the whole row the touch target, and onClick tells rows
		// apart by the row's id, R.id.bankcard here.
		layout_backcard.setOnClickListener(this);

		// 身份证
		RelativeLayout layout_idcrad = (RelativeLayout) view
				.findViewById(R.id.idcrad);
		TextView tv_idcrad_key = (TextView) layout_idcrad
				.findViewById(R.id.tv_item_key);
		tv_idcrad_key.setText(getString(R.string.id_crad_no));
		TextView tv_idcrad_value = (TextView) layout_idcrad
				.findViewById(R.id.tv_item_value);
		tv_idcrad_value.setText("10000***000");
		layout_idcrad.setOnClickListener(this);

		// 标题
		RelativeLayout layout_title_security = (RelativeLayout) view
				.findViewById(R.id.section_security);
		TextView tv_title_security = (TextView) layout_title_security
				.findViewById(R.id.tv_section_title);
		tv_title_security.setText(getString(R.string.account_security));

		// 手势密码
		RelativeLayout layout_gesture_pwd = (RelativeLayout) view
				.findViewById(R.id.gesture_pwd);
		TextView tv_gesture_pwd_key = (TextView) layout_gesture_pwd
				.findViewById(R.id.tv_item_key);
		tv_gesture_pwd_key.setText(getString(R.string.gesture_pwd));
		TextView tv_gesture_pwd_value = (TextView) layout_gesture_pwd
				.findViewById(R.id.tv_item_value);
		// Both password rows show the R.string.no_set text unconditionally; nothing here checks
		// whether a password exists.
		tv_gesture_pwd_value.setText(getString(R.string.no_set));
		layout_gesture_pwd.setOnClickListener(this);

		// 登陆密码
		RelativeLayout layout_login_pwd = (RelativeLayout) view
				.findViewById(R.id.login_pwd);
		TextView tv_login_pwd_key = (TextView) layout_login_pwd
				.findViewById(R.id.tv_item_key);
		tv_login_pwd_key.setText(getString(R.string.login_pwd));
		TextView tv_login_pwd_value = (TextView) layout_login_pwd
				.findViewById(R.id.tv_item_value);
		tv_login_pwd_value.setText(getString(R.string.no_set));
		layout_login_pwd.setOnClickListener(this);

		// 关于
		RelativeLayout layout_about = (RelativeLayout) view
				.findViewById(R.id.about);
		TextView tv_about_key = (TextView) layout_about
				.findViewById(R.id.tv_item_key);
		tv_about_key.setText(getString(R.string.about));
		TextView tv_about_value = (TextView) layout_about
				.findViewById(R.id.tv_item_value);
		// GONE rather than INVISIBLE, so the About row shows only its key and the hidden value
		// takes no space.
		tv_about_value.setVisibility(View.GONE);
		layout_about.setOnClickListener(this);

		// 客户服务
		RelativeLayout layout_customer_services = (RelativeLayout) view
				.findViewById(R.id.customer_services);
		TextView tv_customer_services_key = (TextView) layout_customer_services
				.findViewById(R.id.tv_item_key);
		tv_customer_services_key
				.setText(getString(R.string.customer_service_text));
		TextView tv_customer_services_value = (TextView) layout_customer_services
				.findViewById(R.id.tv_item_value);
		// The value shows R.string.customer_service beside its R.string.customer_service_text key.
		tv_customer_services_value.setText(getString(R.string.customer_service));
		// onClick has no case for R.id.customer_services, so a tap on this row reaches default and
		// does nothing.
		layout_customer_services.setOnClickListener(this);

		// 注销
		Button btn_logout = (Button) view.findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);

		return view;
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		// As in LifeFragment, sets the user-visible hint, and on becoming visible it only clears
		// the inherited isNeedRefresh flag.
		super.setUserVisibleHint(isVisible);
		LogUtil.log("是否显示：" + isVisible + "    isNeedRefresh:" + isNeedRefresh);
		if (isVisible && isNeedRefresh) {
			isNeedRefresh = false;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getFragmentName() {
		// getSimpleName gives "MyFragment".
		return MyFragment.class.getSimpleName();
	}

	private void initViews(View view) {

	}

	@Override
	public void onClick(View v) {
		// The bankcard, idcrad and login_pwd cases break without any action, so those taps have no
		// visible effect.
		switch (v.getId()) {

		case R.id.bankcard:
			break;
		case R.id.idcrad:

			break;
		case R.id.gesture_pwd:
			GestureEditActivity.LaunchSelf(mActivity, true);
			break;
		case R.id.login_pwd:

			break;
		case R.id.about:
			AboutActivity.LaunchSelf(mActivity);
			break;
		
		case R.id.btn_logout:
			// Logout goes through the IxteFenApplication singleton rather than mActivity, so it
			// does not depend on the fragment's activity.
			IxteFenApplication.getInstance().logout();
			break;
		default:
			break;
		}

	}
}
