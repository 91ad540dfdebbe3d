/*
 * Checks CryptoUtil. buildSignedParams must return a timestamp, a key and a ciphertext that the
 * key decrypts back to the input. The AES helpers must trim the text, give the same output for the
 * same input, and fail on a wrong key.
 */
package com.ixtefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CryptoUtil: the signed request parameters and the AES round trip StringResponseHandler decodes with. */
public class CryptoUtilTest {

    @Test
    public void signedParamsCarryTimestampKeyAndCiphertextTheKeyOpens() {
        String params = "token=abc&money=100.00&name=张三";
        long before = System.currentTimeMillis();
        String[] signed = CryptoUtil.buildSignedParams(params);
        // signed[0] is a millisecond timestamp, bracketed by clock readings taken before and after
        // the call.
        long stamp = Long.parseLong(signed[0]);
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        String key = signed[1];
        assertEquals(16, key.length());
        // The 16-character key is its first 8 characters repeated.
        assertEquals(key.substring(0, 8), key.substring(8));
        assertNotEquals(params, signed[2]);
        assertEquals(params, CryptoUtil.decryptAes(key, signed[2]));
    }

    @Test
    public void aesRoundTripTrimsAndAWrongKeyFails() {
        String key = "1234567812345678";
        String body = "{\"errno\":\"0\",\"error\":\"\",\"data\":{\"token\":\"t\"}}";
        String sealed = CryptoUtil.encryptAes(key, " " + body + "\n");
        assertEquals(body, CryptoUtil.decryptAes(key, sealed));
        // Encrypting the same text twice gives the same ciphertext, so the output is deterministic
        // for a given key.
        assertEquals(sealed, CryptoUtil.encryptAes(key, " " + body + "\n"));
        // Decrypting with another key throws instead of returning altered text.
        assertThrows(RuntimeException.class, () -> CryptoUtil.decryptAes("8765432187654321", sealed));
    }
}
