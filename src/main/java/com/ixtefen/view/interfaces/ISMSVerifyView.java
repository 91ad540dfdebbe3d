/*
 * SMS verification outcome, where only the failure callback carries a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;

public interface ISMSVerifyView {
    void onSmsVerifySucess();
    void onSmsVerifyFailed(BaseBean bean);
}
