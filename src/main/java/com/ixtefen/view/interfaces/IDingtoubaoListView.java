/*
 * Result callbacks: DingtoubaoListBean when the request succeeds, BaseBean when it fails.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;

public interface IDingtoubaoListView {
    void getDateSuccess(DingtoubaoListBean bean);
    void getDateFail(BaseBean bean);
}
