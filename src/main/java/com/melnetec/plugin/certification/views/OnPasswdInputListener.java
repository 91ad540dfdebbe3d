/*
 * Callback with a single no-argument notification for password changes.
 */
package com.melnetec.plugin.certification.views;

public interface OnPasswdInputListener {
	/**
	 * 监听用户输入的密码变化
	 * 
	 */
	public void onTextChange();
}
