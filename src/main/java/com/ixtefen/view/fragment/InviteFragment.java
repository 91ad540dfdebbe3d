/*
 * Shows the user's invite screen: the cached invite code appears first, and server data is loaded
 * through InviteIndexPresenter when the fragment becomes visible or is pulled down. onViewCreated
 * builds the view tree by moving the inflated content into a pull-to-refresh scroll view, and
 * initData fills the code label from preferences. The presenter callbacks store the result in
 * mShareBean, save the code and rebate values to preferences, update the labels and end the
 * pull-down state. Taps copy the code, open a share popup built from mShareBean, or open web pages
 * in WebViewActivity with a parameter map, logging analytics events as they go.
 */
package com.ixtefen.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.presenter.InviteIndexPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.ImageManager.ImageLoadListener;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.ToastHelper;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IInviteIndexView;
import com.ixtefen.wxapi.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 邀请页面
 */
@SuppressLint({"InlinedApi", "NewApi"})
public class InviteFragment extends BaseFragment implements OnClickListener, OnRefreshListener<ScrollView>{
	private String tag = InviteFragment.class.getSimpleName();
	@Override
	public String getFragmentName() {
        return tag;
    }

	// Content layout that initView takes out of the inflated root and puts inside the
	// pull-to-refresh scroll view; it is also the anchor for the share popup.
	RelativeLayout mainContentView;
	// Keeps the host activity as mCtx, which later calls use for resources, preferences and
	// launches; the share button casts it back to Activity.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCtx = activity;
	}

	// Inflates without attaching so the framework adds the root itself; the root must be a
	// LinearLayout because initView adds the pull-to-refresh view with LinearLayout params.
	@Override
	public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle) {
		mWholeView = (LinearLayout)li.inflate(R.layout.fragment_invite, vg, false);
	    return mWholeView;
	}

	// Only builds the views and shows cached data; the first network load waits for
	// setVisible(true).
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		//获取值，展示内容
		initView(mWholeView);

	}
	
	//复原下拉状态
			public void listViewReset(){
				// Called from both presenter callbacks to end the pull-down animation and set the
				// header label to the last-updated string followed by a time from
				// CommonUtils.formatTime.
				mPullRefreshScrollView.onPullDownRefreshComplete();
				mPullRefreshScrollView.setLastUpdatedLabel(mCtx
						.getString(R.string.my_listview_header_last_time)
						+ CommonUtils.formatTime((Long) null, "yyyy-MM-dd HH:mm"));
			}
	
	/**
	 * 是否展示
	 * @param isVisibleToUser
	 */
	public void setVisible(boolean isVisibleToUser) {
		// The presenter is created lazily on the first visible call, and every call with
		// isVisibleToUser true ends with a load using the application's current token.
		super.setVisible(isVisibleToUser);
		// 可见且需要刷新时重新加载
		if (isVisibleToUser && isNeedRefresh) {
			// Clearing the flag first means the pending refresh is used up once, even when no
			// presenter exists yet.
			isNeedRefresh = false;
			if (ivtPresenter != null) {
				ivtPresenter.loadInviteIndex(IxteFenApplication.getInstance().getToken());
			} 
		}
		if (isVisibleToUser) {
			if(ivtPresenter == null){
				ivtPresenter = new InviteIndexPresenter(mCtx, new IInviteIndexView() {
					@Override
					public void InviteIndexSuccess(InviteIndexBean inviteBean) {
						
						// Kept so the share button and the banner code work from the latest server
						// result.
						mShareBean = inviteBean;
						LogUtil.log("刷新成功");
						// 下拉刷新第一步
						listViewReset(); 
						// A null bean still ends the pull-down above but leaves every label as it
						// was.
						if (inviteBean != null) {
							// Saved so initData and the failure path can show the last known code
							// after a restart or a failed load.
							PreferenceUtil.put(mCtx, "invite_code",
									inviteBean.invite_code);
							PreferenceUtil.put(mCtx, "invite_rebate_rate",
									inviteBean.invite_rebate_rate);
							PreferenceUtil.put(mCtx, "invite_rebate",
									inviteBean.invite_rebate);

							// 加上判断，若昨日收益数据为空不显示。
							if (!CommonUtils.isEmpty(inviteBean.yesterday_rebate)) {
								yesterday_earn_tv
										.setText(inviteBean.yesterday_rebate);
								// The pending-calculation text gets a smaller grey style (15dp,
								// #959595), and any other value gets 23dp black, so the style is
								// reset whenever the value changes.
								if (inviteBean.yesterday_rebate
										.contains("计算中")) {
									yesterday_earn_tv.setTextSize(
											TypedValue.COMPLEX_UNIT_DIP, 15);
									yesterday_earn_tv.setTextColor(Color
											.parseColor("#959595"));
								} else {
									yesterday_earn_tv.setTextSize(
											TypedValue.COMPLEX_UNIT_DIP, 23);
									yesterday_earn_tv.setTextColor(mCtx
											.getResources().getColor(
													R.color.black));
								}

							}
							// A missing pending rebate shows 0.00 instead of keeping the old text.
							if (!CommonUtils
									.isEmpty(inviteBean.plus_collect_rebate)) {
								daifan_tv.setText(inviteBean.plus_collect_rebate);
							}else{
								daifan_tv.setText("0.00");
							}

							// 总收益
							all_earn_tv.setText(inviteBean.invite_rebate);

							// 已成功好友数量
							all_invite_num_tv.setText(inviteBean.invite_count);
							// 邀请码
							
							invite_code=inviteBean.invite_code;
							// The field invite_code is what the copy-to-clipboard tap reads.
							invitationCode.setText(String.format(
									mCtx.getString(R.string.invitation_code_text),
									invite_code));

							// 邀请有礼，累计收益
							String content = String.format(
									mCtx.getString(
											R.string.invitation_total_rebate),
									inviteBean.invite_rebate);
							 // Colours the text red from index 6 up to three characters before the
							 // end; for a 20-character string that covers characters 6 to 16. A
							 // string shorter than 9 characters gives an invalid range, and the
							 // exception is caught, which leaves the text unstyled.
							 SpannableStringBuilder style = new SpannableStringBuilder(
									 content);
							 try {
								 style.setSpan(new ForegroundColorSpan(Color.RED),
										 6, content.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								} catch (Exception e) {

								}

							// 顶部图片
							if (!TextUtils.isEmpty(mShareBean.invite_share_banner)) {
								// The banner loads asynchronously, and the listener sets the
								// bitmap on the ImageView it is handed.
								ImageManager.getInstance(mCtx).displayImage(mShareBean.invite_share_banner, new ImageLoadListener() {
									
									@Override
									public void loadImage(ImageView imageView, Bitmap bitmap) {
										imageView.setImageBitmap(bitmap);
										
									}
								}, image_top);
							}
						} 
					}

					@Override
					public void InviteIndexFail(BaseBean baseBean) {
						// 下拉刷新第一步
						CommonUtils.showToast(mCtx, baseBean.getRespErrorMsg());
						// The fallback bean with "--" fields lets the share button still open its
						// popup after a failed load.
						listViewReset();
						mShareBean = new InviteIndexBean();
						mShareBean.invite_code = "--";
						mShareBean.invite_rebate_rate = "--";
						mShareBean.invite_rebate = "--";
						// This local hides the field of the same name, so the code copied on tap
						// stays whatever the last successful load set, or "--" if none has.
						String invite_code = (String) PreferenceUtil.get(mCtx,
								"invite_code", "--");
						invitationCode.setText(String.format(
								mCtx.getString(R.string.invitation_code_text),
								invite_code));
					}
				});
			}
			ivtPresenter.loadInviteIndex(IxteFenApplication.getInstance().getToken());
		}
	}
	
	ImageView image_top; // 顶部图片
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	Context mCtx;
	private LinearLayout mWholeView;
	private InviteIndexPresenter ivtPresenter;
	InviteIndexBean mShareBean; 
	
	// Finds the views, then moves scroll_layout out of the inflated root into the ScrollView owned
	// by a new PullToRefreshScrollView. Later lookups go through mainContentView, which keeps its
	// children after the move.
	private void initView(View view) {
		image_top = (ImageView) view.findViewById(R.id.image_top); // 顶部图片
		yesterday_earn_tv = (TextView) view
				.findViewById(R.id.yesterday_earn_tv);
		all_earn_tv = (TextView) view.findViewById(R.id.all_earn_tv);
		all_invite_num_tv = (TextView) view.findViewById(R.id.all_invite_tv);
		bt_invite_friends = (Button) view.findViewById(R.id.bt_invite_friends); // 立即邀请好友
		tv_rule_detail = (TextView) view.findViewById(R.id.tv_rule_detail); // 查看规则详情
		tv_rule_detail.setOnClickListener(this);
		daifan_tv_icon = (TextView) view.findViewById(R.id.daifan_tv_icon);
		daifan_tv_icon.setOnClickListener(this);
		daifan_tv = (TextView) view.findViewById(R.id.daifan_tv);
		//整体
		mainContentView = (RelativeLayout) view.findViewById(R.id.scroll_layout);
		// Must come before the addView below, because adding a view that still has a parent throws
		// IllegalStateException.
		mWholeView.removeView(mainContentView);
		// 下拉刷新实现使用
		mPullRefreshScrollView = new PullToRefreshScrollView(mCtx);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// No overscroll glow and no scrollbar, while fillViewport stretches short content to the
		// full height.
		mScrollView
				.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setFillViewport(true);
		mScrollView.addView(mainContentView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWholeView.addView(mPullRefreshScrollView, params);
		mPullRefreshScrollView.setOnRefreshListener(this);
		//邀请码
		invitationCode = (TextView) mainContentView.findViewById(R.id.tv_invitation_code);
		invitationCode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					ClipboardManager b=(ClipboardManager) mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
					//复制,创建一个新的clipData
					ClipData clip = ClipData.newPlainText("Label", invite_code);
					//将clipData内容放到系统剪贴板
					b.setPrimaryClip(clip);
					// A new toast is made only when there is none yet or its view field is null.
					if (toastHelper == null || toastHelper.view == null) {
						toastHelper = ToastHelper.makeText(mCtx, "邀请码已复制",
								2000);
						toastHelper.setAnimation(R.style.AnimToast).show();
						
					}
					
				} catch(Exception e) {
				    e.printStackTrace();
				}
				
			}
		});
		
		
		//邀请按钮
		bt_invite_friends.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mShareBean stays null until the first load returns, so taps before then do
				// nothing.
				if (mShareBean != null) {
					SharePopupWindow menuWindow = new SharePopupWindow(
							(Activity) mCtx, mShareBean);
					menuWindow.showAtLocation(mainContentView, 81, 0, 0);
				}
			}
		});
		
		//收益
		yesterday_earn_layout = (LinearLayout) mainContentView.findViewById(R.id.yesterday_earn_layout);
		all_earn_layout = (LinearLayout) mainContentView.findViewById(R.id.all_earn_layout);
		all_invite_num = (LinearLayout) mainContentView.findViewById(R.id.layout_invite_amount);
		
		yesterday_earn_layout.setOnClickListener(this);
		all_earn_layout.setOnClickListener(this);
		all_invite_num.setOnClickListener(this);
		daifan_tv.setOnClickListener(this);
		// Fills the code label from preferences so the screen shows a value before any network
		// load.
		initData();

	}

	// Builds a bean from the three saved values with "--" defaults, but only the invite code
	// reaches the screen.
	public void initData() {
		InviteIndexBean inviteBean = new InviteIndexBean();
		inviteBean.invite_code = (String) PreferenceUtil
				.get(mCtx, "invite_code", "--");
		inviteBean.invite_rebate_rate = (String) PreferenceUtil.get(mCtx,
				"invite_rebate_rate", "--");
		inviteBean.invite_rebate = (String) PreferenceUtil.get(mCtx,
				"invite_rebate", "--");

		invitationCode.setText(String.format(
				mCtx.getString(R.string.invitation_code_text),
				inviteBean.invite_code));
	}

	// Passes every activity result to ShareHelper.handleSsoResult.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShareHelper.handleSsoResult(requestCode, resultCode, data);
	}

	//下拉刷新第二步
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The pull-down state is ended by listViewReset in either presenter callback, not
			// here.
			ivtPresenter.loadInviteIndex(IxteFenApplication.getInstance().getToken());

		}
		// Pull-up has nothing to load.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			
		}
		ToastHelper toastHelper;
		//收益
		LinearLayout yesterday_earn_layout;
		LinearLayout all_earn_layout;
		LinearLayout all_invite_num;
		//昨日收益
		TextView yesterday_earn_tv;
		//总收益
		TextView all_earn_tv;
		/** 已成功*/
		TextView all_invite_num_tv;
		Button bt_invite_friends;
		TextView  tv_rule_detail;
		TextView daifan_tv_icon;
		TextView daifan_tv;
		TextView invitationCode;
		// The code shown and copied; it stays "--" until a successful load.
		String invite_code ="--";
		@Override
		public void onClick(View v) {
			// Built for each tap; the map becomes extra parameters for WebViewActivity.
			StringBuffer sb = new StringBuffer();
			HashMap<String, String> map = new HashMap<String, String>();
			switch (v.getId()) {
			case R.id.yesterday_earn_layout:
				MobclickAgent.onEvent(mCtx, "A00004");
			// With no break above, a tap on yesterday's earnings logs both A00004 and A00007 and
			// opens the same list with type 1.
			case R.id.all_earn_layout:
				MobclickAgent.onEvent(mCtx, "A00007");
				//跳转邀请好友明细页面
				sb.append(UrlConfig.getBaseUrl())
				.append("/invite/list");
				map.put("type", "1");
				WebViewActivity.LaunchSelf(mCtx, sb.toString(), "",map);
				break;
			// The friend-count list uses the same page with type 2.
			case R.id.layout_invite_amount:
				MobclickAgent.onEvent(mCtx, "A00006");
				sb.append(UrlConfig.getBaseUrl())
				.append("/invite/list");
				map.put("type", "2");
				WebViewActivity.LaunchSelf(mCtx, sb.toString(), "",map);
				break;
			// The icon and the amount both open the FAQ page tagged comehere=invite, titled with
			// the common-problem string.
			case R.id.daifan_tv_icon:
			case R.id.daifan_tv:
				MobclickAgent.onEvent(mCtx, "A00005");
				sb.append(UrlConfig.getBaseUrl())
				.append("/about/faq");
				map.put("comehere", "invite");
				WebViewActivity.LaunchSelf(mCtx, sb.toString(),
						getString(R.string.common_problem),map);
				break;
			case R.id.tv_rule_detail:  //查看规则详情
				// The rule page opens with an empty title and no extra parameters.
				sb.append(UrlConfig.getBaseUrl())
				.append("/invite/rule");
				WebViewActivity.LaunchSelf(mCtx, sb.toString(), "");
				break;

			default:
				break;
			}
		}


}
