/*
 * Hosts one WebView that loads the URL passed in the launching intent, and turns certain URLs into
 * native actions: dialing, picking a contact, or closing the screen. The WebViewClient and
 * WebChromeClient set up in onCreate drive the title bar, the progress bar and the refresh panel
 * as pages start, progress, finish or fail. A contact chosen in the picker comes back through
 * onActivityResult and is read by getContactPhone. setContactsToH5 then hands it to the page by
 * calling its setcontacts JavaScript function. Back presses from the hardware key or the title
 * bar's left button go through isCanDoGoBack, which steps back in WebView history before the
 * activity may finish. The isBack, returnBtnVisible and isCloseOnly flags are shared between these
 * callbacks.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.WalletCache;
import com.ixtefen.plugin.views.UcfTitleView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletWebAppActivity extends BaseActivity {
	protected Context mContext;
	protected WebView mWebView;
	LinearLayout refreshLayout;
	ImageView refreshButton;
	protected String mUrl;
	protected HashMap<String, String> mDownloadingMap = new HashMap<String, String>();
	protected boolean mIsPlayAfterDownload = false;
	/**
	 * Set by isCanDoGoBack and cleared by shouldOverrideUrlLoading; while true, onPageStarted does
	 * not show the progress bar.
	 */
	protected boolean isBack;
	/**
	 * Set in onPageFinished from the isHideReturnBtn URL flag; while false, onKeyDown swallows the
	 * back key.
	 */
	boolean returnBtnVisible;
	boolean isFirstLoad;
	/**
	 * True when the intent's navType is "1"; it stops isCanDoGoBack from using history, so back
	 * actions close the screen instead.
	 */
	boolean isCloseOnly;
	ProgressBar progressBar;
	UcfTitleView titleView;
	TextView titleText;
	/**
	 * Title from the intent, used whenever the page supplies an empty title.
	 */
	String titleString;
	/**
	 * Captured once from the first ordinary URL that carries it, then never overwritten.
	 */
	protected String request_token;

	/**
	 * Matched in onActivityResult to recognise the contact picker's result.
	 */
	final int requestCodeContact = 1011;
	/**
	 * Expects the cursor already positioned on the picked contact's row. It reads the display
	 * name, and only if HAS_PHONE_NUMBER is above zero does it query that contact's phone rows for
	 * a number.
	 */
	private void getContactPhone(Cursor cursor){
		// A null or empty cursor sends nothing to the page.
		if(cursor==null||cursor.getCount()==0){
			return;
		}
        String phoneNumber = "";
        String contactName = "";
        // 取得联系人名字
        int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
        contactName = cursor.getString(nameFieldColumnIndex);
        int has = cursor.getInt(cursor.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
        if(has>0){
	        // 取得电话号码
	        String ContactId = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));
	        Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	        		null, 
	        		ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
	        if(phone.moveToFirst()) {  
	            final CharSequence[] numbers = new CharSequence[phone.getCount()];  
	            // Stops at the first row with a non-empty number; if every row is empty, the last
	            // row's value is kept.
	            while (!phone.isAfterLast()) {  
	                int phoneindex = phone.getColumnIndex(Phone.NUMBER);
	                phone.getColumnIndex(Phone.TYPE);
	                phoneNumber = phone.getString(phoneindex);
	                if(phoneNumber != null && !"".equals(phoneNumber)){
	                	break;
	                }
	                phone.moveToNext();
	            }
	            if (!phone.isClosed()) {
	                phone.close();
	            }
	            Logger.debug("ouou", "result:" + phoneNumber);
	            if(phoneNumber != null){
	            	// Example: "+86 138-0000-0000" loses "+86" to become " 138-0000-0000", then
	            	// dashes and spaces are removed, leaving "13800000000".
	            	if (phoneNumber.startsWith("+86")) {
	            		phoneNumber = phoneNumber.substring(3);
	            	}
	            	//5， 去除掉 “-” 符号
	            	phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
	            }

	            phoneNumber.replace("-", "");
	            // Only a non-empty number is forwarded to the page.
	            if(phoneNumber!=null&&!CommonUtils.isEmpty(phoneNumber)){
	            	setContactsToH5(contactName,phoneNumber);
	            }
	        } 
        }
    }
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contact picker's request is handled, and a cancelled pick is ignored.
		switch(requestCode){
		case requestCodeContact:
			if (resultCode == RESULT_OK) {
				
				// Any failure while reading the picked contact ends in a short "failed to select
				// contact" toast instead of a crash.
				try{
					Uri uri = data.getData();
					// The picked contact's Uri is queried and moved to its first row, which
					// getContactPhone reads without moving.
					Cursor c = managedQuery(uri, null, null, null, null);
					c.moveToFirst();
					getContactPhone(c);
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(this, "选择联系人失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		isFirstLoad = false;
        setContentView(ResourceUtils.getLayoutId(this, "qb_webapp_activity"));
        refreshLayout = (LinearLayout)findViewById(ResourceUtils.getViewId(this, "refresh_layout"));
        refreshButton = (ImageView)findViewById(ResourceUtils.getViewId(this, "im_refresh"));
        // Reloads mUrl, which onReceivedError overwrites with the failing URL, so this retries the
        // page that failed.
        refreshButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mWebView.loadUrl(mUrl);
			}
		});
        progressBar = (ProgressBar)findViewById(ResourceUtils.getViewId(this, "progressbar"));
        progressBar.setMax(100);
        titleView = (UcfTitleView)findViewById(ResourceUtils.getViewId(this, "title"));
        // The left button first tries to go back in page history and only closes the screen when
        // that is not possible.
        titleView.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isCanDoGoBack()){
					finish();
				}
			}
		});
        titleView.setCloseClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Hidden at start; onPageFinished or isCanDoGoBack shows it once there is history to
        // leave.
        titleView.setCloseClickVisiable(false);
        Intent intent = getIntent();
        if(intent != null){
        	String url = intent.getStringExtra("url");
        	titleString = intent.getStringExtra("title");
        	String navType = intent.getStringExtra("navType");
        	//还有个参数isHideReturnBtn 在onPageFinished处理
        	if (navType != null && navType.equals("1")) {
        		isCloseOnly = true;
        	} else {
				isCloseOnly = false;
			}
        	mUrl = url;
        	titleText = (TextView)findViewById(ResourceUtils.getViewId(this, "title_text"));
        	// The intent title is shown until a loaded page supplies its own.
        	if(!CommonUtils.isEmpty(titleString)){
        		titleText.setText(titleString);
        	}
        }
        if (isCloseOnly) {
        	titleView.setCloseButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
        mWebView = (WebView)findViewById(ResourceUtils.getViewId(this, "web_view"));
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);  
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// One private directory holds the app cache, the web database and the geolocation
		// database.
		final String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		Logger.debug("ouou", "文件路径：" + cacheDirPath);
        settings.setAppCacheEnabled(true);  
        settings.setAppCachePath(cacheDirPath);
        settings.setDatabaseEnabled(true);  
        settings.setDatabasePath(cacheDirPath);
        settings.setDomStorageEnabled(true);  
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(cacheDirPath);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Downloads are handed to an external viewer by mDownloadListener.
        mWebView.setDownloadListener(mDownloadListener);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.debug("ouou", "onPageFinished---url:" + url);

				// The page's own title wins; an empty one falls back to the intent title.
				String title = view.getTitle();;
				Logger.debug("ouou", "onPageFinished---title:" + title);
				if(!CommonUtils.isEmpty(title)){
					titleText.setText(title);
				}else{
					titleText.setText(titleString);
				}
				// The flag is matched both as written and in lower case; "isHideReturnBtn=1" hides
				// the left button and sets returnBtnVisible false, which makes the back key do
				// nothing.
				if(url != null && (url.contains("isHideReturnBtn=1") || url.toLowerCase().contains("ishidereturnbtn=1"))){
					titleView.setLeftClickVisiable(false);
					returnBtnVisible = false;
				}else{
					returnBtnVisible = true;
					titleView.setLeftClickVisiable(true);
					// With history available and not close-only, a close button appears so the
					// user can leave without stepping back page by page.
					if(mWebView.canGoBack()&&!isCloseOnly){
						titleView.setCloseClickVisiable(true);
					}
				}
				if(progressBar.getVisibility() != View.GONE)
					progressBar.setVisibility(View.GONE);
				progressBar.setProgress(0);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A URL containing "ucfwalletrefresh=1" in any letter case marks the wallet cache
				// as needing a refresh.
				if(url != null && url.toLowerCase().contains("ucfwalletrefresh=1")){
					WalletCache.getInstance().setNeedRefresh();
				}
				// Progress is shown for new navigations but not for history-back loads started by
				// isCanDoGoBack.
				if(progressBar != null && !isBack){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(1);
				}
				if(refreshLayout.getVisibility()== View.VISIBLE)
					refreshLayout.setVisibility(View.GONE);

			}
			@Override
			public void onFormResubmission(WebView view, Message dontResend,
                    Message resend) {
				 // Form resubmission is always accepted without asking the user.
				 resend.sendToTarget();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Remembered so the refresh button retries the failing URL.
				mUrl = failingUrl;
				if(progressBar.getVisibility() != View.GONE)
					progressBar.setVisibility(View.GONE);
				progressBar.setProgress(0);
				// For a failing URL with a fragment, such as "a.html#x", it loads "a.html", waits
				// 400 ms and steps back twice in history.
				if(failingUrl.contains("#") && Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR_MR1){
					String usUrl = failingUrl.split("#")[0];
					view.loadUrl(usUrl);
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					view.goBack();
					view.goBack();
				}
				// The refresh panel stays visible until the next page starts or a link is
				// followed.
				refreshLayout.setVisibility(View.VISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(refreshLayout.getVisibility()== View.VISIBLE)
					refreshLayout.setVisibility(View.GONE);
				// A new link navigation clears isBack so onPageStarted shows progress again.
				isBack = false;
				// phone
				if (url != null && url.length() < 20 && (url.startsWith("tel:") || url.startsWith("tel："))) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					if(intent != null){
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return true;
					}
				}
				// The picker's result arrives in onActivityResult under requestCodeContact.
				if(url != null && url.toLowerCase().startsWith("contactsdialog://open")){
					Intent it = new Intent(Intent.ACTION_PICK);
					it.setType(ContactsContract.Contacts.CONTENT_TYPE);
					startActivityForResult(it,requestCodeContact);
				}
				//backwxpacket://index 
				else if(url != null && url.toLowerCase().startsWith("backwxpacket://index")){
					if(url.toLowerCase().contains("status=00")){
						refreshFromWeb("00");
					}else if(url.toLowerCase().contains("status=01")){
						refreshFromWeb("01");
					}else if(url.toLowerCase().contains("status=02")){
						refreshFromWeb("02");
					}else {
						finish();
					}
					
				}
				else {
					// 从URL中取出request_token（只取一次）
					if(request_token==null){
						int index = url.indexOf("request_token");
						// Example: for "...?request_token=abc&x=1", tokenPart is
						// "request_token=abc&x=1", "=" is at 13 and "&" at 17, so the token is
						// "abc"; with no "&" the rest of the string is taken.
						if(index>0){
							String tokenPart = url.substring(index);
							int index1 = tokenPart.indexOf("=");
							int index2 = tokenPart.indexOf("&");
							if(index1>0){
								if(index2>0){
									request_token = tokenPart.substring(index1+1,index2);
								}else{
									request_token = tokenPart.substring(index1+1);
								}
								// The token is exposed to page scripts under the name
								// "request_token" only on API 17 and above.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
									mWebView.addJavascriptInterface(request_token, "request_token");
								}
							}
						}
						
					}
					// Every other URL is loaded in this same WebView, and returning true keeps the
					// WebView from handling it a second time.
					mWebView.stopLoading();
					mWebView.loadUrl(url);
				}
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
						estimatedSize, totalUsedQuota, quotaUpdater);
				// Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The first listener grants location and the second denies it; neither asks
				// WebView to remember the choice.
				CommonUtils.showConfirmDialog(mContext, origin + " 请求获取您的位置信息", "拒绝", "允许",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.invoke(origin, true, false);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.invoke(origin, false, false);
							}
						});
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 设置设置的网页加载的进度条
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
			
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Uses the same empty-title fallback as onPageFinished, so the title updates as
				// soon as it is received.
				setTitle(title);
				Logger.debug("ouou", "^^^title:" + title);
				if(!CommonUtils.isEmpty(title)){
					titleText.setText(title);
				}else{
					titleText.setText(titleString);
				}
				super.onReceivedTitle(view, title);
			}
		});
		Logger.debug("ouou", "webview--->mUrl:" + mUrl);
		// Initial load of the intent URL after both clients are attached, so the first page's
		// callbacks are seen.
		mWebView.loadUrl(mUrl);
	}
	

	/**
	 * Sends any download URL to an app that can view it; an exception such as having no such app
	 * is caught and only printed.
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
	/**
	 * Deletes two WebView database files, then two cache directories when they exist, through
	 * deleteFile.
	 */
	public void clearWebViewCache() {  
		Logger.debug("ouou", "清除WebView缓存");
        try {  
        	deleteDatabase("webview.db");  
        	deleteDatabase("webviewCache.db");  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        
        File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + "webdatabase/");
        Logger.debug("ouou", "appCacheDir path=" + appCacheDir.getAbsolutePath()); 
          
        File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");  
        Logger.debug("ouou", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());  
          
        //删除webview 缓存目录
        if (webviewCacheDir != null && webviewCacheDir.exists()) {  
            deleteFile(webviewCacheDir); 
        }  
        //删除webview 缓存 缓存目录  
        if (appCacheDir != null && appCacheDir.exists()) {  
        	deleteFile(appCacheDir);  
        }         
    } 
	
	
	
	 
    /**
     * Deletes depth-first: the entries inside a directory are removed before the directory itself,
     * because File.delete only removes empty directories.
     */
    public  void deleteFile(File file) {  
    	Logger.info("ouou", "delete file path=" + file.getAbsolutePath());  
          
        if (file.exists()) {  
            if (file.isFile()) {  
                file.delete();  
            }else if (file.isDirectory()) {  
                File files[] = file.listFiles();  
                for (int i = 0; i < files.length; i++) {  
                    deleteFile(files[i]);  
                }  
            }  
            file.delete();  
        }else {  
            Logger.info("ouou", "delete file no exists " + file.getAbsolutePath());  
        }  
    }  

	@Override
	public void onDestroy() {
		// Detaches both clients and drops the WebView reference before the base class tears down.
		if (mWebView != null) {
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView = null;
		}
		super.onDestroy();
	}
	/**
	 * When history exists and the screen is not close-only, it steps back, shows the close button
	 * and sets isBack; it returns true only in that case.
	 */
	public boolean isCanDoGoBack(){
		if(mWebView.canGoBack()&&!isCloseOnly){
			titleView.setCloseClickVisiable(true);
			mWebView.goBack();
			isBack = true;
			return true;
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is swallowed when the return button is hidden or a history step was taken;
			// otherwise the screen finishes and the key still reaches the base class.
			if(!returnBtnVisible || isCanDoGoBack())
				return true;
			finish();
			break;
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
	/**
	 * The status value is not inspected here: the wallet cache refreshes and the screen closes
	 * with RESULT_OK.
	 */
	public void refreshFromWeb(String status){
		//刷新
		WalletCache.getInstance().refreshData();
		setResult(RESULT_OK);
		finish();
	}
	public void setContactsToH5(String name,String phone){
			try {
				JSONObject json = new JSONObject();
				json.put("name", name);
				json.put("phone", phone);
				// 定义JavaScript方法
				Logger.debug("ouou", "json.toString():" + json.toString());
				// The JSON text is quoted so that setcontacts receives a single string, e.g.
				// setcontacts("{\"name\":\"A\",\"phone\":\"13800000000\"}").
				String jsStr = "javascript:setcontacts(" + JSONObject.quote(json.toString()) +  ")";
				// 加载JavaScript方法
				mWebView.loadUrl(jsStr);
			} catch (JSONException e) {
				Logger.debug("ouou", e.toString());
			}
	}
}
