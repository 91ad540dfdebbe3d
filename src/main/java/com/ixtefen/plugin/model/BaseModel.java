/*
 * Common part of gateway replies, the response code and message, which the wallet models extend;
 * toString joins them as code:message, so code X and message Y give "X:Y", and unset fields print
 * as "null".
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * 描述：网关应答的公共部分
 */
public class BaseModel implements Serializable {
    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    @Override
    public String toString() {
        return respCode + ":" + respMsg;
    }
}
