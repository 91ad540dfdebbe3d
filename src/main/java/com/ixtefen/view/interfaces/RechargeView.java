/*
 * Recharge outcome: RechargeBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;

public interface RechargeView {
    void rechargeSuccess(RechargeBean bean);
    void rechargeFail(BaseBean bean);
}
