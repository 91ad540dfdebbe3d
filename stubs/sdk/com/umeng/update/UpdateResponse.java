/*
 * Stand-in for Umeng's update answer (com.umeng.update.UpdateResponse): the newest version and its notes.
 */
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
