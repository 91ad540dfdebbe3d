/*
 * Runs the app's four-tab home screen, swapping one fragment per tab in a shared container and
 * sending stored custom messages on to a tab and a follow-up screen. onTabSelected does most of
 * the work: it refreshes the badges, hides every created fragment, then either creates the chosen
 * fragment lazily (tagged with its index) or shows it, and commits. onResume reselects the static
 * mIndex, then reads and clears a stored CustomMsgBean. Finance messages are handled there at
 * once; the rest are posted as delayed messages that mHandler maps to a tab and a screen. Badge
 * flags live on the application object as "1"/"0" strings and are cleared when their tab is shown.
 */
package com.ixtefen.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.open.utils.Util;
import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.CustomMsgBean;
import com.ixtefen.plugin.utils.IxteFenInterface;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.JsonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.LoginStateHelper;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UpdateHelper;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.TabWidgetLayout;
import com.ixtefen.view.fragment.BaseFragment;
import com.ixtefen.view.fragment.InviteFragment;
import com.ixtefen.view.fragment.LiCaiFragment;
import com.ixtefen.view.fragment.WalletFragment;
import com.ixtefen.view.fragment.WealthFragment;
import com.ixtefen.view.interfaces.IMainActView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements
		View.OnClickListener, TabWidgetLayout.OnTabSelectedListener, IMainActView {
	/**
	 * 理财页面
	 */
	public static final int HOME_TAB_INDEX_0 = 0;
	/**
	 * 钱包页面
	 */
	public static final int HOME_TAB_INDEX_1 = 1;
	/**
	 * 发现页面
	 */
	public static final int HOME_TAB_INDEX_2 = 2;
	/**
	 * 账 户页面
	 */
	public static final int HOME_TAB_INDEX_3 = 3;

	/**
	 * The only message code mHandler acts on; onResume attaches the CustomMsgBean as msg.obj.
	 */
	private static final int MESSAGE_CODE_FOR_NOTIFICATION = 0x11;

	/**
	 * Delay in milliseconds (1400) before a queued notification message reaches mHandler.
	 */
	private static final int MESSAGE_DELOG_FOR_NOTIFICATION = 1400;

	/**
	 * Assigned in initViews; onTabSelected, initBadge and the handler all dereference it, so they
	 * need initViews to have run.
	 */
	TabWidgetLayout mTabWidget;
	
	/**
	 * Each fragment stays null until its tab is first selected, and is then reused with show/hide.
	 */
	private LiCaiFragment mHomeFragment0;
	private WalletFragment mHomeFragment1;
	private InviteFragment mHomeFragment2;
	WealthFragment mHomeFragment3;

	/**
	 * Static, so both survive this activity instance and are reachable from setIndexByPre and
	 * setIndexInit. preIndex is set at the top of each onTabSelected case, before any login gate.
	 */
	static int mIndex = 0;
	static int preIndex;
	private FragmentManager mFragmentManager;
	/**
	 * the time of backKeyDown
	 */
	long mBackTime;
	boolean isFromLogin;
	
	/**********新功能说明**********/
	private ImageView mBTNewFunctionIntroduction;
    private LinearLayout mLayNewFunctionIntroduction;
    /**
     * 记录是否显示新功能支持与说明页面
     */
    private SharedPreferences sp;
    /**
     * Key and preference-file name used by the new-function flag accessors at the end of the
     * class; both are public and non-final.
     */
    public static String KEY_IS_SHOW_NEW_FUNCTION = "is_show_new_function_introduction";
    public static String STORE_NAME = "ucf_wallet";

	public static void LaunchSelf(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Android requires FLAG_ACTIVITY_NEW_TASK when the start call comes from a non-Activity
	 * context.
	 */
	public static void LaunchSelfWithNewTask(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Maps a message's content string to a tab, then optionally opens a screen; any content value
	 * not listed is ignored. Each branch follows onTabSelected with mIndex = preIndex because a
	 * login gate can return before onTabSelected sets mIndex. preIndex is already the requested
	 * tab by then, so the tab bar still shows it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_CODE_FOR_NOTIFICATION) {// 有通知过来
				// obj must be a CustomMsgBean; onResume is the only sender shown.
				CustomMsgBean customMsg = (CustomMsgBean) msg.obj;
				if (customMsg != null) {
					if (TextUtils.equals("life", customMsg.content)) {
						// onResume only queues "life" when the user is logged in and verified or
						// holds an identity token, so the wallet gate normally passes here.
						onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
					} else if (TextUtils
							.equals("invitation", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

					} else if (TextUtils.equals("invitation_rebates",
							customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

						// invitation_rebates and invitation_InviteList open the same invite list
						// page with a post field "type" of "1" here and "2" in the next branch.
						StringBuffer url = new StringBuffer();
						HashMap<String, String> postDatas = new HashMap<>();
						url.append(UrlConfig.getBaseUrl()).append(
								"/invite/list");
						postDatas.put("type", "1");
						WebViewActivity.LaunchSelf(MainActivity.this,
								url.toString(), "", postDatas);

					} else if (TextUtils.equals("invitation_InviteList",customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

						StringBuffer url = new StringBuffer();
						HashMap<String, String> postDatas = new HashMap<>();
						url.append(UrlConfig.getBaseUrl()).append("/invite/list");
						postDatas.put("type", "2");
						WebViewActivity.LaunchSelf(MainActivity.this,url.toString(), "", postDatas);
						
						} 
					else if (TextUtils.equals("wealth", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

					} else if (TextUtils.equals("wealth_setting",
							customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						MyActivity.LaunchSelf(MainActivity.this);
					} else if (TextUtils.equals("wealth_huoqi",customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						Intent it=new Intent(MainActivity.this, CurrentDetailsActivity.class);
						startActivity(it);
						
					}else if (TextUtils.equals("wealth_dinghuo",customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						Intent it=new Intent(MainActivity.this, DingtoubaoListActivity.class);
						startActivity(it);
						
					}else if (TextUtils.equals("wealth_dingqi",customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						Intent it=new Intent(MainActivity.this, DingqiListActivity.class);
						startActivity(it);	
						
					}else if (TextUtils.equals("wealth_account_coupon", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						StringBuilder urlBuilder = new StringBuilder();
						// With base B the URL becomes
						// "B/coupon/index?showRightQuestionImage=B/about/faq"; the FAQ address is
						// appended as-is, not encoded. The bonus and money-coupon branches build
						// the same shape.
						urlBuilder.append(UrlConfig.getBaseUrl()).append("/coupon/index").append("?showRightQuestionImage=")
								.append(UrlConfig.getBaseUrl()).append("/about/faq");
						String url = urlBuilder.toString();
						WebViewActivity.LaunchSelf(MainActivity.this, url, getString(R.string.wealth_my_jiaxi_coupon));
						
					}else if (TextUtils.equals("wealth_account_bonus", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						StringBuilder urlBuilder = new StringBuilder();
						urlBuilder.append(UrlConfig.getBaseUrl()).append("/bonus/index").append("?showRightQuestionImage=")
								.append(UrlConfig.getBaseUrl()).append("/about/faq");
						String url = urlBuilder.toString();
						WebViewActivity.LaunchSelf(MainActivity.this, url, getString(R.string.wealth_my_tie_bonus));
						
					}else if (TextUtils.equals("wealth_money_coupon", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						StringBuilder urlBuilder = new StringBuilder();
						urlBuilder.append(UrlConfig.getBaseUrl()).append("/money_coupon/index").append("?showRightQuestionImage=")
								.append(UrlConfig.getBaseUrl()).append("/about/faq");
						String url = urlBuilder.toString();
						WebViewActivity.LaunchSelf(MainActivity.this, url, getString(R.string.wealth_my_tie_coupon));
						
					}else if (TextUtils.equals("wealth_money_record", customMsg.content)) {
						onTabSelected(HOME_TAB_INDEX_3, mTabWidget.ONRESUME);
						mIndex = preIndex;
						mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
						
						Intent intent = new Intent(MainActivity.this, FundRecordActivity.class);
						// The session token from the application object is passed along as the
						// "token" extra.
						intent.putExtra("token", ((IxteFenApplication)getApplication()).getToken());
						startActivity(intent);
						
					}else if (TextUtils.equals("finance_dinghuo_buy", customMsg.content)) {
						
						// The forced index is stored before onTabSelected shows the finance
						// fragment, the same order onResume uses for its finance cases.
						LiCaiFragment.setForceIndex(1);
						onTabSelected(HOME_TAB_INDEX_0, mTabWidget.ONRESUME);

            mIndex = preIndex;
            mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
			
			Intent it=new Intent(MainActivity.this, DingtoubaoPurchaseFinanceActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			
					}else if (TextUtils.equals("finance_huoqi_buy",customMsg.content)) {
						
						LiCaiFragment.setForceIndex(0);

            onTabSelected(HOME_TAB_INDEX_0, mTabWidget.ONRESUME);
			
            mIndex = preIndex;
            mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
			
			Intent it=new Intent(MainActivity.this, PurchaseFinanceActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs an update check and marks the main activity created only when the guide has not
		// been shown and no gesture is set.
		super.onCreate(savedInstanceState);
		LogUtil.log("push", "mainActivity_onCreate");
		if (!IxteFenApplication.getInstance().hasShownGuide()
			&& !GestureUtil.hasGesture(this)) {
			new UpdateHelper().check(this, false);
			IxteFenApplication.getInstance().setMainActivityCreated(true);
		}
		// Only a logged-in session starts LoginStateHelper for this activity.
		if (((IxteFenApplication)getApplication()).isLogin()) {
			new LoginStateHelper().init(this, this);
		}
		IxteFenApplication.getInstance().isHomeInited = true;
		// These actions feed broadcastReceiver; onDestroy unregisters it, so registration and
		// removal must stay paired.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BroadCast_Action_Login");
		intentFilter.addAction("BroadCast_Action_Logout");
		intentFilter.addAction("BroadCast_Action_SUCCEED_Login_INDEX");
		intentFilter.addAction("BroadCast_Action_SUCCEED_Login_INDEX");
		intentFilter.addAction("broadcast_action_invite");
		intentFilter.addAction("broadcast_action_quxiao_jiaxiquan");
		registerReceiver(broadcastReceiver, intentFilter);
		// sp stays null until this runs, so the new-function flag accessors need onCreate to have
		// completed.
		initSharedPreferences();
	}

	@Override
	public int setLayoutById() {
		return R.layout.activity_home;
	}

	@Override
	public View setLayoutByView() {
		// Returns null; the layout comes from setLayoutById instead.
		return null;
	}

	@Override
	public void initViews() {
		mFragmentManager = getSupportFragmentManager();
		// The manager is also stored on the application object for use outside this activity.
		IxteFenApplication.getInstance().setFragmentManager(mFragmentManager);

		mTabWidget = (TabWidgetLayout) findViewById(R.id.tab_widget);
		
		// Tab taps come back through onTabSelected.
		mTabWidget.setOnTabSelectedListener(this);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("mIndex:" + mIndex);
		// Reselecting in ONRESUME mode rebuilds the current tab after returning. For tab 3 this
		// calls onMyResume on an existing WealthFragment.
		onTabSelected(mIndex, mTabWidget.ONRESUME);
		mTabWidget.setTabsDisplay(this, mIndex);
		// Looks the fragment up by tag "" + mIndex, so mIndex 2 finds the fragment added with tag
		// "2". A tag with no match gives null, which is still posted.
		if (mFragmentManager != null && mFragmentManager.getFragments() != null && mFragmentManager.getFragments().size() > 0) {
			BaseFragment baseFragment = (BaseFragment) mFragmentManager
					.findFragmentByTag("" + mIndex);
			setFragmentVerisiable(baseFragment);
		} 
		
		// The stored message is read once and overwritten with "" straight away, so it is acted on
		// at most once.
		if(!TextUtils.isEmpty((String)PreferenceUtil.get(this, PreferenceUtil.KEY_CUSTOM_MSG,""))){
			CustomMsgBean customMsg = JsonUtil.fromJson((String)PreferenceUtil.get(this, PreferenceUtil.KEY_CUSTOM_MSG,""), CustomMsgBean.class);
			//显示完之后需要清空
			PreferenceUtil.put(this, PreferenceUtil.KEY_CUSTOM_MSG,"");
			// Only GOACTIVITY messages go further; any other action is dropped after clearing.
			if(customMsg != null && TextUtils.equals(CustomMsgBean.GOACTIVITY, customMsg.action)){
				Message message = mHandler.obtainMessage(MESSAGE_CODE_FOR_NOTIFICATION);
				message.obj = customMsg;
				// The three finance cases force the finance sub-index (0, 1 or 2) and switch to
				// tab 0 directly, without the handler.
				if(TextUtils.equals("finance_huoqi", customMsg.content)){
					LiCaiFragment.setForceIndex(0);
					onTabSelected(HOME_TAB_INDEX_0, mTabWidget.ONRESUME);

          mIndex = preIndex;
          mTabWidget.setTabsDisplay(this, mIndex);
			} else if (TextUtils.equals("finance_dinghuo", customMsg.content)) {
				LiCaiFragment.setForceIndex(1);
					onTabSelected(HOME_TAB_INDEX_0, mTabWidget.ONRESUME);

					mIndex = preIndex;
					mTabWidget.setTabsDisplay(this, mIndex);
			} else if (TextUtils.equals("finance_dingqi", customMsg.content)) {
					LiCaiFragment.setForceIndex(2);
					onTabSelected(HOME_TAB_INDEX_0, mTabWidget.ONRESUME);

					mIndex = preIndex;
					mTabWidget.setTabsDisplay(this, mIndex);
			} else if (TextUtils.equals("life",customMsg.content)) {
					// Same condition the wallet tab enforces in onTabSelected: logged in, and
					// either verified or holding a non-empty KEY_IDENTITY_TOKEN.
					if(IxteFenApplication.getInstance().isLogin() && (IxteFenApplication.getInstance().isIdentityVerified()
							|| !Util.isEmpty((String) PreferenceUtil.get(this, PreferenceUtil.KEY_IDENTITY_TOKEN, "")))){
						mHandler.sendMessageDelayed(message,MESSAGE_DELOG_FOR_NOTIFICATION);
					}
			} else if (TextUtils.equals("invitation",customMsg.content)	|| TextUtils.equals("finance_huoqi_buy",customMsg.content)
						|| TextUtils.equals("finance_dinghuo_buy",customMsg.content) || TextUtils.equals("invitation_rebates"
						,customMsg.content)	|| TextUtils.equals("invitation_InviteList",customMsg.content)
						
						|| TextUtils.equals("wealth", customMsg.content) || TextUtils.equals("wealth_setting", customMsg.content)
						|| TextUtils.equals("wealth_huoqi", customMsg.content) || TextUtils.equals("wealth_dinghuo", customMsg.content)
						|| TextUtils.equals("wealth_dingqi", customMsg.content) || TextUtils.equals("wealth_account_coupon", customMsg.content)
						|| TextUtils.equals("wealth_account_bonus", customMsg.content) || TextUtils.equals("wealth_money_coupon", customMsg.content)
						
            || TextUtils.equals("wealth_money_record", customMsg.content)) {
          	//未登录时不显示通知，登录后显示通知
					if(IxteFenApplication.getInstance().isLogin()){
						// Every other listed content needs only a login; a message that fails its
						// check is lost because it was already cleared.
						mHandler.sendMessageDelayed(message,MESSAGE_DELOG_FOR_NOTIFICATION);
					}
			}
		}
	}

}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Recreates a plain handler if mHandler is null, then posts MainActivityClosure3 with this
	 * fragment after 500 ms. Both onTabSelected and onResume call it, so one resume can post it
	 * twice.
	 */
	public void setFragmentVerisiable(final BaseFragment baseFragment) {
		if (mHandler == null) {
			mHandler = new Handler() {
			};
		}
		mHandler.postDelayed(new MainActivityClosure3(this, baseFragment), 500);
	}

	@Override
	public void onTabSelected(int index,int touch) {
		// The transaction is committed only at the end. An early return from a gate leaves it
		// uncommitted and mIndex unchanged. commitAllowingStateLoss does not throw when called
		// after the state has been saved.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// All three badges are recomputed from the flags before the chosen tab's badge is cleared
		// by hideBadge.
		initBadge();

		switch (index) {
		case HOME_TAB_INDEX_0:
			// Each case logs its own analytics event id before any gate, so the event is recorded
			// even when login redirects.
			MobclickAgent.onEvent(this,"F00001");

			preIndex = HOME_TAB_INDEX_0;
			hideFragments(ft);
			if (mHomeFragment0 == null) {
				mHomeFragment0 = new LiCaiFragment();
				ft.add(R.id.center_layout, mHomeFragment0, "0");
			} else {
				ft.show(mHomeFragment0);
			}
			setFragmentVerisiable(mHomeFragment0);
			hideBadge(index);
			break;
		case HOME_TAB_INDEX_1:
		
			MobclickAgent.onEvent(this,"F00002");
		
			preIndex = HOME_TAB_INDEX_1;
			// Logged-out users are sent to LoginActivity and the wallet tab is not shown.
			if (!checkGotoWallet()) {
				return;
			}
			// Users who are not verified and have an empty KEY_IDENTITY_TOKEN are sent to
			// IdentityActivity with the token and from "3". They never reach the wallet fragment.
			String phoneNum = (String) PreferenceUtil.get(this,
					PreferenceUtil.KEY_IDENTITY_TOKEN, "");
			// 没有实名认证的直接到实名认证的界面
			if (IxteFenApplication.getInstance().isIdentityVerified() == false
						&& Util.isEmpty(phoneNum)) {
					Intent it = new Intent(this, IdentityActivity.class);
					it.putExtra("token", IxteFenApplication.getInstance().getToken());
          it.putExtra("from", "3");
					startActivity(it);
					return;
				}
			hideFragments(ft);
			if (mHomeFragment1 == null) {
				mHomeFragment1 = new WalletFragment();
				ft.add(R.id.center_layout, mHomeFragment1, "1");
			} else {
				// A tap, rather than a resume, on an existing wallet while still unverified marks
				// the fragment for refresh.
				if(touch == mTabWidget.TOUCH &&!IxteFenApplication.getInstance().isIdentityVerified()){
					mHomeFragment1.isNeedRefresh = true;
				}
				
				ft.show(mHomeFragment1);
			}
			// The wallet badge is cleared only for verified users.
			if(IxteFenApplication.getInstance().isIdentityVerified()){
				hideBadge(index);
			}
			setFragmentVerisiable(mHomeFragment1);
			break;
		case HOME_TAB_INDEX_2:
	
			MobclickAgent.onEvent(this,"F00003");

			preIndex = HOME_TAB_INDEX_2;
			if (!checkGotoVoucher()) {
				return;
			}
			hideFragments(ft);
			if (mHomeFragment2 == null) {
				mHomeFragment2 = new InviteFragment();
				ft.add(R.id.center_layout, mHomeFragment2, "2");
			} else {
				ft.show(mHomeFragment2);
			}
			setFragmentVerisiable(mHomeFragment2);
			hideBadge(index);
			break;
		case HOME_TAB_INDEX_3:
	
			MobclickAgent.onEvent(this,"F00004");
	
			preIndex = HOME_TAB_INDEX_3;
			hideFragments(ft);
			if (mHomeFragment3 == null) {
				mHomeFragment3 = new WealthFragment();
				ft.add(R.id.center_layout, mHomeFragment3, "3");
			} else {
				ft.show(mHomeFragment3);
				// Hide/show does not run a fragment's onResume, so a reused WealthFragment is
				// refreshed through onMyResume on each reselect.
				mHomeFragment3.onMyResume();
			}
			setFragmentVerisiable(mHomeFragment3);
			hideBadge(index);
			break;
		}
		// Reached only when no gate returned early.
		mIndex = index;
		ft.commitAllowingStateLoss();
	}

	/**
	 * 判断是否已经登录，如果已经登录提供进入钱包的入口，如果没有登录则跳转到登录界面
	 */
	public boolean checkGotoWallet() {
		// Returns true when logged in; otherwise starts LoginActivity and returns false.
		// checkGotoVoucher below behaves the same way.
		boolean result = true;
		if (!((IxteFenApplication)getApplication()).isLogin()) {
			result = false;
			LoginActivity.LaunchSelf(this);
		}
		return result;
	}

	/**
	 * 判断是否已经登录，如果已经登录提供进入优惠卷的入口，如果没有登录则跳转到登录界面
	 */
	public boolean checkGotoVoucher() {
		boolean result = true;
		if (!((IxteFenApplication)getApplication()).isLogin()) {

			result = false;
			LoginActivity.LaunchSelf(this);
		}
		return result;
	}

	/**
	 * 隐藏所有的fragment
	 */
	private void hideFragments(FragmentTransaction ft) {
		// Uncreated fragments are skipped; the caller then adds or shows the chosen one in the
		// same transaction.
		if (mHomeFragment0 != null)
			ft.hide(mHomeFragment0);

		if (mHomeFragment1 != null)
			ft.hide(mHomeFragment1);

		if (mHomeFragment2 != null)
			ft.hide(mHomeFragment2);

		if (mHomeFragment3 != null)
			ft.hide(mHomeFragment3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The saved tab index is read back in onRestoreInstanceState, defaulting to 0 if the key
		// is absent.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (mIndex) {
		case MainActivity.HOME_TAB_INDEX_1:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// On the wallet tab the back key is first offered to IxteFenInterface; a true
				// result consumes it.
				boolean isShow = IxteFenInterface.onKeyDown(keyCode, event);
				if (isShow) {
					return isShow;
				}
			}
			// an unhandled back key falls through to the double-press exit check
		default:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A first press, or one 1500 ms or more after the last, records the time, shows a
				// toast and consumes the key. Example: a press at t=10000 toasts, then a press at
				// t=10800 (800 ms later) finishes all activities. On the very first press
				// mBackTime is 0, so it always toasts.
				if (System.currentTimeMillis() - mBackTime >= 1500) {
					mBackTime = System.currentTimeMillis();
					CommonUtils.showToast(this, "再按一次离开"
							+ getResources().getString(R.string.app_name));
					return true;
				}
				ActivityStackUtil.finishAll();
				// After finishAll, MainActivityClosure4 runs 1000 ms later, and the key still
				// reaches super.onKeyDown.
				mHandler.postDelayed(new MainActivityClosure4(this), 1000);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Badges are refreshed on every result, including ones that are not forwarded.
		initBadge();
		hideBadge(mIndex);
		// Request codes with any of the upper 16 bits set stop here: 0x10001 returns, while 0x0001
		// goes to the current tab's fragment.
		if ((requestCode & 0xffff0000) != 0) {
			return;
		}

		switch (mIndex) {
		case HOME_TAB_INDEX_0:
			if (mHomeFragment0 != null)
				mHomeFragment0.onActivityResult(requestCode, resultCode, data);
			break;
		case HOME_TAB_INDEX_1:
			if (mHomeFragment1 != null)
				mHomeFragment1.onActivityResult(requestCode, resultCode, data);
			break;
		case HOME_TAB_INDEX_2:
			if (mHomeFragment2 != null)
				mHomeFragment2.onActivityResult(requestCode, resultCode, data);
			break;
		case HOME_TAB_INDEX_3:
			if (mHomeFragment3 != null)
				mHomeFragment3.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Copies preIndex, the last tab requested in onTabSelected, into mIndex, even if that request
	 * was stopped by a gate.
	 */
	public static void setIndexByPre() {
		mIndex = preIndex;
	}

	public static void setIndexInit() {
		mIndex = 0;
	}

	/**
	 * Returns null for an index outside 0 to 3 or for a tab not yet created.
	 */
	public BaseFragment getFragmentByIndex(int fragmentIndex) {
		if (fragmentIndex == HOME_TAB_INDEX_0) {
			return mHomeFragment0;
		} else if (fragmentIndex == HOME_TAB_INDEX_1) {
			return mHomeFragment1;
		} else if (fragmentIndex == HOME_TAB_INDEX_2) {
			return mHomeFragment2;
		} else if (fragmentIndex == HOME_TAB_INDEX_3) {
			return mHomeFragment3;
		} else {
			return null;
		}

	}

	/**
	 * A flag of exactly "1" shows the dot; null or any other value hides it. Tab 0 has no badge.
	 */
	public void initBadge() {
		// 判断是否有未读消息，有的话需要显示小红点
		if ("1".equals(IxteFenApplication.getInstance()
				.getAccountRedHot())) {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3, true);
		} else {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3, false);
		}
		if ("1".equals(IxteFenApplication.getInstance()
				.getWalletRedHot())) {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_1, true);
		} else {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_1, false);
		}
		if ("1".equals(IxteFenApplication.getInstance()
				.getDiscoverRedHot())) {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_2, true);
		} else {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_2, false);
		}
	}

	/**
	 * Acts only when the tab's flag is "1": hides the dot, sets the flag to "0", and marks it read
	 * under "wallet", "discover" or "account_info". Tab 0 and other indexes do nothing.
	 */
	public void hideBadge(int index) {
		switch (index) {
		case HOME_TAB_INDEX_1:
			if ("1".equals(IxteFenApplication.getInstance()
					.getWalletRedHot())) {
				mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_1,
						false);
				IxteFenApplication.getInstance().setWalletRedHot("0");
				LoginStateHelper.markRead(this, "wallet");
			}
			break;
		case HOME_TAB_INDEX_2:
			if ("1".equals(IxteFenApplication.getInstance()
					.getDiscoverRedHot())) {
				mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_2,
						false);
				IxteFenApplication.getInstance().setDiscoverRedHot("0");
				LoginStateHelper.markRead(this, "discover");
			}
			break;
		case HOME_TAB_INDEX_3:
			if ("1".equals(IxteFenApplication.getInstance()
					.getAccountRedHot())) {
				mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3,
						false);
				IxteFenApplication.getInstance().setAccountRedHot("0");
				LoginStateHelper.markRead(this, "account_info");

			}
			break;
		}
	}

	/**
	 * 广播接收器
	 */
	private final BroadcastReceiver broadcastReceiver = new MainActivityClosure5(this);

	@Override
	public void getRedHotSuccess() {
		if ("1".equals(IxteFenApplication
				.getInstance().getAccountRedHot())) {
			// When the account tab is already showing, the new account badge is marked read at
			// once instead of being shown.
			if (mIndex == HOME_TAB_INDEX_3) {

				mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3, false);
				IxteFenApplication.getInstance().setAccountRedHot("0");
				LoginStateHelper.markRead(this, "account_info");
			} else {
				mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3, true);
			}
		} else {
			mTabWidget.setIndicateDisplay(this, HOME_TAB_INDEX_3, false);
		}
		// Re-syncs all three dots from the flags; a flag cleared above is now "0", so its dot
		// stays hidden.
		initBadge();

	}

	@Override
	public void getRedHotFail() {
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	public void initSharedPreferences() {
		// Private preference file named by STORE_NAME.
		sp = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
	}
	
	public boolean isShowNewFunctionIntroduction() {
		// Returns false until a value has been written.
		return sp.getBoolean(KEY_IS_SHOW_NEW_FUNCTION, false);
	}
	
	public void setIsShowNewFunctionIntroduction(boolean isShow) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_SHOW_NEW_FUNCTION, isShow);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
}
