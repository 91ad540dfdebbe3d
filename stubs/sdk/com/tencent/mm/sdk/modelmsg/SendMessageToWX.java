/*
 * Stand-in for the WeChat open SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg): the request IxteFen sends.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {

        /** Chat (friend) */
        public static final int WXSceneSession = 0;
        /** Moments */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
