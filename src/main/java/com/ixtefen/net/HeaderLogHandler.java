/*
 * Response handler that only logs a successful JSON reply: the status code, then each header as
 * name and value, then the whole JSON body.
 */
package com.ixtefen.net;

import com.ixtefen.net.http.ResponseDispatcher;
import com.ixtefen.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class HeaderLogHandler extends ResponseDispatcher {

    final HttpManager client;

    HeaderLogHandler(HttpManager httpManager) {
        client = httpManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
        LogUtil.log("statusCode->" + statusCode);

        int i = 0;
        // An empty header array logs nothing between the status line and the body.
        while (i < headers.length) {
            Header header = headers[i];
            LogUtil.log("get:" + header.getName() + ":" + header.getValue());
            i = i + 1;
        }

        LogUtil.log("get:response json--->" + responseObject.toString());
    }
}
