/*
 * Stand-in for Umeng's push SDK entry (com.umeng.message.PushAgent). Keeps what the app gives it
 * (enabled state, handlers, aliases) so a test can read it and hand a message to the app's handlers.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one shared push state: enable makes up a random 32-character hex device token locally,
 * once, and keeps it after disable, where Umeng's token comes from registering with its server;
 * aliases are kept by type, and only after a token exists.
 */
public class PushAgent {

    private static PushAgent instance;

    public boolean enabled;
    public boolean debugMode;
    /** Device token, given once push is enabled. */
    String registrationId = "";
    /** Alias type -> alias. */
    public final Map<String, String> aliases = new HashMap<String, String>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
        if (registrationId.length() == 0) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registrationId.length() > 0;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized boolean addAlias(String alias, String type) throws Exception {
        if (!isRegistered()) {
            return false;
        }
        aliases.put(type, alias);
        return true;
    }

    public synchronized boolean removeAlias(String alias, String type) throws Exception {
        return alias != null && alias.equals(aliases.get(type)) && aliases.remove(type) != null;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
