/*
 * Wealth data outcome: WealthBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;

public interface IWealthView {
    void getDataSuccess(WealthBean bean);
    void getDataFail(BaseBean bean);
}
