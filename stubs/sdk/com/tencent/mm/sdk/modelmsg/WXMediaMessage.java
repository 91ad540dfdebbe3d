/*
 * Stand-in for the WeChat open SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): the members IxteFen uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
