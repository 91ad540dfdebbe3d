/*
 * Reply to the password find request, holding an SMS session id as a public field with accessors.
 */
package com.ixtefen.bean;

/**
 * 忘记密码的获取验证码后的对象
 */
public class ForgetPasswordBean
{
    public String sms_sessionid;

    public String getSms_sessionid()
    {
        return sms_sessionid;
    }

    public void setSms_sessionid(String sms_sessionid)
    {
        this.sms_sessionid = sms_sessionid;
    }
}
