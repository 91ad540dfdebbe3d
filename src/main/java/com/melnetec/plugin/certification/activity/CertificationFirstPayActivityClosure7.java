/*
 * Click listener that keeps a reference to the first payment screen but does nothing when clicked,
 * so its view ignores taps.
 */
package com.melnetec.plugin.certification.activity;

import android.view.View;

class CertificationFirstPayActivityClosure7 implements View.OnClickListener
{
    final CertificationFirstPayActivity activity;
    
    CertificationFirstPayActivityClosure7(CertificationFirstPayActivity certificationfirstpayactivity)
    {
        activity = certificationfirstpayactivity;
    }
    
    public void onClick(View view)
    {
    }
}
