/*
 * Mutable holder for the inputs of a password request; SetPasswordApi reads type to pick its
 * endpoint and sends the session id and password.
 */
package com.ixtefen.api;

public class PasswordRequestParams {

    /**
     * 1 selects the registration endpoint and 2 the reset endpoint in SetPasswordApi.
     */
    public int type;
    public String smsSessionId;
    public String password;
    public String vcode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public String getPassword() {
        return password;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
