/*
 * Stand-in for Umeng push's registration lookup (com.umeng.message.UmengRegistrar).
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The device token, empty until push is enabled. */
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).registrationId;
    }
}
