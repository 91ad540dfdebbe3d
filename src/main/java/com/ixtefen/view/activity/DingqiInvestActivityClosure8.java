/*
 * Opens a contract's page when its clickable text span is tapped, launching a WebViewActivity on
 * the contract's url from the investing activity's context.
 */
package com.ixtefen.view.activity;

import com.ixtefen.bean.DingqiDetailBean;
import com.ixtefen.view.customviews.ClickSpan;

class DingqiInvestActivityClosure8
  implements ClickSpan.onSpanClickListener
{
  final DingqiInvestActivity activity;
  final DingqiDetailBean.Contract contract;

  DingqiInvestActivityClosure8(DingqiInvestActivity activity, DingqiDetailBean.Contract contract)
  {
    this.activity = activity;
    this.contract = contract;
  }

  @Override
  public void onSpanClick()
  {
    WebViewActivity.LaunchSelf(this.activity.mCtx, this.contract.url, "");
  }
}
