/*
 * Shows the page given in the "url" extra inside a WebView, with an optional "title" extra, a
 * progress dialog while pages load, and the back key walking WebView history. The WebViewClient
 * reloads each link through loadUrl after unescaping HTML entities, keeps the first request_token
 * value it sees, and answers load errors by reloading. isBack and mReadingProgress are shared
 * between the back key and the page callbacks: history steps skip the dialog, and a dismissed
 * dialog is nulled so a later page start builds a new one. Downloads open in an external
 * ACTION_VIEW activity, and geolocation requests become an allow or deny dialog.
 */
package com.melnetec.plugin.certification.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.HashMap;

public class WebAppActivity extends BaseActivity {

	protected WebView mWebView;

	protected Context mContext;
	protected String mUrl;
	protected ProgressDialog mReadingProgress;

	/**
	 * True after the back key steps through history, which suppresses the progress dialog; cleared
	 * on the next link navigation.
	 */
	protected boolean isBack;
	/**
	 * Null until a navigated URL carries request_token; after that it is never replaced.
	 */
	protected String request_token;
	protected HashMap<String, String> mDownloadingMap = new HashMap<String, String>();
	protected boolean mIsPlayAfterDownload = false;

	/**
	 * Hands the download URL to whichever app handles ACTION_VIEW; any exception, such as having
	 * no handler, is printed and ignored.
	 */
	private DownloadListener mDownloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceHelper.getLayoutId(this,
				"vp_webapp_activity"));
		
		UcfTitleView titleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
		titleView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		Intent intent = getIntent();
		if (intent != null) {
			// The title text is changed only for a non-empty extra, so otherwise the layout's own
			// text stays.
			String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			mUrl = url;
			
			TextView mTitleTextView = (TextView) findViewById(ResourceHelper.getId(mContext, "title_text")); 
			if (!CommonUtils.isEmpty(title)) {
				mTitleTextView.setText(title);
			}

		}

		// The first page's dialog is made here and shown at the end of onCreate; because it is
		// non-null, onPageStarted does not build a second one for that page.
		mReadingProgress = new ProgressDialog(this);
		if (mReadingProgress != null) {
			mReadingProgress.setMessage("正在加载，请稍候...");
			mReadingProgress.setCancelable(true);
			mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					mWebView.stopLoading();
				}
			});
		}

		mWebView = (WebView) findViewById(ResourceHelper.getId(this,
				"web_view"));
		WebSettings settings = mWebView.getSettings();
		settings.setAllowFileAccess(true);//设置是否允许访问文件数据
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);

		// 默认缓存，需要判断是否过期
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// 设置缓存，原网页的功能API
		String appCacheDir = getCacheDir().getAbsolutePath() + "/";
		// Application cache, web databases and geolocation data all live under the app's cache
		// directory.
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(appCacheDir);

		// 设置数据库路径
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(appCacheDir + "webdatabase/");
		settings.setDomStorageEnabled(true);

		// 启用地理定位
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(appCacheDir + "geodatabase/");

		// 滚动条覆盖在内容之上
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setDownloadListener(mDownloadListener);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onFormResubmission(WebView view, Message dontResend,
					Message resend) {
				// A form resubmission is always resent, without asking the user.
				resend.sendToTarget();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new dialog is built only when the previous one was dismissed and this load did
				// not come from the back key.
				if (mReadingProgress == null && !isBack) {
					mReadingProgress = new ProgressDialog(mContext);
					mReadingProgress.setMessage("正在加载，请稍候...");
					mReadingProgress.setCancelable(true);
					mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							mWebView.stopLoading();
						}
					});
					mReadingProgress.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Nulling after dismissal is what lets onPageStarted create a fresh dialog for the
				// next page.
				if (mReadingProgress != null) {
					mReadingProgress.dismiss();
					mReadingProgress = null;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				isBack = false;

				// 从URL中提取request_token
				if (request_token == null) {
					int token = url.indexOf("request_token");
					if (token > 0) {
						String temp = url.substring(token);
						int start = temp.indexOf("=");
						int end = temp.indexOf("&");
						if (start > 0) {
							if (end > 0) {
								request_token = temp.substring(start + 1, end);
							} else {
								request_token = temp.substring(start + 1);
							}

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
								mWebView.addJavascriptInterface(request_token,
										"request_token");
							}
						}
					}
				}

				// Html.fromHtml turns entities such as "&amp;" back into "&"; returning true stops
				// the WebView from also loading the raw URL.
				mWebView.stopLoading();
				mWebView.loadUrl(Html.fromHtml(url).toString());
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				if (mReadingProgress != null) {
					mReadingProgress.dismiss();
					mReadingProgress = null;
				}

				// For a failing URL with a fragment, the part before '#' is loaded, the thread
				// waits 400 ms, and history steps back twice. Without a fragment, any failing URL
				// other than mUrl reloads the start page.
				if (failingUrl.contains("#")) {
					if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR_MR1) {
						// 2.2以上版本
						// 去掉#之后的数据
						view.loadUrl(failingUrl.split("#")[0]);
						try {
							Thread.sleep(400);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						view.goBack();
						view.goBack();
					}
				} else if (!failingUrl.equals(mUrl)) {
					view.loadUrl(mUrl);
				}
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page title goes to the activity title, not to the title_text view.
				WebAppActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}

			// 数据库配额不足时扩容
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier,
						currentQuota, estimatedSize, totalUsedQuota,
						quotaUpdater);
				// double size
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// Allow grants location and deny refuses it; in both cases the third argument
				// false means the choice is not remembered.
				CommonUtils.showConfirmDialog(mContext, origin + " 请求获取您的位置信息", "允许", "拒绝",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.invoke(origin, false, false);
							}
						});
			}
		});

		// loading Url
		mWebView.loadUrl(mUrl);

		// 显示进度圈
		mReadingProgress.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			// Clearing the clients stops WebView callbacks from reaching this destroyed activity.
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView = null;
		}
	}

	// 监听Android系统上的Back按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back steps one page and marks isBack; without it, the activity finishes
		// and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
				isBack = true;
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

}
