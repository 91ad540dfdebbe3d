/*
 * Callback that receives either a parsed model or a failure model; onJson is an optional no-op
 * hook for a raw JSON reply.
 */
package com.ixtefen.plugin.request;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

/**
 * 描述：请求回调类
 */
public abstract class ApiCallback {
	public abstract <T> void onModel(T onGetModel);

	public abstract void onFailure(BaseModel baseModel);

	public void onJson(JSONObject jObject){

	}
}
