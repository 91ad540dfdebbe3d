/*
 * Common reply fields that JsonUtil.fromJson fills by reflection from the JSON keys respCode,
 * respMsg and status, even though the fields are private; Serializable lets subclasses go into
 * Intent extras.
 */
package com.melnetec.plugin.certification.model;

import java.io.Serializable;

/**
 * 网关应答的公共部分：respCode接口结果码，status业务状态，respMsg说明
 */
public class BaseModel implements Serializable {

	private String respCode;
	private String respMsg;
	private String status;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
