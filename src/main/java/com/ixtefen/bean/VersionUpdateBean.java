package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 检查更新接口JavaBean
 */
public class VersionUpdateBean  implements Serializable {

	/**
	 * Unset int flags read 0, which means no update and no forced update.
	 */
	private static final long serialVersionUID = 4478927128017982665L;

	// 更新的下载地址
	public String updateVersionUrl;
	
	// 是否更新 0代表否 1代表是
	public int isNewUpdateVersion;
	
	// 关于本次更新的提示信息
	public String version_tip;
	
	// 是否强制更新 0代表否 1代表是
	public int isForceUpdateVersion;
	
}
