/*
 * Checks MoneyFormatter. isValidPhone accepts the two sample mobile numbers and rejects a
 * 12-prefixed number, wrong lengths, empty and null. formatPhone splits an 11-digit number 3-4-4
 * and otherwise groups amounts by thousands with two decimals.
 */
package com.ixtefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MoneyFormatter: the phone rule of registration and the amounts DingtouListView shows. */
public class MoneyFormatterTest {

    @Test
    public void phoneRuleAcceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(MoneyFormatter.isValidPhone("13800138000"));
        assertTrue(MoneyFormatter.isValidPhone("18912345678"));
        assertFalse(MoneyFormatter.isValidPhone("12800138000"));
        assertFalse(MoneyFormatter.isValidPhone("1380013800"));
        assertFalse(MoneyFormatter.isValidPhone("138001380001"));
        assertFalse(MoneyFormatter.isValidPhone(""));
        assertFalse(MoneyFormatter.isValidPhone(null));
    }

    @Test
    public void formatGroupsAmountsByThousandsAndPhonesByThreeFourFour() {
        assertEquals("1,234,567.80", MoneyFormatter.formatPhone("1234567.80"));
        assertEquals("100.00", MoneyFormatter.formatPhone("100.00"));
        // 0.999 gives 0.99, cut to two decimals rather than rounded up to 1.00.
        assertEquals("0.99", MoneyFormatter.formatPhone("0.999"));
        // An 11-digit number is split 3-4-4 instead of being treated as an amount.
        assertEquals("138 0013 8000", MoneyFormatter.formatPhone("13800138000"));
        // "--" is returned unchanged.
        assertEquals("--", MoneyFormatter.formatPhone("--"));
    }
}
