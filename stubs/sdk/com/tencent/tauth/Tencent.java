/*
 * Stand-in for Tencent's QQ open SDK entry (com.tencent.tauth.Tencent): the members IxteFen calls. No QQ client
 * here: it keeps every share it is given; the QQ screen's result reaches the listener through
 * onActivityResultData as on a device (RESULT_OK: done, else cancelled).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    /** Request code of the QQ share screen (the SDK's Constants.REQUEST_QQ_SHARE). */
    public static final int REQUEST_QQ_SHARE = 10103;

    /** Shares handed to QQ, in order. */
    public static final List<Bundle> shared = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared.add(params);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(null);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
