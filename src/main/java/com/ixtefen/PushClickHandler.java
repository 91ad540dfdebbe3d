/*
 * Decides what happens when a push notification is tapped. A custom action saves its payload to
 * preferences and then opens MainActivity or launches the app. An app launch opens an "h5Url"
 * extra in WebViewActivity when one is present, and a URL click opens the message URL. An activity
 * click only logs.
 */
package com.ixtefen;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PushClickHandler extends UmengNotificationClickHandler {
	final IxteFenApplication application;
	PushClickHandler(IxteFenApplication application) {
		this.application=application;
	}
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
        LogUtil.log("3333");
		// An empty custom payload does nothing. Otherwise it is stored under KEY_PUSH_CUSTOM
		// before any screen opens.
		if(!TextUtils.isEmpty(msg.custom)){
			PreferenceUtil.put(context, PreferenceUtil.KEY_PUSH_CUSTOM, msg.custom);
			// With the app in the foreground, MainActivity is started in a new task; otherwise the
			// base class's launchApp starts the app.
			if(GestureUtil.isAppInForeground(context)){
				MainActivity.LaunchSelfWithNewTask(context);
			}else{
				super.launchApp(context, msg);
			}
		}
	}
	
	@Override
	public void launchApp(Context context, UMessage msg) {
        LogUtil.log("444:"+msg.extra);
        if(msg.extra!=null){
            HashMap<String,String> extras=(HashMap<String, String>)msg.extra;
            
            Iterator i=extras.entrySet().iterator();
            String key="";
            String val="";
            // Opens the first entry whose key is "h5Url" and whose value is non-empty, then
            // returns at once. For example, extras {type=1, h5Url=x} open x in a web view, while
            // {type=1} reaches the base launch below.
            while(i.hasNext()){
            	Map.Entry<String, String> map=(Map.Entry<String, String>)i.next();
             	key=map.getKey();
            	val=map.getValue();
              	if(key==null||!key.equals("h5Url")){
            		continue;
            	}
              	if(val==null||CommonUtils.isEmpty(val)){
              		continue;
              	}
              	if(msg==null||CommonUtils.isEmpty(val))
				{
					continue;
				}
              	WebViewActivity.LaunchSelf(context, val, "");
              	return;
            }
            super.launchApp(context, msg);
        }else{
        	super.launchApp(context, msg);
        }
	}
	@Override
	public void openUrl(Context context, UMessage msg) {
        LogUtil.log("555");
		// A null message or an empty URL is ignored and nothing opens.
		if(msg==null||CommonUtils.isEmpty(msg.url))
		{
			return;
		}
		WebViewActivity.LaunchSelf(context, msg.url, "");
	}
	@Override
	public void openActivity(Context context, UMessage msg) {
        LogUtil.log("666");
	}
	
}
