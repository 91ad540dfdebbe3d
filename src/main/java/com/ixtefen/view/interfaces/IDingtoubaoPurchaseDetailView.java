/*
 * Purchase detail result callbacks: PurchaseDetailBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseDetailBean;

public interface IDingtoubaoPurchaseDetailView {
    void getDateSuccess(PurchaseDetailBean bean);
    void getDateFail(BaseBean bean);
}
