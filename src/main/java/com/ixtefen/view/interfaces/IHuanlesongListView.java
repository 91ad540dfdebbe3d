/*
 * Result callbacks: HuanlesongListBean when the request succeeds, BaseBean when it fails.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongListBean;

public interface IHuanlesongListView {
    void getDateSuccess(HuanlesongListBean bean);
    void getDateFail(BaseBean bean);
}
