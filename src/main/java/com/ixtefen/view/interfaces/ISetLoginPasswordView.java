/*
 * Set-login-password outcome: SetLoginPasswordBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;

public interface ISetLoginPasswordView {
    void setLoginPasswordSuccess(SetLoginPasswordBean bean);
    void setLoginPasswordFail(BaseBean bean);
}
