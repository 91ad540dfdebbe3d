/*
 * Stand-in for Tencent open SDK's helper (com.tencent.open.utils.Util): the one member IxteFen calls.
 */
package com.tencent.open.utils;

public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
