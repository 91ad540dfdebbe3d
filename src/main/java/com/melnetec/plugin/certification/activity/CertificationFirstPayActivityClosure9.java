/*
 * Text watcher on the ID number field of the first payment screen. After each edit it stores a
 * non-empty ID for the request. On each change it applies the same required-input check as the
 * name watcher to the next button.
 */
package com.melnetec.plugin.certification.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melnetec.plugin.certification.utils.CommonUtils;

class CertificationFirstPayActivityClosure9 implements TextWatcher
{
	final CertificationFirstPayActivity activity;
	
	CertificationFirstPayActivityClosure9(CertificationFirstPayActivity certificationfirstpayactivity)
	{
		activity = certificationfirstpayactivity;
	}
	
	public void afterTextChanged(Editable editable)
	{
		// Unlike the name watcher, this reads the ID through the field's getData. An empty value
		// leaves cardNoUp at the last ID entered.
		String idNumber = activity.mEDIdNumber.getData();
		if (!CommonUtils.isEmpty(idNumber))
			activity.cardNoUp = idNumber;
	}
	
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
	}
	
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		String userName = activity.getData(activity.mEDUserNname);
		String idNumber = activity.getData(activity.mEDIdNumber);
		String s = activity.mCard_number_edittext.getData();
		String phoneNumber = activity.mPhone_number_edittext.getData();

		// With mIsCardNum "1", the stored bankCardNo stands in for the typed card number, which is
		// then not checked.
		if (activity.mIsCardNum.equals("1"))
		{
			// For example, an 11-character phone, a bank name, a stored card number, a name and an
			// 18-character ID enable the button. Any one of them missing or too short disables it.
			if (phoneNumber.length() <= 10 || activity.bankName == null || activity.bankName.length() <= 0 || activity.bankCardNo == null || activity.bankCardNo.length() <= 0 || CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(idNumber) || userName.length() <= 0 || idNumber.length() <= 17)
			{
				activity.setNextBtnState(false);
			} else
			{
				activity.setNextBtnState(true);
			}
		} else if (phoneNumber.length() <= 10 || s.length() <= 0 || activity.bankName == null || activity.bankName.length() <= 0 || CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(idNumber) || userName.length() <= 0 || idNumber.length() <= 17)
		{
			activity.setNextBtnState(false);
		} else
		{
			activity.setNextBtnState(true);
		}
	}
}
