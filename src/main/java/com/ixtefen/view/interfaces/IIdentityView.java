/*
 * Identity verification outcome: IdentityBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.IdentityBean;

public interface IIdentityView {
    void identitySuccess(IdentityBean bean);
    void identityFail(BaseBean bean);
}
