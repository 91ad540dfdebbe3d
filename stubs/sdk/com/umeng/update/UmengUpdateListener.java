/*
 * Stand-in for Umeng's update callback (com.umeng.update.UmengUpdateListener).
 * status: 0 a newer version, 1 none, 3 timed out, 4 an update is already downloading.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
