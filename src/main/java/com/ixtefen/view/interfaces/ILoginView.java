/*
 * Login outcome: LoginBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;

public interface ILoginView {
    void loginSuccess(LoginBean bean);
    void loginFail(BaseBean bean);
}
