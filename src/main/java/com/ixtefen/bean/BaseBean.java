/*
 * Common base for response beans, holding the reply's status code and error message as plain
 * strings; PlusPreBean and RechargeBean inherit both and are serializable through it.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 所有返回Bean的基类：接口返回的状态码和错误信息
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String respStatusCode;
	private String respErrorMsg;

	public String getRespStatusCode() {
		return respStatusCode;
	}

	public void setRespStatusCode(String respStatusCode) {
		this.respStatusCode = respStatusCode;
	}

	public String getRespErrorMsg() {
		return respErrorMsg;
	}

	public void setRespErrorMsg(String respErrorMsg) {
		this.respErrorMsg = respErrorMsg;
	}
}
