/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). No WeChat client here: the API it
 * makes keeps the registered app ids and every request sent, in order, for tests to read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** App ids registered with WeChat. */
    public static final List<String> registered = new ArrayList<String>();
    /** Requests handed to WeChat, in order. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registered.add(id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // This always returns true and checks nothing on the request, whereas the SDK's
                // sendReq returns false for a request that fails its own checks.
                sent.add(req);
                return true;
            }
        };
    }
}
