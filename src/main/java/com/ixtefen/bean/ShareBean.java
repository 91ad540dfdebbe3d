/*
 * Public strings for a share message, link, icon and title, kept as one Serializable configuration
 * with no logic.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 邀请好友页面配置文件JavaBean
 * 
 * 
 */
public class ShareBean implements Serializable {

	public String invite_share_msg;	// 分享描述

	public String invite_share_url;	// 分享链接

	public String invite_share_icon;	// 分享图标

	public String invite_share_title;	// 分享标题（微信有用）

}
