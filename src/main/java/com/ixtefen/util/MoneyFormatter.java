/*
 * Phone validation plus phone and amount formatting; the formatting delegates to CommonUtils.
 */
package com.ixtefen.util;

import android.text.TextUtils;

public class MoneyFormatter {

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // matches needs the whole string to fit: 11 digits, a 1 then 3, 5, 7 or 8, so 13800000000
        // passes and 12800000000 fails.
        return phone.matches("[1][3578]\\d{9}");
    }

    public static String formatPhone(String phone) {
        return CommonUtils.formatPhone(phone);
    }

    public static String format(String money) {
        return CommonUtils.formatAmount(money);
    }

    public static String formatAmount(String money) {
        return CommonUtils.formatAmount(money);
    }
}
