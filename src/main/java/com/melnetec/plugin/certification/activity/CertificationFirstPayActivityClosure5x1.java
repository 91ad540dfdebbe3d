/*
 * Receives the response for CertificationFirstPayActivity's next-button request and reaches the
 * activity through the closure it is given. Both outcomes close the progress dialog. On a model,
 * it copies the returned phone and the unmasked name and ID into the activity's payGateModel, then
 * continues by channelWay: "0" opens the captcha page with the model and receiver, and "1" starts
 * the UnionPay payment with the returned bankTn.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class CertificationFirstPayActivityClosure5x1 extends ResultCallback {
    final CertificationFirstPayActivityClosure5 closure;

    CertificationFirstPayActivityClosure5x1(CertificationFirstPayActivityClosure5 closure) {
        super();
        this.closure = closure;
    }

    @Override
    public void onFailure(BaseModel baseModel) {
        // On failure only the dialog closes; the page and its inputs stay as they were.
        closure.activity.closeProgressDialog();
    }

    @Override
    public <T> void onModel(T model) {
        closure.activity.closeProgressDialog();
        PayGateModel mPayGate = (PayGateModel) model;
        if (mPayGate != null) {
            if (!CommonUtils.isEmpty(mPayGate.reserveMobileNo)) {
                closure.activity.payGateModel.reserveMobileNo = mPayGate.reserveMobileNo;
            }
            // userNameUp and cardNoUp are set only when name and ID are fixed text, and they
            // restore the real values rather than the masked display.
            if (!CommonUtils.isEmpty(closure.activity.userNameUp)) {
                closure.activity.payGateModel.realName = closure.activity.userNameUp;
            }
            if (!CommonUtils.isEmpty(closure.activity.cardNoUp)) {
                closure.activity.payGateModel.cardNo = closure.activity.cardNoUp;
            }
            // Any other channelWay leaves the user on the page.
            if ("0".equals(mPayGate.channelWay)) {
                Intent intent = new Intent(closure.activity.mContext, CertificationAgainPayAndCaptchaActivity.class);
                intent.putExtra("data", closure.activity.payGateModel);
                intent.putExtra("key_receiver", closure.activity.mCallback);
                intent.putExtra("from", "0");
                closure.activity.startActivity(intent);
            } else if ("1".equals(mPayGate.channelWay)) {
                UPPayAssistEx.startPayByJAR(closure.activity, PayActivity.class, null, null, mPayGate.bankTn, "00");
            }
        }
    }
}
