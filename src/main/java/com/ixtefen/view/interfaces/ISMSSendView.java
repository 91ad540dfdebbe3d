/*
 * SMS send outcome, where only the failure callback carries a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;

public interface ISMSSendView {
    void onSmsSendSucess();
    void onSmsSendFailed(BaseBean bean);
}
