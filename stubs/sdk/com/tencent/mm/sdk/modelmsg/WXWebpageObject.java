/*
 * Stand-in for the WeChat open SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg): a shared web link.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
