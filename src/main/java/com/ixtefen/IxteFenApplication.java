/*
 * Application object that starts the push, analytics and feedback services at launch and then
 * holds the shared session state: token, identity number, bank card, user and account beans, badge
 * strings and refresh flags. The token and the notification and sound settings are read through to
 * PreferenceUtil, while most other values live only in memory for the process. Setting the user
 * bean and logging out also bind or unbind the push alias on a background task. It keeps the main
 * FragmentManager so refresh calls can flag every fragment for reload, and it closes stacked
 * screens through ActivityStackUtil.
 */
package com.ixtefen;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.TipsBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.bean.UserStatisticsBean;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.fragment.BaseFragment;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

public class IxteFenApplication extends Application {
	/**
	 * Read by AppLifecycleCallbacks on every activity start; while true, a start may trigger
	 * gesture or login verification.
	 */
	public boolean verifyOnResume;
	public boolean isHomeInited;
	private boolean sessionIdleState;
	private boolean mainActivityCreated;
	private boolean jiaxiAnimShown;
	private String maxRate;
	String token;
	private String idNo;
	private String bankCardNo;
	private UserBean userBean;
	private AccountBean accountBean;
	private UserStatisticsBean userStatisticsBean;
	private TipsBean tipsBean;
	private LicaiBean.Licai_plus licaiPlus;

	private boolean loginPending;

	String extra3;
	private static PackageInfo packageInfo;
	/**
	 * Set in onCreate and null before it runs, so every static getter here returns null or fails
	 * until then. getInstance casts this value back to this class.
	 */
	static Context appContext;
	/**
	 * Supplied through setFragmentManager; while it is null, refreshFragments does nothing and
	 * refresh only sets needRefresh.
	 */
	FragmentManager fragmentManager;
	private boolean needRefresh;
	private boolean initialized;
	private boolean notifyEnabled;
	private boolean soundEnabled;
	private String nickname;
	private String mobile;
	private String avatarUrl;
	private String email;
	private String address;
	private String sessionId;
	private String deviceId;

	/**
	 * Cached on first call to getScreenSizes and reused for the life of the process.
	 */
	static int[] screenSizes;
	private PushAgent pushAgent;
	/**
	 * Created with the application on the main thread; AppLifecycleCallbacks posts the delayed
	 * foreground check on it.
	 */
	Handler handler = new Handler();

	private ActivityLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks(
			this);

	/**
	 * Receives the screen on/off, login, logout, clear-token and invite broadcasts registered in
	 * onCreate.
	 */
	private final BroadcastReceiver screenReceiver = new AppEventReceiver(this);

	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		initialized = false;

		// Drops the previous-launch marker and records a fresh launch with a background time of 0,
		// so values from an earlier run are not read as current.
		if (PreferenceUtil.contains(appContext, PreferenceUtil.KEY_PREVIOUS_LAUNCH))
			PreferenceUtil.remove(appContext, PreferenceUtil.KEY_PREVIOUS_LAUNCH);
		PreferenceUtil.put(appContext, PreferenceUtil.KEY_APP_LAUNCHED, true);
		PreferenceUtil.put(appContext, PreferenceUtil.KEY_BACKGROUND_TIME, 0L);
		MainActivity.setIndexInit();
		// Sets the analytics session-continue window to 30000 ms, that is 30 s.
		MobclickAgent.setSessionContinueMillis(30000L);
		MobclickAgent.updateOnlineConfig(appContext);
		AnalyticsConfig.enableEncrypt(true);
		pushAgent = PushAgent.getInstance(this);
		// Push stays on unless the user switched it off; the stored flag defaults to true on a
		// first run.
		if((Boolean) PreferenceUtil.get(this,PreferenceUtil.KEY_PUSH_ENABLED, true)){
			pushAgent.enable();
		}else{
			pushAgent.disable();
		}
		pushAgent.setDebugMode(false);
		LogUtil.log("device_token:"+UmengRegistrar.getRegistrationId(appContext));
		FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
		// Incoming messages go to PushMessageHandler and notification taps to PushClickHandler;
		// both keep a reference to this application.
		PushMessageHandler pushHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(pushHandler);
		PushClickHandler pushClick=new PushClickHandler(this);
		pushAgent.setNotificationClickHandler(pushClick);
		// Register application life-cycle
		registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

		// Register for screen on/off events
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		// Listen for the login/logout, clear token and invite broadcasts
		intentFilter.addAction("BroadCast_Action_Login");
		intentFilter.addAction("BroadCast_Action_Logout");
		intentFilter.addAction("BroadCast_Action_Clear_Token");
		intentFilter.addAction("broadcast_action_invite");
		this.registerReceiver(screenReceiver, intentFilter);

	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		MainActivity.setIndexInit();
		LogUtil.log("#####退出");
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Built on the first call and kept in a static field, so later calls return the same object.
	 */
	public PackageInfo getPackageInfo() {
		if (packageInfo == null)
			packageInfo = CommonUtils.getPackageInfo(this);
		return packageInfo;
	}

	public static IxteFenApplication getInstance() {
		return (IxteFenApplication) appContext;
	}

	/**
	 * Goes through getToken2, which may load the token from preferences first.
	 */
	public boolean hasToken() {
		return !TextUtils.isEmpty(getToken2());
	}

	public boolean hasIdNo() {
		return !TextUtils.isEmpty(getIdNo());
	}

	public boolean hasBankCard() {
		return !TextUtils.isEmpty(getBankCardNo());
	}

	public void logout() {
		// Only the cached fields are cleared here; userBean stays until the alias task below has
		// read its id.
		token = null;
		idNo = null;
		bankCardNo = null;
		// Writing an empty token matters because getToken2 reloads from preferences whenever the
		// field is empty, so without it the old token would come back.
		PreferenceUtil.put(this, PreferenceUtil.KEY_TOKEN, "");
		GestureUtil.clearGesturePassword(this);
		GestureUtil.clearGestureState(this);
		// This application's own receiver is also registered for this action in onCreate, so it
		// receives this broadcast as well.
		sendBroadcast(new Intent("BroadCast_Action_Logout"));
		// Refresh all fragments
		refreshFragments();
		if (userBean!=null) {
			try {
				// The task takes the user id now, before userBean is cleared below. Any exception
				// while starting it is ignored and logout still completes.
				RemoveAliasTask removeAlias = new RemoveAliasTask(userBean.user_id,
						UrlConfig.ALIAS_TYPE);
				removeAlias.execute();
			} catch (Exception ex) {
			}
		}
		userBean = null;
	}

	/**
	 * Uses appContext, so it must not be called before onCreate.
	 */
	public static int[] getScreenSizes() {
		if (screenSizes == null) {
			screenSizes = CommonUtils.getScreenSize(appContext);
		}
		return screenSizes;
	}

	public void setAccountBean(AccountBean accountBean) {
		this.accountBean = accountBean;
	}

	public TipsBean getTipsBean() {
		return tipsBean;
	}
	
	public void setTipsBean(TipsBean tipsBean) {
		this.tipsBean = tipsBean;
	}

	public AccountBean getAccountBean() {
		return accountBean;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		// When the new bean has no bank data but a current bean exists, the current bank object is
		// moved onto the new bean. For example, a profile refresh without bank info keeps the
		// bound card, so getBankCardNo still finds it.
		if (userBean!=null&&userBean.bank==null&&this.userBean!=null){
			userBean.bank= this.userBean.bank;
			this.userBean=userBean;
		}else{
			this.userBean=userBean;
		}
		// Real name and user id are saved to preferences only when non-empty; a null bean leaves
		// the saved values as they were.
		if (userBean!=null) {
			if(!CommonUtils.isEmpty(userBean.realname)) {
				PreferenceUtil.put(this, PreferenceUtil.KEY_REAL_NAME, userBean.realname);
			}
			if(!CommonUtils.isEmpty(userBean.user_id)) {
				PreferenceUtil.put(this, PreferenceUtil.KEY_USER_ID, userBean.user_id);
			}
		}
		try {
			// Binding an alias needs a registered push agent; otherwise this is only logged and
			// the alias step is skipped.
			if(!pushAgent.isRegistered()){
				LogUtil.log("未注册，不能添加友盟ALIAS");
				return;
			}
			// AddAliasTask first removes the alias for the current id and then adds the one given
			// here, which is the same id.
			AddAliasTask addAlias = new AddAliasTask(userBean.user_id,
					UrlConfig.ALIAS_TYPE);
			addAlias.execute();
		} catch (Exception ex) {
		}
	}

	public UserStatisticsBean getUserStatisticsBean() {
		return userStatisticsBean;
	}
	
	public LicaiBean.Licai_plus getLicaiPlus() {
		return licaiPlus;
	}

	public void setLicaiPlus(LicaiBean.Licai_plus licaiPlus) {
		this.licaiPlus = licaiPlus;
	}

	public void setUserStatisticsBean(UserStatisticsBean userStatisticsBean) {
		this.userStatisticsBean = userStatisticsBean;
	}

	/**
	 * Read-through cache: a null or empty field is refilled from preferences, default "". The log
	 * prints *** in place of any real token.
	 */
	public String getToken2() {
		if (TextUtils.isEmpty(token)) {
			token = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_TOKEN,
					"");
		}
		LogUtil.log("getToken()--->token:" + (TextUtils.isEmpty(token) ? "" : "***"));
		return token;
	}

	/**
	 * Fills from the user bean only while the cached value is empty. Once set, it stays until
	 * logout clears it, even if a new user bean with another id number is stored.
	 */
	public String getIdNo() {
		if (TextUtils.isEmpty(idNo)) {
			if (getUserBean() != null && !CommonUtils.isEmpty(getUserBean().idno)) {
				idNo = getUserBean().idno;
			}
		}
		LogUtil.log("getUserName()--->identity:" + (TextUtils.isEmpty(idNo) ? "" : "***"));
		return idNo;
	}

	/**
	 * Unlike getIdNo, this re-reads the bean on every call. A bean with a bank and a card number
	 * caches that number, and a bank with an empty number caches "". With no bean or no bank, the
	 * last cached value is returned, which is null after logout.
	 */
	public String getBankCardNo() {
		if (getUserBean() != null && getUserBean().bank!=null && !CommonUtils
				.isEmpty(getUserBean().bank.bank_card_no)) {
			bankCardNo = getUserBean().bank.bank_card_no;
		} else if ((getUserBean() != null && getUserBean().bank!=null&& CommonUtils
				.isEmpty(getUserBean().bank.bank_card_no))) {
			bankCardNo = "";
		}
		LogUtil.log("getUserBankCard()--->bindCard:" + (TextUtils.isEmpty(bankCardNo) ? "" : "***"));
		return bankCardNo;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void refreshFragments() {
		if (fragmentManager != null) {
			// Also resets MainActivity's index before the fragments are flagged.
			MainActivity.setIndexByPre();
			List<Fragment> fragments = fragmentManager.getFragments();
			for (int i = 0; i < fragments.size(); i++) {
				// Each fragment the manager holds is cast to BaseFragment, so every one must be of
				// that type; null entries are skipped.
				BaseFragment fragment = (BaseFragment) fragments.get(i);
				if (fragment!=null) {
					fragment.isNeedRefresh = true;
				}
			}
		}
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isNotifyEnabled() {
		// Re-read from preferences on every call, default false; the field is only a copy of the
		// stored value.
		notifyEnabled = (Boolean) PreferenceUtil.get(
				this, PreferenceUtil.KEY_NOTIFY_ENABLED, false);
		return notifyEnabled;
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		// Saved to preferences first so the next isNotifyEnabled read returns it. setSoundEnabled
		// follows the same order.
		PreferenceUtil.put(this, PreferenceUtil.KEY_NOTIFY_ENABLED,
				notifyEnabled);
		this.notifyEnabled = notifyEnabled;
	}

	public boolean isSoundEnabled() {
		soundEnabled = (Boolean) PreferenceUtil.get(
				this, PreferenceUtil.KEY_SOUND_ENABLED, false);
		return soundEnabled;
	}

	public void setSoundEnabled(boolean isSoundEnabled) {
		PreferenceUtil.put(this, PreferenceUtil.KEY_SOUND_ENABLED, isSoundEnabled);
		this.soundEnabled = isSoundEnabled;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getMessageCenterBadge() {
		// Backed by the deviceId field, whose only writer in this class is setMessageCenterBadge.
		return deviceId;
	}

	public void setMessageCenterBadge(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public boolean isLoginPending() {
		return loginPending;
	}

	public void setLoginPending(boolean loginPending) {
		this.loginPending = loginPending;
	}

	public static Context getContext() {
		return appContext;
	}

	public static int[] getScreenSize() {
		return getScreenSizes();
	}

	public String getToken() {
		return getToken2();
	}

	public String getUserToken() {
		return getToken2();
	}

	public boolean isLogin() {
		// Login state is only a non-empty token; whether a user bean exists is not checked.
		return hasToken();
	}

	public boolean isLoggedIn() {
		return hasToken();
	}

	public String getUid() {
		// Returns null when no user bean is stored, for example after logout.
		return userBean == null ? null : userBean.user_id;
	}

	public String getIdCardNo() {
		return getIdNo();
	}

	public boolean isIdentityVerified() {
		// Identity, real-name and id checks below all mean a non-empty id number from getIdNo.
		return hasIdNo();
	}

	public boolean isIdentity() {
		return hasIdNo();
	}

	public boolean isRealNameVerified() {
		return hasIdNo();
	}

	public boolean isIdVerified() {
		return hasIdNo();
	}

	public boolean isBankCardSet() {
		// A bound card means getBankCardNo returns a non-empty number.
		return hasBankCard();
	}

	public boolean isBankBound() {
		return hasBankCard();
	}

	public AccountBean getAccount() {
		return accountBean;
	}

	public AccountBean getUserInfo() {
		// Returns the account bean, not the user bean.
		return accountBean;
	}

	public void setAccount(AccountBean accountBean) {
		setAccountBean(accountBean);
	}

	public void updateAccount(AccountBean accountBean) {
		setAccountBean(accountBean);
	}

	public void saveAccount(AccountBean accountBean) {
		setAccountBean(accountBean);
	}

	public void setUser(UserBean userBean) {
		setUserBean(userBean);
	}

	public void saveUser(UserBean userBean) {
		setUserBean(userBean);
	}

	public void updateUser(UserBean userBean) {
		setUserBean(userBean);
	}

	public void setTips(TipsBean tipsBean) {
		setTipsBean(tipsBean);
	}

	public void setUserStatistics(UserStatisticsBean userStatisticsBean) {
		setUserStatisticsBean(userStatisticsBean);
	}

	public void setPlus(LicaiBean.Licai_plus licaiPlus) {
		setLicaiPlus(licaiPlus);
	}

	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}

	public void clearUserData() {
		logout();
	}

	/** 登录后刷新各页面 */
	public void onLoggedIn() {
		refresh();
	}

	/** 数据变化后，各页面再次显示时刷新 */
	public void refresh() {
		// Unlike refreshFragments, this also sets the app-wide needRefresh flag, accepts a null
		// fragment list, skips fragments that are not BaseFragment, and leaves MainActivity's
		// index alone.
		needRefresh = true;
		if (fragmentManager != null && fragmentManager.getFragments() != null) {
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof BaseFragment) {
					((BaseFragment) fragment).isNeedRefresh = true;
				}
			}
		}
	}

	public void refreshUserInfo() {
		refresh();
	}

	public void refreshAccountInfo() {
		refresh();
	}

	public void refreshAccount() {
		refresh();
	}

	public void refreshUserState() {
		refresh();
	}

	public void notifyDataChanged() {
		refresh();
	}

	public void clearInviteState() {
		refresh();
	}

	/** 关闭首页之上的页面（购买、充值、赎回、提现流程） */
	public void finishActivities() {
		// Iterates over a copy, so the tracked list can change while activities finish. Only
		// MainActivity instances stay open.
		for (Activity activity : new ArrayList<Activity>(ActivityStackUtil.getActivities())) {
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}

	public void finishActivityStack() {
		finishActivities();
	}

	/** 关闭投资页面，留下正在打开的结果页 */
	public void finishInvestActivities() {
		// The top activity, the result page just opened, is taken off the tracked stack so
		// finishActivities cannot close it, then it is added back.
		Activity result = ActivityStackUtil.activities.pop();
		finishActivities();
		ActivityStackUtil.add(result);
		refresh();
	}

	public void finishPurchaseActivities() {
		// Unlike finishInvestActivities, this closes every screen above MainActivity, the top one
		// included.
		finishActivities();
		refresh();
	}

	public void clearRechargeState() {
		finishActivities();
	}

	public boolean isSessionIdleState() {
		return sessionIdleState;
	}

	public void setSessionIdleState(boolean sessionIdleState) {
		this.sessionIdleState = sessionIdleState;
	}

	public boolean hasShownGuide() {
		// Reports the mainActivityCreated flag set by setMainActivityCreated.
		return mainActivityCreated;
	}

	public void setMainActivityCreated(boolean mainActivityCreated) {
		this.mainActivityCreated = mainActivityCreated;
	}

	public boolean isJiaxiAnimShown() {
		return jiaxiAnimShown;
	}

	public void setJiaxiAnimShown(boolean jiaxiAnimShown) {
		this.jiaxiAnimShown = jiaxiAnimShown;
	}

	public void setRateChanged(boolean shown) {
		// Only updates the flag read by isJiaxiAnimShown.
		setJiaxiAnimShown(shown);
	}

	/** “关于我们”的新功能提示是否已看过 */
	public boolean isBadgeRead() {
		// Defaults to false, so the badge shows until setBadgeRead(true) is called once; the value
		// is kept in preferences across launches.
		return (Boolean) PreferenceUtil.get(this, "badge_read", false);
	}

	public void setBadgeRead(boolean read) {
		PreferenceUtil.put(this, "badge_read", read);
	}

	public boolean shouldShowBadge() {
		return hasNewFunction();
	}

	public boolean hasNewFunction() {
		return !isBadgeRead();
	}

	// 小红点：由 LoginStateHelper.applyRedHot 写入，"1" 为显示
	public String getAccountRedHot() {
		// Each badge pair below reuses a profile field: account uses nickname, wallet uses
		// avatarUrl, discover uses mobile, jiaxi coupon uses email, tie coupon uses address and
		// red packet uses sessionId. Writing through either name of a pair changes the other.
		return getNickname();
	}

	public void setAccountRedHot(String value) {
		setNickname(value);
	}

	public String getWalletRedHot() {
		return getAvatarUrl();
	}

	public void setWalletRedHot(String value) {
		setAvatarUrl(value);
	}

	public String getDiscoverRedHot() {
		return getMobile();
	}

	public void setDiscoverRedHot(String value) {
		setMobile(value);
	}

	public String getJiaxiCouponBadge() {
		return getEmail();
	}

	public void setJiaxiCouponBadge(String value) {
		setEmail(value);
	}

	public String getTieCouponBadge() {
		return getAddress();
	}

	public void setTieCouponBadge(String value) {
		setAddress(value);
	}

	public String getRedPacketBadge() {
		return getSessionId();
	}

	public void setRedPacketBadge(String value) {
		setSessionId(value);
	}

	public void resetCouponNotice() {
		// Writes "0" into the email and address fields that back the two coupon badges.
		setJiaxiCouponBadge("0");
		setTieCouponBadge("0");
	}
	
	/**
	 * Unbinds a push alias on a background thread; the result is false when the call throws, and
	 * only a true result is logged.
	 */
	class RemoveAliasTask extends AsyncTask<Void, Void, Boolean> {
		String userId;
		String aliasType;

		public RemoveAliasTask(String userId, String aliasType) {
			this.userId = userId;
			this.aliasType = aliasType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean result = false;
			try {
				result = pushAgent.removeAlias(userId,aliasType);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			reportResult(result);
		}

		/**
		 * Runs on the main thread after doInBackground; false or null is silently ignored.
		 */
		protected void reportResult(Boolean result) {
			if (Boolean.TRUE.equals(result)) {
				LogUtil.log("alias was set successfully.");
			}
		}
	}

	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;

		public AddAliasTask(String alias, String aliasType) {
			this.alias = alias;
			this.aliasType = aliasType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean result = false;
			// Returns false unless a user bean with an id exists and the alias is non-empty.
			// userBean is read when the task runs, not when it is created.
			if (userBean==null||CommonUtils.isEmpty(userBean.user_id)||CommonUtils.isEmpty(alias)) {
				return result;
			}
			try {
				if (userBean!=null&&!CommonUtils.isEmpty(userBean.user_id)) {
					// The current user's alias is removed before the new one is added; when called
					// from setUserBean both are the same id, so that id is unbound and then bound
					// again.
					pushAgent.removeAlias(userBean.user_id, UrlConfig.ALIAS_TYPE);
				}
				result = pushAgent.addAlias(alias, aliasType);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			reportResult(result);
		}

		protected void reportResult(Boolean result) {
			if (Boolean.TRUE.equals(result)) {
				LogUtil.log("alias was set successfully.");
			}
		}
	}
}
