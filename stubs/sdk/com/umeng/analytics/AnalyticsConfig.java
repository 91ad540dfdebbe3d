/*
 * Stand-in for Umeng's analytics SDK settings (com.umeng.analytics.AnalyticsConfig).
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
