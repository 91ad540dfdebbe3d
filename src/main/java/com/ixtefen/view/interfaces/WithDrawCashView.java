/*
 * Withdrawal outcome: WithDrawCashBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WithDrawCashBean;

public interface WithDrawCashView {
    void withDrawCashSuccess(WithDrawCashBean bean);
    void withDrawCashFail(BaseBean bean);
}
