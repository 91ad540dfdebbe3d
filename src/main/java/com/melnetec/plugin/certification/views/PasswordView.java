package com.melnetec.plugin.certification.views;

/**
 * Package-private contract for the password input views. Change listeners use GridPasswordView's
 * OnPasswordChangedListener type.
 */
interface PasswordView {

	/**
	 * 清空密码。
	 * 
	 */
	public void clearPassword();

	/**
	 * 获取密码串。
	 * 
	 * @return 返回密码串。
	 */
	public String getPassWord();

	/**
	 * 设置密码。
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd);

	/**
	 * 设置密码状态变化监听器。
	 * 
	 * @param listener
	 *            {@link GridPasswordView$OnPasswordChangedListener}监听器。
	 */
	public void setOnPasswordChangedListener(
			GridPasswordView.OnPasswordChangedListener listener);

	/**
	 * 显示或隐藏密码。
	 * 
	 */
	public void setPasswordVisibility(boolean visible);

	/**
	 * 切换明文密码或暗文密码。
	 * 
	 */
	public void togglePasswordVisibility();

	/**
	 * 设置输入类型。
	 * 
	 * @param type
	 *            输入类型。
	 */
	public void setPasswordType(PasswordType type);
}
