/*
 * Sends form posts through one shared HttpClient, optionally encrypting the query string of the
 * given URL, and hands the reply to a handler that decrypts and checks it. Each post checks
 * connectivity and splits the URL at "?". It then appends common parameters, encrypts them with a
 * key built from a random seed, wraps that key with RSA, and posts the fields ver, tm and data.
 * postEncrypted accepts a reply on status alone through EncryptedResponseHandler.
 * postEncryptedChecked uses PlainResponseHandler, which also requires respCode. The seed stays on
 * the handler so decryptData can rebuild the key.
 */
package com.melnetec.plugin.certification.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.melnetec.plugin.certification.http.HttpClient;
import com.melnetec.plugin.certification.http.RequestParams;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.CryptoUtil;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.utils.RsaUtil;
import com.melnetec.plugin.certification.views.UcfToast;

import java.security.SecureRandom;

public class HttpUtil{

	private static HttpUtil instance;
	
	/**
	 * Static, so cancelAll cancels requests sent by both post methods.
	 */
	public static HttpClient httpClient=new HttpClient();

	private HttpUtil() {

	}

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * Re-initialises the shared CryptoUtil with the request's seed before decrypting, so it relies
	 * on initKey giving the same key for the same seed as in buildEncryptedParams.
	 */
	final String decryptData(String key, String data) {
		CryptoUtil instant = CryptoUtil.getInstance();
		instant.initKey(key);
		return instant.decrypt(data);
	}

	/**
	 * Returns true only when an active network exists and reports itself available. In every other
	 * case, including a missing ConnectivityManager, it shows a short toast and returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetOk = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			UcfToast.makeText(
					context,
					context.getString(ResourceHelper.getStringId(context,
							"vp_no_connection")), 0).show();
		} else {
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			if (activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable()) {
				return true;
			} else {
				UcfToast.makeText(
						context,
						context.getString(ResourceHelper.getStringId(context,
								"vp_no_connection")), 0)
						.show();
			}
		}

		return isNetOk;
	}

	/**
	 * Returns seed, key and ciphertext in that order, and the post methods index the array by that
	 * order; initKey must run before getKey and encrypt.
	 */
	private String[] buildEncryptedParams(String srcData) {
		CryptoUtil instant = CryptoUtil.getInstance();
		String key = "";
		// Masking with Long.MAX_VALUE clears the sign bit so the seed is a non-negative decimal
		// string; for example nextLong() of -5 becomes 9223372036854775803.
		String seed = (new SecureRandom().nextLong() & Long.MAX_VALUE) + "";
		instant.initKey(seed);
		key = instant.getKey();
		String data = instant.encrypt(srcData.getBytes());
		return new String[] { seed, key, data };
	}

	/**
	 * 只有data可以加密
	 * @param context 
	 *            activity
	 * @param url
	 *            完整URL，包括参数
	 * @param encode 
	 * 			   将data中的信息加密
	 * @param callback
	 *            ResultCallback
	 * @param clz
	 *            Model类型
	 * @param onlyParamMap
	 *            设为true,则仅返回jsonObject
	 * @param isRegister
	 *            设为true,则直接将返回数据解析为Model
	 * @return 网络不可用时返回false
	 */
	public <T> boolean postEncrypted(final Context context, String url, final boolean encode,
			final ResultCallback callback, final Class<T> clz,
			final boolean onlyParamMap, final boolean isRegister) {
		Logger.log("HttpUtil", "-------------post--------------------");

		if(!isNetworkAvailable(context)) {
			return false;
		}
		Logger.log("HttpUtil", "url->" + url);
		String urlWithOutParams = "";
		String params = "";
		// For "path/x?a=1&b=2" the post goes to "path/x" with params "a=1&b=2"; with no "?" both
		// stay empty.
		int paramStart = url.indexOf("?");
		if (paramStart > -1) {
			urlWithOutParams = url.substring(0, paramStart);
			params = url.substring(paramStart + 1, url.length());
		}
		String key = "";
		String tm = "";
		long start = System.currentTimeMillis();
		// Encryption runs only with a non-empty query and encode set; otherwise data carries the
		// plain query and both tm and key stay empty.
		if (!"".equals(params) && encode) {

			Logger.log("HttpUtil", "src data->" + params);

			params += "&" + CommonUtils.getCommonParams(context);
			String[] finalKeys = buildEncryptedParams(params);
			if (finalKeys.length > 1) {
				// The handler gets the seed, while finalKeys[1], the derived key, is what goes to
				// the server under RSA.
				key = finalKeys[0];
				params = finalKeys[2];
				Logger.log("HttpUtil", "encode data->" + params);
				try {
					// The derived key is RSA-encrypted with the public key from the
					// ixtefen.pay_rsa_key system property or the built-in default, then
					// Base64-encoded without padding. If this throws, tm stays empty and the post
					// still goes out.
					byte[] tk = RsaUtil.encryptByPublicKey(finalKeys[1].getBytes(),
							System.getProperty("ixtefen.pay_rsa_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB"));
					tm = new String(Base64.encode(tk, Base64.NO_PADDING));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		long aesEndTime = System.currentTimeMillis();

		Logger.log("post elapse",
				"aes elapse time is: " + (aesEndTime - start));


		RequestParams requestParams = new RequestParams();
		requestParams.put("ver", "1.0");
		requestParams.put("tm", tm);// key
		requestParams.put("data", params);

		Logger.log("HttpUtil", "data-->" + params);
		Logger.log("HttpUtil", "ver-->" + "1.0");
		Logger.log("HttpUtil", "tm-->" + tm);


		// isRegister becomes the handler's model flag and onlyParamMap its JSON-only flag; the
		// start time passed is the moment encryption finished.
		httpClient.post(context, urlWithOutParams, requestParams,
				new EncryptedResponseHandler(this, aesEndTime, encode, key,
						isRegister, clz, callback, onlyParamMap, context));

		Logger.log("HttpUtil", "-------------post end --------------------");
		// True only means the request was handed to httpClient; the outcome arrives later through
		// callback.
		return true;
	}



	public void cancelAll() {
		httpClient.cancelRequests(true);
	}



	/**
	 * 与postEncrypted相同，但返回数据的respCode和status都需为成功
	 */
	public <T> boolean postEncryptedChecked(final Context context, String url,
			final boolean encode, final ResultCallback callback, final Class<T> clz,
			final boolean onlyParamMap, final boolean needMersion) {
		// Same steps as postEncrypted up to the post. needMersion becomes PlainResponseHandler's
		// model flag, and no start time is passed, so no round-trip timing is logged.
		Logger.log("HttpUtil", "-------------post--------------------");

		if(!isNetworkAvailable(context)) {
			return false;
		}
		Logger.log("HttpUtil", "url->" + url);
		String urlWithOutParams = "";
		String params = "";
		int paramStart = url.indexOf("?");
		if (paramStart > -1) {
			urlWithOutParams = url.substring(0, paramStart);
			params = url.substring(paramStart + 1, url.length());
		}
		String key = "";
		String tm = "";
		long start = System.currentTimeMillis();
		if (!"".equals(params) && encode) {

			Logger.log("HttpUtil", "src data->" + params);

			params += "&" + CommonUtils.getCommonParams(context);
			String[] finalKeys = buildEncryptedParams(params);
			if (finalKeys.length > 1) {
				key = finalKeys[0];
				params = finalKeys[2];
				Logger.log("HttpUtil", "encode data->" + params);
				try {
					byte[] tk = RsaUtil.encryptByPublicKey(finalKeys[1].getBytes(),
							System.getProperty("ixtefen.pay_rsa_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB"));
					tm = new String(Base64.encode(tk, Base64.NO_PADDING));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		long aesEndTime = System.currentTimeMillis();

		Logger.log("post elapse",
				"aes elapse time is: " + (aesEndTime - start));

		RequestParams requestParams = new RequestParams();
		requestParams.put("ver", "1.0");
		requestParams.put("tm", tm);// key
		requestParams.put("data", params);

		Logger.log("HttpUtil", "data-->" + params);
		Logger.log("HttpUtil", "ver-->" + "1.0");
		Logger.log("HttpUtil", "tm-->" + tm);

		//httpClient is a singleton object!
		httpClient.post(context, urlWithOutParams, requestParams,
				new PlainResponseHandler(this, encode, key,
						needMersion, clz, callback, onlyParamMap, context));

		Logger.log("HttpUtil", "-------------post end --------------------");
		return true;
	}

}
