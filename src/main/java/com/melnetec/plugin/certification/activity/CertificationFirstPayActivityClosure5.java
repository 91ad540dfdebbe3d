/*
 * Click handler for the next button of the first certification payment screen. When the activity
 * reports the button as clickable, it checks the typed phone number. It then builds a
 * pre-certification pay request URL from the activity's payment model and the typed name and ID
 * values. Finally it posts the URL through the activity with a follow-up callback that parses a
 * PayGateModel.
 */
package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfToast;

class CertificationFirstPayActivityClosure5 implements View.OnClickListener
{
    final CertificationFirstPayActivity activity;
    
    CertificationFirstPayActivityClosure5(CertificationFirstPayActivity certificationfirstpayactivity)
    {
        activity = certificationfirstpayactivity;
    }
    
    public void onClick(View view)
    {
        if (activity.getNextBtnClickable())
        {
            String s = activity.mPhone_number_edittext.getData();
            // Only an entry of exactly 11 characters starting with 1 passes. For example,
            // 13800000000 goes on, while 23800000000 (wrong first digit) or 1380000000 (10
            // characters) shows the invalid-phone toast and sends nothing.
            if (s.length() != 11 || !s.startsWith("1"))
            {
                UcfToast.makeText(activity.mContext, ResourceHelper.getString(activity.mContext, "vp_validate_valid_phone")).show();
            }
            else
            {
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append(Constants.getBaseUrl());
                stringbuffer.append("/certpay/pay/standardPreCertificationPay");
                stringbuffer.append("?merchantId=").append(activity.payGateModel.merchantId);
                stringbuffer.append("&bankCardNo=").append(activity.payGateModel.bankCardNo);
                stringbuffer.append("&selectBankName=").append(activity.payGateModel.bankName);
                stringbuffer.append("&selectBankCode=").append(activity.payGateModel.bankCode);
                stringbuffer.append("&reserveMobileNo=").append(activity.payGateModel.reserveMobileNo);
                stringbuffer.append("&memberUserId=").append(activity.payGateModel.memberUserId);
                // realName and cardNo come from the activity's userNameUp and cardNoUp, not from
                // the model. The text watchers keep these at the last non-empty name and ID typed.
                stringbuffer.append("&realName=").append(activity.userNameUp);
                stringbuffer.append("&cardNo=").append(activity.cardNoUp);
                stringbuffer.append("&outOrderId=").append(activity.payGateModel.outOrderId);
                stringbuffer.append("&amount=").append(activity.payGateModel.amount);
                // A missing or empty paymentId is still sent as a parameter, with an empty value,
                // so the query always carries paymentId.
                if (CommonUtils.isEmpty(activity.payGateModel.paymentId))
                    stringbuffer.append("&paymentId=").append("");
                else
                    stringbuffer.append("&paymentId=").append(activity.payGateModel.paymentId);
                activity.post(stringbuffer.toString(), true, new CertificationFirstPayActivityClosure5x1(this), PayGateModel.class);
            }
        }
    }
}
