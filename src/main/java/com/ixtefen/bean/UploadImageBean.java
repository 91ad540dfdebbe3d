package com.ixtefen.bean;

/**
 * 上传图片的JavaBean
 * 
 * 
 */
public class UploadImageBean extends BaseBean {

	// 上传文件的URL
	public String image_url;
	
}
