/*
 * Login password change outcome: ModifyLoginPasswordBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;

public interface IModifyLoginPasswordView {
    void setModifyPasswordSuccess(ModifyLoginPasswordBean bean);
    void setModifyPasswordFail(BaseBean bean);
}
