/*
 * Result callbacks: DingqiMyListBean when the request succeeds, BaseBean when it fails.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;

public interface IDingqiMyListView {
    void getDateSuccess(DingqiMyListBean bean);
    void getDateFail(BaseBean bean);
}
