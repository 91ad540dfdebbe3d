/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI): keeps the
 * app key, the extra info the app attaches (its feedback text) and how often the feedback page was asked for.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAPI {

    public static String appKey;
    public static final List<JSONObject> appExtInfo = new ArrayList<JSONObject>();
    public static int opened;

    public static void init(Application application, String key) {
        appKey = key;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo.add(info);
    }

    public static void openFeedbackActivity() {
        opened++;
    }
}
