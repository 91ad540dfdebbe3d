/*
 * Registration outcome: RegisterBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RegisterBean;

public interface IRegisterView {
    void showData(RegisterBean bean);
    void showFailed(BaseBean bean);
}
