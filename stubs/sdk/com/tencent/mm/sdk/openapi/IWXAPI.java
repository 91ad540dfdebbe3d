/*
 * Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.sdk.openapi): the members IxteFen calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
