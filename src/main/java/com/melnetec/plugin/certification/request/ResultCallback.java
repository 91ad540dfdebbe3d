/*
 * Receiver for request results: subclasses must handle models and failures, while onJson does
 * nothing unless overridden.
 */
package com.melnetec.plugin.certification.request;

import com.melnetec.plugin.certification.model.BaseModel;

import org.json.JSONObject;

public abstract class ResultCallback {

	public abstract <T> void onModel(T model);

	public abstract void onFailure(BaseModel errorModel);
	
	public void onJson(JSONObject json){}

}
