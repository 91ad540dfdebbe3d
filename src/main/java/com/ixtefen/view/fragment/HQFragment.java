/*
 * Renders one savings product panel: a combined rate, an available amount with a buy button, three
 * tip links that open web pages, looping cloud and wave animations, and a bonus badge that spins
 * once. onViewCreated binds the views in init and then draws placeholders through showData. Later
 * data arrives through notifyDataChanged, which runs showData again. Two flags are shared beyond
 * the fragment: an application-wide flag records whether the badge spin has played, and a
 * preferences flag hides the tip dots once any tip link is opened. onClick sends each tap to
 * login, purchase, a web page or the details dialog.
 */
package com.ixtefen.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PrefKeys;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class HQFragment extends BaseFragment implements android.view.View.OnClickListener {
	/**
	 * Returned by getFragmentName.
	 */
	private static String TAG = "HQFragment";
	/**
	 * Name of the preferences file that holds the tip-dot flag, read and written by
	 * getBooleanFromSP and putBoolean2SP.
	 */
	public static String STORE_NAME = "ucf_wallet";
	private View mCloud0, mCloud1, mCloud2;
	private TextView mTextV_limit_tip, mTextV_limit, mTextV_composite_rate;
	private ImageView mWave_view;
	private AnimationDrawable mWaveAnimation;
	/**
	 * Built in initAnima about one second after init, so they stay null if the view is destroyed
	 * before then; onDestroyView checks for that.
	 */
	AnimatorSet mTranAnimaSet0, mTranAnimaSet1, mTranAnimaSet2;
	View mWholeView;
	private Button mBtn_action;
	private LicaiBean mData;
	private Dialog infoDialog;
	private View diologView;
	private Activity mActivity;
	/**
	 * Measured height of the whole view, taken from the first global layout that reports a
	 * positive height; it is 0 until then.
	 */
	int fragmentHeight;
	TextView icon_rate;
	// 提示图片
	ImageView iv_0, iv_2, iv_3;
	// 提示布局
	TextView tv_0, tv_2, tv_3;
	private ImageView mWave_jaixi;
	private SharedPreferences sp;
	/**
	 * Last bonus rate shown; it starts empty, so the first non-empty rate counts as a change and
	 * re-arms the badge spin.
	 */
	private String mCoupon_rate = "";

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored because init, the dialog, the click targets and the preferences helpers all use
		// it, and onAttach runs before onCreateView.
		mActivity = activity;
	}

	LiCaiFragment fragment;

	public void setFather(LiCaiFragment activity) {
		this.fragment = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because showData, init's layout listener and the height calculation look
		// up views through it.
		mWholeView = inflater.inflate(R.layout.fragment_huoqi, null);
		return mWholeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init must run first, since showData writes to the views it binds; mData is normally
		// still null here, so placeholders are shown.
		init(view);
		showData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Listeners are removed before cancel because cancelling an Animator also calls
		// onAnimationEnd, and the end listeners in initAnima would otherwise restart the set on a
		// view that is going away.
		if (mTranAnimaSet0 != null) {
			mTranAnimaSet0.removeAllListeners();
			mTranAnimaSet0.cancel();
		}
		if (mTranAnimaSet1 != null) {
			mTranAnimaSet1.removeAllListeners();
			mTranAnimaSet1.cancel();
		}
		if (mTranAnimaSet2 != null) {
			mTranAnimaSet2.removeAllListeners();
			mTranAnimaSet2.cancel();
		}
		super.onDestroyView();
	}

	public void notifyDataChanged(LicaiBean data) {
		// A null argument is ignored, and the previous data stays on screen.
		if (data != null) {
			mData = data;
			showData();
		}
	}

	/**
	 * Formats to one decimal place, for example 4.25 becomes "4.2" under the default half-even
	 * rounding.
	 */
	DecimalFormat mDf_1 = new DecimalFormat("0.0");

	private void showData() {
		// With no data every number shows "--", and the badge and rate icon are hidden; the tip
		// wording depends only on whether a user token is present.
		if (mData == null) {
			mTextV_composite_rate.setText("--");
			if (CommonUtils.isEmpty(IxteFenApplication.getInstance().getUserToken()))
				mTextV_limit_tip.setText(getString(R.string.licai_fragment_limit));
			else
				mTextV_limit_tip.setText("我的可购总额：￥");

			mTextV_limit.setText("--");
			mWholeView.findViewById(R.id.icon_rate).setVisibility(View.GONE);
			mWave_jaixi.setVisibility(View.GONE);
		} else {
			// 活期综合利率
			String mComposite_rate = mDf_1.format((TextUtils.isEmpty(mData.coupon_rate) ? 0F : Float
					.parseFloat(mData.coupon_rate))
					+ Float.parseFloat(mData.rate));
			// The combined rate is the bonus rate, or 0 when it is empty, plus the base rate. For
			// example, bonus "1.2" and rate "3.5" give "4.7", and empty and "3.5" give "3.5".
			if (!CommonUtils.isEmpty(mComposite_rate)) {
				((TextView) mWholeView.findViewById(R.id.TextV_composite_rate_value))
						.setText(mComposite_rate);
				mWholeView.findViewById(R.id.icon_rate).setVisibility(View.VISIBLE);
			}

			// 加息利率变化后允许再次播放加息动画
			if(!mCoupon_rate.equals(mData.coupon_rate)){
				// Clearing the application flag lets the badge spin play again further down in
				// this call.
				IxteFenApplication.getInstance().setJiaxiAnimShown(false);
			}
			mCoupon_rate = mData.coupon_rate;
			// The rate icon is shown for any data, whatever the check above decided.
			mWholeView.findViewById(R.id.icon_rate).setVisibility(View.VISIBLE);
			// 关于上面综合利率的问号文字
			if (!TextUtils.isEmpty(mData.coupon_rate)
					&& Double.parseDouble(mData.coupon_rate) > 0) {
				((TextView) mWholeView.findViewById(R.id.TextV_about))
						.setText("+" + mData.coupon_rate + "%");
			} else
				((TextView) mWholeView.findViewById(R.id.TextV_about))
						.setText("查看详情");

			// 显示按钮与提示语
			if (TextUtils.equals("0", mData.tips.is_pre)) {
				// TextUtils.equals treats a null is_pre as different from "0", so only an exact
				// "0" shows the sold-out state: a gray disabled button, a hidden amount, and the
				// server's not_pre text.
				mBtn_action.setEnabled(false);
				mBtn_action.setText("已售罄");
				mBtn_action.setBackgroundResource(R.drawable.btn_gray);

				mTextV_limit.setVisibility(View.GONE);
				mTextV_limit_tip.setText(mData.tips.not_pre);
			} else {
				mBtn_action.setEnabled(true);
				mBtn_action.setText(R.string.licai_fragment_btn_buy);
				mBtn_action.setBackgroundResource(R.drawable.common_btn_red);
				mTextV_limit.setVisibility(View.VISIBLE);

				// A formatted amount with no decimal point gets ".00" appended, so "1000" becomes
				// "1000.00". A value that already has one, such as "12.5", is left as it is.
				String mAmount_availble = CommonUtils.formatAmount(mData.amount_availble);
				if (mAmount_availble.indexOf(".") == -1)
					mAmount_availble += ".00";
				mTextV_limit.setText(String.valueOf(mAmount_availble));
				if (IxteFenApplication.getInstance().isLogin())
					mTextV_limit_tip
							.setText(R.string.licai_fragment_limit_login);
				else
					mTextV_limit_tip.setText(R.string.licai_fragment_limit);
			}
			// The badge appears only for a logged-in user with a bonus rate above 0. The spin
			// starts only while the application flag is unset, and fallAperture sets that flag.
			if (!IxteFenApplication.getInstance().isLogin())
				mWave_jaixi.setVisibility(View.GONE);
			else {
				if (!TextUtils.isEmpty(mData.coupon_rate)
						&& Double.parseDouble(mData.coupon_rate) > 0) {
					mWave_jaixi.setVisibility(View.VISIBLE);
					if (!IxteFenApplication.getInstance().isJiaxiAnimShown())
						startAnima();
				} else
					mWave_jaixi.setVisibility(View.GONE);

			}
		}
	}

	private void init(View view) {
		icon_rate = (TextView) view.findViewById(R.id.icon_rate);

		tv_0 = (TextView) view.findViewById(R.id.tv_0);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_3 = (TextView) view.findViewById(R.id.tv_3);

		iv_0 = (ImageView) view.findViewById(R.id.iv_0);
		iv_2 = (ImageView) view.findViewById(R.id.iv_2);
		iv_3 = (ImageView) view.findViewById(R.id.iv_3);

		tv_0.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);

		// The flag defaults to false, so the dots show until hideTipPoint stores true.
		if (getBooleanFromSP(PrefKeys.TIP_POINT_HIDDEN)) {
			iv_0.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			iv_3.setVisibility(View.GONE);
		}

		// 活期综合利率
		mTextV_composite_rate = (TextView) view
				.findViewById(R.id.TextV_composite_rate_value);
		mTextV_limit_tip = (TextView) view.findViewById(R.id.TextV_limit_tip);
		mTextV_limit = (TextView) view.findViewById(R.id.TextV_limit);
		mBtn_action = (Button) view.findViewById(R.id.Btn_buy);
		mCloud0 = view.findViewById(R.id.image_cloud0);
		mCloud1 = view.findViewById(R.id.image_cloud1);
		mCloud2 = view.findViewById(R.id.image_cloud2);
		mWave_view = (ImageView) view.findViewById(R.id.ImageV_wave);
		// 波浪缩放动画
		mWaveAnimation = (AnimationDrawable) mWave_view.getBackground();
		mWave_jaixi = (ImageView) view.findViewById(R.id.ImageV_jiaxi);

		// Hides the badge early for logged-out users, before any data arrives.
		if (!((IxteFenApplication) mActivity.getApplication()).isLogin())
			mWave_jaixi.setVisibility(View.GONE);

		mBtn_action.setOnClickListener(this);
		view.findViewById(R.id.TextV_about).setOnClickListener(this);
		view.findViewById(R.id.TextV_composite_rate).setOnClickListener(this);

		// initAnima reads each cloud's getLeft as its base position. The one-second delay gives
		// layout time to place the clouds first.
		mCloud0.postDelayed(new Runnable() {

			@Override
			public void run() {
				initAnima();
			}
		}, 1000);
		// The listener stays registered until a layout reports a positive height, so an early zero
		// measurement does not lock fragmentHeight at 0.
		mWholeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						fragmentHeight = mWholeView.getMeasuredHeight();
						if (fragmentHeight > 0)
							mWholeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}

	
	/**
	 * The animators are built without a target, and AnimatorSet.setTarget later passes each cloud
	 * to them. In play(a).after(b), b runs first, so cloud0 moves right 50 px and back over 5 s
	 * each way, cloud1 moves left 70 px and back over 8 s each way, and cloud2 runs from left-60
	 * to left, then back to left-60, over 10 s each way.
	 */
	final void initAnima() {
		// 初始化云朵第一组动画
		int cloud0Left = mCloud0.getLeft();
		ObjectAnimator ani00 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud0Left + 50, cloud0Left });
		ani00.setDuration(5000);
		ObjectAnimator ani01 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud0Left, cloud0Left + 50 });
		ani01.setDuration(5000);

		// 初始化云朵第二组动画
		int cloud1Left = mCloud1.getLeft();
		ObjectAnimator ani10 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud1Left - 70, cloud1Left });
		ani10.setDuration(8000);
		ObjectAnimator ani11 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud1Left, cloud1Left - 70 });
		ani11.setDuration(8000);

		// 初始化云朵第三组动画
		int cloud2Left = mCloud2.getLeft();
		ObjectAnimator ani20 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud2Left, cloud2Left - 60 });
		ani20.setDuration(10000);
		ObjectAnimator ani21 = ObjectAnimator.ofFloat(null, "x", new float[] {
				cloud2Left - 60, cloud2Left });
		ani21.setDuration(10000);

		mTranAnimaSet0 = new AnimatorSet();
		// An interpolator set on the AnimatorSet applies to every child animator, so all movement
		// is constant speed.
		mTranAnimaSet0.setInterpolator(new LinearInterpolator());
		mTranAnimaSet0.play(ani00).after(ani01);

		mTranAnimaSet1 = new AnimatorSet();
		mTranAnimaSet1.setInterpolator(new LinearInterpolator());
		mTranAnimaSet1.play(ani10).after(ani11);

		mTranAnimaSet2 = new AnimatorSet();
		mTranAnimaSet2.setInterpolator(new LinearInterpolator());
		mTranAnimaSet2.play(ani20).after(ani21);

		mTranAnimaSet0.setTarget(mCloud0);
		mTranAnimaSet1.setTarget(mCloud1);
		mTranAnimaSet2.setTarget(mCloud2);

		// Starting before the listeners are added is fine, because the listeners react only to
		// onAnimationEnd.
		mTranAnimaSet0.start();
		mTranAnimaSet1.start();
		mTranAnimaSet2.start();
		mWaveAnimation.start();

		// 每组动画结束后重新开始，循环播放
		mTranAnimaSet0.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Restarting from onAnimationEnd gives an endless loop, which stops only when
				// onDestroyView removes this listener.
				mTranAnimaSet0.start();

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		mTranAnimaSet1.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				mTranAnimaSet1.start();

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		mTranAnimaSet2.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				mTranAnimaSet2.start();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}
	
	/**
	 * The dialog is built once and reused, and later calls only refresh its texts. It is
	 * non-cancelable, so it closes only through ImageV_close, which onClick handles. Its width is
	 * the screen width, and a height of -1 means MATCH_PARENT.
	 */
	private void showMoreInfoDialog() {
		if (infoDialog == null) {
			diologView = View.inflate(mActivity,
					R.layout.dialog_licai_more_info, null);
			diologView.findViewById(R.id.ImageV_close).setOnClickListener(this);

			infoDialog = new Dialog(mActivity, R.style.noTitleDialog);
			infoDialog.setContentView(diologView);

			infoDialog.setCancelable(false);

			// 设置diaolg宽度
			WindowManager.LayoutParams params = infoDialog.getWindow()
					.getAttributes();
			params.width = CommonUtils.getScreenSize(IxteFenApplication.getAppContext())[0];
			params.height = -1;
			infoDialog.getWindow().setAttributes(params);
		}

		// Without data the labels become invisible rather than gone, so the layout keeps its
		// spacing.
		if (mData == null) {
			diologView.findViewById(R.id.tv_rate).setVisibility(View.INVISIBLE);
			diologView.findViewById(R.id.tv_million_interest).setVisibility(
					View.INVISIBLE);
			((TextView) diologView.findViewById(R.id.TextV_rate))
					.setText("--");
			((TextView) diologView.findViewById(R.id.TextV_million_interest))
					.setText("--");
		} else {
			diologView.findViewById(R.id.tv_rate).setVisibility(View.VISIBLE);
			diologView.findViewById(R.id.tv_million_interest).setVisibility(
					View.VISIBLE);
			((TextView) diologView.findViewById(R.id.TextV_rate))
					.setText(mData.composite_rate);
			// Pads or truncates to two decimals without rounding. "1.2" gives decimals "200" and
			// shows "1.20", "3" shows "3.00", and "0.4567" shows "0.45".
			String[] mInterestParts = mData.million_interest.split("\\.");
			String mInterestDecimals = (mInterestParts.length > 1 ? mInterestParts[1] : "") + "00";
			((TextView) diologView.findViewById(R.id.TextV_million_interest))
					.setText(mInterestParts[0] + "."
							+ mInterestDecimals
									.substring(0, 2));
			// Any exception while filling the two tip texts is swallowed, and those texts keep
			// their earlier values.
			try {
				((TextView) diologView.findViewById(R.id.TextV_composite_rate))
						.setText(mData.tips.composite_tip);
				((TextView) diologView.findViewById(R.id.TextV_tips))
						.setText(Html.fromHtml(mData.tips.bank_tip));
			} catch (Exception e) {
			}
		}
		infoDialog.show();
	}

	public void startAnima() {
		fallAperture(mWave_jaixi);
	}

	/**
	 * Turns the view through 360 degrees once over 3 s, easing in and out. The shown flag is set
	 * as soon as the spin starts, not when it ends.
	 */
	public void fallAperture(View imageV00) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(imageV00, "rotation",
				new float[] { 0.0F, 360.0F });
		anim.setDuration(3000);
		anim.setRepeatCount(0);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		IxteFenApplication.getInstance().setJiaxiAnimShown(true);
	}

	/**
	 * When the badge is visible, the extra height it adds over the wave is counted. For example,
	 * fragmentHeight 800, badge 300 and wave 200 give 900. Before init runs, the raw
	 * fragmentHeight is returned.
	 */
	@Override
	public int getFragmentHeight() {
		if (mWave_jaixi == null) {
			return fragmentHeight;
		}
		int height;
		if (mWave_jaixi.getVisibility() == View.VISIBLE) {
			height = fragmentHeight
					+ (mWave_jaixi.getMeasuredHeight() - mWave_view
							.getMeasuredHeight());
		} else {
			height = fragmentHeight;
		}
		return height;
	}

	private String getAmount_availble() {
		// Returns an empty string when there is no data or no account.
		if (mData != null && mData.account != null)
			return mData.account.amount_availble;
		return "";
	}

	private String getUse_money() {
		if (mData != null && mData.account != null)
			return mData.account.use_money;
		return "";
	}

	@Override
	public void onClick(View v) {
		// ImageV_close lives in the dialog's view, not in this fragment's layout; init and
		// showMoreInfoDialog register this fragment as the listener on all these ids.
		switch (v.getId()) {
		case R.id.Btn_buy:
			Intent mIntent;
			// The analytics event fires before the checks, so it counts taps even when data is
			// missing or the user is not logged in.
			MobclickAgent.onEvent(mActivity, "A00001");
			if (mData == null) {
				CommonUtils.showToast(mActivity, "获取数据失败，请刷新重试");
				return;
			}
			if (!IxteFenApplication.getInstance().isLogin()) {
				mIntent = new Intent(mActivity, LoginActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(mIntent);
				return;
			}
			mIntent = new Intent(mActivity, PurchaseFinanceActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(mIntent);
			break;
		case R.id.ImageV_close:
			infoDialog.dismiss();
			break;
		// Each tip link hides all three dots at once, opens its page in WebViewActivity, and
		// stores the flag so the dots stay hidden when the view is created again.
		case R.id.tv_0:
			iv_0.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			iv_3.setVisibility(View.GONE);
			StringBuffer mUrl0 = new StringBuffer();
			mUrl0.append(UrlConfig.getBaseUrl()).append("/about/faster");
			WebViewActivity.LaunchSelf(mActivity, mUrl0.toString(),
					getString(R.string.about_huoqi), true);
			hideTipPoint();
			break;
		case R.id.tv_1:
			StringBuffer mUr2 = new StringBuffer();
			mUr2.append(UrlConfig.getBaseUrl()).append("/about/higher");
			WebViewActivity.LaunchSelf(mActivity, mUr2.toString(),
					getString(R.string.about_huoqi), true);
			hideTipPoint();
			iv_0.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			iv_3.setVisibility(View.GONE);
			break;
		case R.id.tv_2:
			StringBuffer mUr3 = new StringBuffer();
			mUr3.append(UrlConfig.getBaseUrl()).append("/borrow/index");
			WebViewActivity.LaunchSelf(mActivity, mUr3.toString(),
					getString(R.string.about_huoqi), true);
			hideTipPoint();
			iv_0.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			iv_3.setVisibility(View.GONE);
			break;
		case R.id.tv_3:
			iv_0.setVisibility(View.GONE);
			iv_2.setVisibility(View.GONE);
			iv_3.setVisibility(View.GONE);
			StringBuffer mUr4 = new StringBuffer();
			mUr4.append(UrlConfig.getBaseUrl()).append("/about/safer");
			WebViewActivity.LaunchSelf(mActivity, mUr4.toString(),
					getString(R.string.about_huoqi), true);
			hideTipPoint();
			break;
		case R.id.TextV_about:
			// When there is no data, no bonus rate, or a rate of 0 or less, the link opens the
			// about page. Otherwise a logged-in user gets the coupon page and a logged-out user is
			// sent to login.
			if (mData == null || TextUtils.isEmpty(mData.coupon_rate)
					|| !(Double.parseDouble(mData.coupon_rate) > 0)) {
				StringBuffer mUrl = new StringBuffer();
				mUrl.append(UrlConfig.getBaseUrl()).append("/about/faster");
				WebViewActivity.LaunchSelf(mActivity, mUrl.toString(),
						getString(R.string.about_huoqi), true);
				return;
			}

			if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
				mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
				return;
			}

			String mUrl = UrlConfig.getBaseUrl() + "/coupon/index";
			WebViewActivity.LaunchSelf(mActivity, mUrl,
					getString(R.string.wealth_my_jiaxi_coupon));
			break;
		default:
			break;
		}
	}

	private void hideTipPoint() {
		// Writes only when the flag is still false, so repeated taps cause no more disk writes.
		if (!getBooleanFromSP(PrefKeys.TIP_POINT_HIDDEN)) {
			putBoolean2SP(PrefKeys.TIP_POINT_HIDDEN, true);
		}
	}

	private void putBoolean2SP(String mKey, Boolean mFlag) {
		// Fetches the preferences again each time; commit writes synchronously on the calling
		// thread.
		sp = mActivity.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(mKey, mFlag);
		editor.commit();
	}

	private Boolean getBooleanFromSP(String key) {
		// Loads the preferences lazily on first read and then reuses them; keys that have never
		// been written read as false.
		if (sp == null) {
			sp = mActivity.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		}
		return sp.getBoolean(key, false);
	}
}
