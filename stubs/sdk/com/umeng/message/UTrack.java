/*
 * Stand-in for Umeng push's tracking (com.umeng.message.UTrack): keeps the messages reported as clicked.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static final UTrack instance = new UTrack();

    public final List<UMessage> clicked = new ArrayList<UMessage>();

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        clicked.add(message);
    }
}
