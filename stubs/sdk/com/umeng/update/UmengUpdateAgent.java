/*
 * Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent). It knows only the newest
 * version a test tells it of (newest; none by default) and answers the app's listener, on the main
 * thread, as that service would: 0 with the newest version if it is newer than the app's versionName,
 * 4 while a download runs, else 1. Downloads are only recorded.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UmengUpdateAgent {

    /** Newest version the service knows of; null: none. */
    public static UpdateResponse newest;
    /** Updates the app asked to download. */
    public static final List<UpdateResponse> downloads = new ArrayList<UpdateResponse>();
    public static boolean updateOnlyWifi = true, updateCheckConfig = true, updateAutoPopup = true;
    static UmengUpdateListener listener;
    static Object downloadListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateCheckConfig(boolean check) {
        updateCheckConfig = check;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setDownloadListener(Object l) {
        downloadListener = l;
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l == null) {
            return;
        }
        final int status;
        final UpdateResponse response = newest != null && isNewer(newest.version, versionName(context)) ? newest : null;
        if (response != null && downloads.contains(response)) {
            status = 4;
        } else {
            status = response != null ? 0 : 1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(status, response);
            }
        });
    }

    public static void startDownload(Context context, UpdateResponse response) {
        downloads.add(response);
    }

    static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted version numbers part by part. */
    static boolean isNewer(String version, String current) {
        if (current == null) {
            return true;
        }
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
