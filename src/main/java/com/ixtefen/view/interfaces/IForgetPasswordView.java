/*
 * Outcome of the forgot-password request: ForgetPasswordBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;

public interface IForgetPasswordView {
    void success(ForgetPasswordBean bean);
    void fail(BaseBean bean);
}
