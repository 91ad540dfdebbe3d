/*
 * Holds one custom push message as an action and its content; the three static strings name known
 * action values.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 极光推送自定义消息的Bean
 */
public class CustomMsgBean implements Serializable
{

    public static String GOACTIVITY = "goActivity";  //去活动页
    public static String OPENURL = "openUrl";  //打开网页
    public static String LAUNCHAPP = "launchApp";   //只启动APP的自定义消息

    public String action;
    public String content;
}
