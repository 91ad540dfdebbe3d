/*
 * Result of a details request: CurrentDetailsBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;

public interface ICurrentDetailsView {
    void getDateSuccess(CurrentDetailsBean bean);
    void getDateFail(BaseBean bean);
}
