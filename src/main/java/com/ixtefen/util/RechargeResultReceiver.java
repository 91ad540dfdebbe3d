/*
 * Turns recharge result codes into calls on RechargeUtil's static callback, using RechargeUtil's
 * static token and context. Those static fields must be set before a result arrives.
 */
package com.ixtefen.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class RechargeResultReceiver extends ResultReceiver {

    RechargeResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // 负数为失败码，0为成功
        switch (resultCode) {
            // Codes -5 through -1 report failure and pass the code along; any code other than
            // these and 0 is ignored.
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                if (RechargeUtil.rechargeCallback != null) {
                    RechargeUtil.rechargeCallback.rechargeFail(null, resultCode);
                }
                break;
            case 0:
                // On success, account info is queried before the callback is notified.
                RechargeUtil.queryAccountInfo(RechargeUtil.token, RechargeUtil.context);
                if (RechargeUtil.rechargeCallback != null) {
                    RechargeUtil.rechargeCallback.rechargeSuccess(null);
                }
                break;
            default:
                break;
        }
    }
}
