/*
 * Stand-in for the WeChat open SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq): the member IxteFen sets.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller's id for the request, echoed back by WeChat. */
    public String transaction;
}
