/*
 * Holds the token, real name and ID number used as parameters of the real-name verification
 * request; the fields are public, so the accessors are optional.
 */
package com.ixtefen.bean;

/**
 * 实名认证请求链接的参数的JavaBean
 */
public class IdentityUrlParameBean {
	public String token;
	public String realname;
	public String idno;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}
}
