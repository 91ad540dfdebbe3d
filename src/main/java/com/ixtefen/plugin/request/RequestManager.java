/*
 * Singleton that sends POST requests through one shared HttpClient. Each URL is split at its first
 * "?", the part before it becoming the endpoint and the query string becoming the data parameter.
 * With encoding on, post and postWithFlag append common parameters, encrypt the data with a key
 * built from a random seed, and RSA-encrypt that key into the tm parameter. They then pass the
 * seed to the response handler so it can decrypt the reply. postWithEncode instead runs the data
 * through StringCodec and sends no tm, and each send method returns false without sending when no
 * network is available.
 */
package com.ixtefen.plugin.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.security.SecureRandom;

import com.ixtefen.plugin.http.HttpClient;
import com.ixtefen.plugin.http.RequestParams;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.CryptoHelper;
import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.RsaUtils;
import com.ixtefen.plugin.utils.StringCodec;
import com.ixtefen.plugin.views.UcfToast;

/**
 * 描述：请求管理器
 */
public class RequestManager {
	/**
	 * Created lazily by getInstance, since the constructor is private.
	 */
	private static RequestManager instance;
	/**
	 * Static and shared, so cancelRequests cancels requests started by every caller.
	 */
	public static HttpClient httpClient = new HttpClient();

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}

		return instance;
	}

	/**
	 * <p>
	 * 编码
	 * </p>
	 */
	private String encode(String src) {
		String result = "";

		result = StringCodec.encode(src);

		return result;
	}

	/**
	 * <p>
	 * 解码
	 * </p>
	 */
	final String decode(String src) {
		String result = "";

		result = StringCodec.decode(src);

		return result;
	}

	/**
	 * <p>
	 * 解密
	 * </p>
	 */
	final String decryptWithKey(String seed, String data) {
		String decryptData = null;

		// 解密
		CryptoHelper crypto = CryptoHelper.getInstance();
		crypto.init(seed);
		decryptData = crypto.decrypt(data);

		return decryptData;
	}

	/**
	 * Returns true only when an active network is reported available. Otherwise it shows the
	 * qb_no_connection toast and returns false, including when the connectivity service is
	 * missing.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			UcfToast.makeText(
					context,
					context.getString(ResourceUtils.getStringId(context,
							"qb_no_connection")), 0)
					.show();
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				UcfToast.makeText(
						context,
						context.getString(ResourceUtils.getStringId(context,
								"qb_no_connection")), 0)
						.show();
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * 数据加密
	 */
	private String[] buildSignedParams(String data) {
		String result_seed = null;
		String result_aes_key = null;
		String result_data = null;

		String[] result = new String[3];
		CryptoHelper crypto = null;

		crypto = CryptoHelper.getInstance();
		long seed = new SecureRandom().nextLong() & Long.MAX_VALUE;
		String str_seed = "" + seed;

		// 设置随机数作为aeskey的构建参数
		crypto.init(str_seed);
		String aes_key = crypto.getKey();

		result_seed = str_seed;
		result_aes_key = aes_key;

		// 使用aes加密data
		result_data = crypto.encrypt(data.getBytes());

		result[0] = result_seed;
		result[1] = result_aes_key;
		result[2] = result_data;

		return result;
	}

	/**
	 * 发送带交互界面的请求
	 */
	public <T> boolean post(final Context context, String url, boolean encode,
			final ApiCallback callback, final Class<T> clazz,
			final boolean toJson, final boolean useGson) {
		// Returns false and sends nothing when offline; otherwise it returns true once the request
		// is handed to httpClient, whatever the request's later outcome.
		Logger.log("ouou", "-------------post--------------------");
		if (!isNetworkAvailable(context))
			return false;
		Logger.log("ouou", "url->" + url);

		int q = url.indexOf("?");
		String params = null;
		String baseUrl = null;
		String realData = null;
		// 时间戳，用于解密响应数据
		String seed = "";
		String aes_key = "";

		// Only the first "?" splits the URL, so "h/p?a=1&b=2" gives baseUrl "h/p" and realData
		// "a=1&b=2". A URL without "?" posts to an empty baseUrl with empty data.
		if (q > -1) {
			baseUrl = url.substring(0, q);
			params = url.substring(q + 1, url.length());
			realData = params;
		} else {
			baseUrl = "";
			params = "";
			realData = "";
		}

		long aesStart = System.currentTimeMillis();
		// Encryption needs both the flag and non-empty data; otherwise tm is empty and the handler
		// receives an empty seed.
		if (!"".equals(realData) && encode) {
			Logger.log("ouou", "src data->" + realData);
			// Common parameters are appended before encryption, so they travel inside the
			// ciphertext.
			realData += "&" + CommonUtils.getCommonParams(context);
			String[] ret = buildSignedParams(realData);
			if (ret.length > 1) {
				// ret[0] is kept as the seed for decrypting the reply, ret[1] is the symmetric key
				// and ret[2] is the ciphertext sent as data.
				seed = ret[0];
				String nonce = ret[1];
				realData = ret[2];

				Logger.log("ouou", "encode data->" + realData);

				//使用RSA公钥
				try {
					// The key is RSA-encrypted with the value of the ixtefen.wallet_rsa_key system
					// property, or the given default when the property is unset, and then
					// Base64-encoded without padding.
					byte[] encryptedBuffer = RsaUtils.encryptByPublicKey(nonce.getBytes(),
							System.getProperty("ixtefen.wallet_rsa_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB"));
					aes_key = new String(Base64.encode(encryptedBuffer, Base64.NO_PADDING));
				} catch (Exception e) {
					e.printStackTrace();
					aes_key = "";
				}
			}
		} else {
			aes_key = "";
		}

		// postSend is handed to the handler as its start time for elapsed-time logs.
		long postSend = System.currentTimeMillis();
		Logger.log("post elapse", "aes elapse time is: " + (postSend - aesStart));

		// ver is fixed at "1.0", tm holds the encrypted key or is empty, and data holds the
		// ciphertext or the plain query string.
		RequestParams rp = new RequestParams();
		rp.put("ver", "1.0");
		rp.put("tm", aes_key);
		rp.put("data", realData);
		// The handler gets encode as its decrypt flag, useGson as model mode and toJson as the
		// onJson switch.
		Logger.log("ouou", "data-->" + realData);

		// 发送请求
		httpClient.post(context, baseUrl, rp,
				new DialogResponseHandler(this, postSend, encode, seed,
						useGson, clazz, callback, toJson, context));
		Logger.log("ouou", "-------------post end --------------------");
		return true;
	}

	/**
	 * 发送请求，showDialog 控制出错时是否弹框提示
	 */
	public <T> boolean postWithFlag(final Context context, String url,
			boolean encode, final ApiCallback callback,
			final Class<T> clazz, final boolean toJson, final boolean useGson,
			final boolean showDialog) {
		// Same flow as post, except that ConfigurableResponseHandler receives showDialog, which
		// chooses between an error alert and a direct onFailure call.
		Logger.log("ouou", "-------------post--------------------");
		if (!isNetworkAvailable(context))
			return false;
		Logger.log("ouou", "url->" + url);

		int q = url.indexOf("?");
		String params = null;
		String baseUrl = null;
		String realData = null;
		// 时间戳，用于解密响应数据
		String seed = "";
		String aes_key = "";

		if (q > -1) {
			baseUrl = url.substring(0, q);
			params = url.substring(q + 1, url.length());
			realData = params;
		} else {
			baseUrl = "";
			params = "";
			realData = "";
		}

		long aesStart = System.currentTimeMillis();
		// As in post, both the flag and non-empty data are needed before anything is encrypted.
		if (!"".equals(realData) && encode) {
			Logger.log("ouou", "src data->" + realData);
			realData += "&" + CommonUtils.getCommonParams(context);
			String[] ret = buildSignedParams(realData);
			if (ret.length > 1) {

				seed = ret[0];
				String nonce = ret[1];
				realData = ret[2];

				Logger.log("ouou", "encode data->" + realData);

				//使用RSA公钥
				try {
					byte[] encryptedBuffer = RsaUtils.encryptByPublicKey(nonce.getBytes(),
							System.getProperty("ixtefen.wallet_rsa_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB"));
					aes_key = new String(Base64.encode(encryptedBuffer, Base64.NO_PADDING));
				} catch (Exception e) {
					e.printStackTrace();
					aes_key = "";
				}
			}
		} else {
			aes_key = "";
		}

		long postSend = System.currentTimeMillis();
		Logger.log("post elapse", "aes elapse time is: " + (postSend - aesStart));

		RequestParams rp = new RequestParams();
		rp.put("ver", "1.0");
		rp.put("tm", aes_key);
		rp.put("data", realData);
		Logger.log("ouou", "日志data-->" + realData);

		// 发送请求
		httpClient.post(context, baseUrl, rp, new ConfigurableResponseHandler(
				this, postSend, encode, seed, useGson, clazz, callback,
				toJson, showDialog, context));
		Logger.log("ouou", "-------------post end --------------------");
		return true;
	}

	/**
	 * 取消所有请求
	 */
	public void cancelRequests() {
		// Goes through the shared static client, so requests from all callers are cancelled.
		httpClient.cancelAllRequests(true);
	}

	/**
	 * 发送请求，请求数据使用 encode 编码
	 */
	public <T> boolean postWithEncode(final Context context, String url,
			boolean encode, ApiCallback callback, Class<T> clazz,
			boolean toJson, final boolean useGson) {
		// Encodes the data with StringCodec instead of encrypting it, sends no tm, and leaves the
		// reply to HttpResponseHandler.
		Logger.log("ouou", "-------------post--------------------");
		if (!isNetworkAvailable(context))
			return false;
		Logger.log("ouou", "url->" + url);

		int q = url.indexOf("?");
		String params = null;
		String baseUrl = null;
		String realData = null;

		if (q > -1) {
			baseUrl = url.substring(0, q);
			params = url.substring(q + 1, url.length());
			realData = params;
		} else {
			baseUrl = "";
			params = "";
			realData = "";
		}

		// Here encode both gates the encoding step and is passed on to the handler.
		if (!"".equals(realData) && encode) {
			Logger.log("ouou", "src data->" + realData);
			realData += "&" + CommonUtils.getCommonParams(context);
			realData = encode(realData);

			Logger.log("ouou", "encode data->" + realData);
		}

		RequestParams rp = new RequestParams();
		rp.put("ver", "1.0");
		rp.put("data", realData);

		// 发送请求
		httpClient.post(context, baseUrl, rp, new HttpResponseHandler(this,
				encode, useGson, clazz, callback, toJson, context));
		Logger.log("ouou", "-------------post end --------------------");
		return true;
	}

}
