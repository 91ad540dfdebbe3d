package com.melnetec.plugin.certification.http;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * HttpClient的应答回调，在主线程调用
 */
public abstract class ResponseHandler {

	/** 状态码200，应答正文 */
	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	/** 服务器返回错误状态码 */
	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

	/** 无法连接服务器 */
	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse);

	/** 连接或读取超时 */
	public abstract void onTimeout();
}
