/*
 * Click handler that reports the payment as finished to the caller's receiver through
 * CommonUtils.finishPay and then closes the first payment screen.
 */
package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.melnetec.plugin.certification.utils.CommonUtils;

class CertificationFirstPayActivityClosure6 implements View.OnClickListener
{
	final CertificationFirstPayActivity activity;
	
	CertificationFirstPayActivityClosure6(CertificationFirstPayActivity certificationfirstpayactivity)
	{
		activity = certificationfirstpayactivity;
	}
	
	public void onClick(View view)
	{
		CommonUtils.finishPay(activity.mCallback, activity.mContext);
		activity.finish();
	}
}
