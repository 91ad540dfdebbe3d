/*
 * Stand-in for Umeng push's message (com.umeng.message.entity.UMessage): the fields IxteFen reads.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    /** "notification" or "custom" (a message the app handles itself). */
    public String display_type = "notification";
    /** What a click does: "go_app", "go_url", "go_activity" or "go_custom". */
    public String after_open = "go_app";
    public String title;
    public String text;
    public String url;
    public String activity;
    public String custom;
    public int builder_id;
    /** The message's extra data; null when it carries none. */
    public Map<String, String> extra;
}
