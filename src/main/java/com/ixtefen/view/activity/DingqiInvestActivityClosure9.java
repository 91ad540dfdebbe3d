/*
 * Listens for the "broadcast_action_jiaxiquan" action and then refreshes the investing activity:
 * it unregisters the broadcast, rereads the account from the application, and reloads the product
 * data for borrow_id through the presenter.
 */
package com.ixtefen.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;

class DingqiInvestActivityClosure9 extends BroadcastReceiver
{
  final DingqiInvestActivity activity;

  DingqiInvestActivityClosure9(DingqiInvestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("broadcast_action_jiaxiquan"))
    {
      this.activity.unregisterBroadcast();
      this.activity.mAccountBean = ((IxteFenApplication)this.activity.getApplication()).getAccountBean();
      // If no account is found the previous mUse_money is kept; either way a null or empty value
      // then becomes "0.00".
      if (this.activity.mAccountBean != null)
        this.activity.mUse_money = this.activity.mAccountBean.use_money;
      if (TextUtils.isEmpty(this.activity.mUse_money))
        this.activity.mUse_money = "0.00";
      this.activity.mPresenter.loadDingqiData(this.activity.borrow_id);
    }
  }
}
