/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves
 * in the form IxteFen calls. Keeps what it is given (events, session setting) for tests to read.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Event ids in the order the app reported them. */
    public static final List<String> events = new ArrayList<String>();
    public static long sessionContinueMillis;
    public static boolean onlineConfigUpdated;

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void updateOnlineConfig(Context context) {
        onlineConfigUpdated = true;
    }
}
