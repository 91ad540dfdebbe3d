/*
 * Splash screen that shows the launch image cached from the previous run, asks the server for the
 * current image when the network is available, and then opens MainActivity. A Handler drives two
 * one-second timers: a countdown that opens MainActivity after three ticks, and an elapsed-time
 * counter that opens it once it passes six. Downloading a new image resets both timers so the new
 * picture stays on screen longer. The URL of the last successfully downloaded image is kept in
 * preferences and shown first on the next launch, and the back key is swallowed so the screen
 * cannot be dismissed early.
 */
package com.ixtefen.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LaunchBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.net.HttpManager;
import com.ixtefen.net.http.DialogCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;

public class LaunchActivity extends BaseActivity {
	Context mCtx;
	/** 设置；是否第一次安装 */
	public static String KEY_IS_SHOW_NEW_FUNCTION = "is_show_new_function_introduction";
	/** 设置；是否需要显示角标 */
	public static String KEY_IS_BADGE_SETTING = "is_badge_setting";
	private SharedPreferences sp;

	public static String STORE_NAME = "ucf_wallet";
	ImageView mImageV;
	/**
	 * The countdown reschedules itself every time / 3 milliseconds, which is 1000 ms per tick.
	 */
	private int time = 3000;

	@Override
	public int setLayoutById() {
		return R.layout.activity_launch;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		mCtx = this;
		mImageV = (ImageView) findViewById(R.id.Imagev_launch);
		// 初始化存储数据
		initSharedPreferences();
	}

	@Override
	public void initPresenter() {

	}
	
	private final int DURATION_TIME_LONG = 3;
	/**
	 * Message code of the elapsed-time counter; the countdown uses DURATION_TIME_LONG (3) itself
	 * as its message code.
	 */
	private final int MESSAGE_CODE_TOTAL_TIME = 1111;
	/**
	 * Starts at 3; at one tick per second the countdown reaches 0 and opens MainActivity about
	 * three seconds after initData.
	 */
	int countDown = DURATION_TIME_LONG;
	/**
	 * Elapsed-time counter, incremented once a second; the network callback also checks it so it
	 * can move on early when no new image is coming.
	 */
	int activityDurTime = 0;
	
	String lastUrl;
	@Override
	public void initData() {
		// Empty when no image has been downloaded before, in which case nothing is shown from the
		// cache.
		lastUrl=(String)PreferenceUtil.get(mCtx,PreferenceUtil.KEY_LAUNCH_URL,"");
		
		// 获取网络
		if(CommonUtils.isNetworkAvailable(mCtx)){
			getNet();
		}else{
			countDown = DURATION_TIME_LONG;
		}
		
		if(!TextUtils.isEmpty(lastUrl)){
			LogUtil.log("launchImage","lastUrl 不为空");
			ImageManager.getInstance(mCtx).displayImage(lastUrl, new ImageManager.ImageLoadListener() {
				
				@Override
				public void loadImage(ImageView imageView, Bitmap bitmap) {
					mImageV.setImageBitmap(bitmap);
					LogUtil.log("launchImage","lastUrl 不为空,显示上一次图片");
				}
			}, mImageV);
		}
		//开启总计时
		mHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOTAL_TIME, 1000);
		//开启倒计时
		mHandler.sendEmptyMessageDelayed(DURATION_TIME_LONG, 1000);
	}
	private void getNet(){
		final StringBuffer buffer = new StringBuffer();
		buffer.append(UrlConfig.getBaseUrl()).append("/index/start").append("?");
		final RequestParams params = new RequestParams();
		params.putParam("width",IxteFenApplication.getScreenSize()[0]+"");
		params.putParam("heigth",IxteFenApplication.getScreenSize()[1]+"");
		params.addParam("token", ((IxteFenApplication)getApplication()).getToken());
		// run() is called directly, so the request call executes on the current thread; no extra
		// thread is created here.
		new Runnable(){

			@Override
			public void run() {
				HttpManager.getInstance().request(mCtx, buffer.toString(),
						params, false, new HttpCallback(){

							@Override
							public <T> void onModel(String mStr,String mSrtUrl, T mT) {
								if(mT!=null){
									final LaunchBean bean = (LaunchBean)mT;
									if(bean!=null&&!TextUtils.isEmpty(bean.img_url)){
										// Only a URL different from the cached one triggers a
										// download; the image is loaded without a target view and
										// set by hand in the listener.
										if(!TextUtils.equals(lastUrl, bean.img_url)){
											LogUtil.log("launchImage","getNet 有新图片");
											ImageManager.getInstance(mCtx).displayImage(bean.img_url,new ImageManager.ImageLoadListener() {
												
												@Override
												public void loadImage(
														ImageView imageView, Bitmap bitmap) {
													// The URL is stored only after a non-null bitmap
													// arrives, so a failed download keeps the previous
													// image for the next launch.
													if (bitmap != null) {
														LogUtil.log("launchImage","getNet 有新图片下载完成");
														PreferenceUtil.put(
																mCtx,
																PreferenceUtil.KEY_LAUNCH_URL,
																bean.img_url);
														// 显示新图
														if(countDown>=0){
															// Trace: with activityDurTime reset to 3, the
															// counter ticks to 4, 5, 6, 7 and closes on the
															// following tick, while the countdown reset to 3
															// closes after three more seconds, so the new image
															// stays up about three seconds.
															countDown = DURATION_TIME_LONG;
															activityDurTime = 3;//重置总计时器
															mImageV.setImageBitmap(bitmap);
															LogUtil.log("launchImage","getNet 有新图片 并显示新图片");
														}
													}
													
												}
											}, null);
										}else{
											// 没有新图片
											// 启动时间是否够了，够了就进入
											if(activityDurTime> DURATION_TIME_LONG){
												// Same or missing image: if more than three seconds
												// have already counted, move on at once instead of
												// waiting for the timers.
												finishThis();
											}
										}
									}else{
										// 图片为空
										// 启动时间是否够了，够了就进入
										if(activityDurTime> DURATION_TIME_LONG){
											finishThis();
										}
									}
								}
							}

							@Override
							public void onFailure(BaseBean mBaseBean) {

							}
							
						}, LaunchBean.class, new DialogCallback() {
							
							@Override
							public void closeDialog() {
								
							}
						}, false);
			}}.run();
	}



	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_CODE_TOTAL_TIME:
				// Closes once the counter exceeds 6: starting from 0 it reaches 7 on the seventh
				// tick and finishes on the eighth, about eight seconds in; normally the countdown
				// closes the screen first.
				if(activityDurTime>DURATION_TIME_LONG*2){
					finishThis();
				}else{
					activityDurTime++;
					LogUtil.log("launchImage",""+activityDurTime);
					mHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOTAL_TIME, 1000);
				}
				break;
			case DURATION_TIME_LONG:
				countDown--;
				if (countDown > 0) {// 如果大于0，继续倒计时
					mHandler.sendEmptyMessageDelayed(DURATION_TIME_LONG,
							time / 3);
				} else {
					// 返回首页
					finishThis();
				}
				break;
			}
		}
	};

	/** 返回首页 */
	final void finishThis() {
		// Both timers are cancelled so the one that has not fired cannot call finishThis again and
		// start MainActivity a second time; 3 is the countdown's message code.
		mHandler.removeMessages(MESSAGE_CODE_TOTAL_TIME);
		mHandler.removeMessages(3);
		startActivity(new Intent(mCtx, MainActivity.class));
		finish();
	}

	/** 屏蔽系统 按键 Back */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so it neither leaves nor closes the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 初始化存储数据 */
	public void initSharedPreferences() {
		sp = getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		// Writes false only when the key is missing or already false, so a stored true is kept and
		// the key always exists afterwards; commit writes synchronously.
		if (!sp.getBoolean(KEY_IS_SHOW_NEW_FUNCTION, false)) {// 判断木有这个key，或者 为false
			SharedPreferences.Editor ed = sp.edit();// 获取编辑器
			ed.putBoolean(KEY_IS_SHOW_NEW_FUNCTION, false);
			ed.commit();// 提交修改
		}
		if (!sp.getBoolean(KEY_IS_BADGE_SETTING, false)) {
			SharedPreferences.Editor ed = sp.edit();// 获取编辑器
			ed.putBoolean(KEY_IS_BADGE_SETTING, false);
			ed.commit();// 提交修改
		}
	}

}
