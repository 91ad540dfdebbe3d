/*
 * Encrypts request parameters with AES in ECB mode with PKCS5 padding, using a key derived from
 * the current time. buildSignedParams takes the millisecond timestamp and derives an 8-character
 * string from its last eight digits. It doubles that string into a 16-character key and returns
 * the timestamp, the key and the Base64 ciphertext together. decryptAes reverses encryptAes when
 * given the same key string.
 */
package com.ixtefen.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.ixtefen.net.http.Base64Util;

public class CryptoUtil {
    private static final String CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 构建(时间戳,AES加密密钥,加密后内容)格式的数组
     *
     * @param originalParams 原始的请求参数
     * @return (时间戳,AES加密密钥,加密后内容)格式的数组
     */
    public static String[] buildSignedParams(String originalParams) {
        // Slot 0 holds the timestamp, slot 1 the key and slot 2 the ciphertext; if encryption
        // throws, slot 2 stays null.
        String[] signedParams = new String[3];
        String timeStamp = System.currentTimeMillis() + "";
        String encodeKey = deriveKey(timeStamp);
        // Doubling the 8-character derived string gives 16 characters, which become the 16 bytes
        // an AES-128 key needs.
        String refinedKey = encodeKey + encodeKey;

        signedParams[0] = timeStamp;
        signedParams[1] = refinedKey;

        try {
            signedParams[2] = encryptAes(signedParams[1], originalParams);
        } catch (Exception e) {
        }

        return signedParams;
    }

    /**
     * 把原始的请求参数加密成AES密文
     *
     * @param key           16字节的AES密钥
     * @param originalData  原始的请求参数
     * @return AES密文
     */
    public static String encryptAes(String key, String originalData) {
        byte[] aesData = null;
        Key aesKey;

        try {
            aesKey = buildSecretKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            // The plaintext is turned into bytes with the platform default charset, so encryption
            // and decryption must run with the same default charset.
            aesData = cipher.doFinal(originalData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String(Base64Util.encode(aesData, 0));
    }

    public static String decryptAes(String key, String encodedData) {
        byte[] originalData = null;
        Key aesKey;

        try {
            aesKey = buildSecretKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            byte[] decodedBytes = Base64Util.decode(encodedData.getBytes(), 0);
            originalData = cipher.doFinal(decodedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The decrypted bytes are decoded with the default charset and then trimmed, so any
        // leading or trailing whitespace in the plaintext is lost.
        return (new String(originalData)).trim();
    }

    /**
     * 构造AES加密用Key
     *
     * @param refinedKey 16字节AES密钥
     * @return Key
     */
    private static Key buildSecretKey(String refinedKey) throws Exception {
        try {
            // The key string's bytes are used directly as the key, so their count sets the AES key
            // size. Lengths other than 16, 24 or 32 bytes make Cipher.init throw.
            return new SecretKeySpec(refinedKey.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 通过时间戳派生出AES密钥的8字节部分
     *
     * @param timeStamp 毫秒时间戳字符串
     * @return 派生出的8字节字符串
     */
    private static String deriveKey(String timeStamp) {
        byte[] tempKey = null;
        String tempKeyStr = null;

        // Keeps only the last eight characters, so the input must be at least eight characters
        // long or substring throws.
        timeStamp = timeStamp.substring(timeStamp.length() - 8, timeStamp.length());

        // mod1 to mod4 are the last, second-to-last, third-to-last and fourth-to-last digits of
        // that string; a non-digit character makes parseInt throw.
        int mod1 = Integer.parseInt(timeStamp.substring(timeStamp.length() - 1, timeStamp.length()));
        int mod2 = Integer.parseInt(timeStamp.substring(timeStamp.length() - 2, timeStamp.length() - 1));
        int mod3 = Integer.parseInt(timeStamp.substring(timeStamp.length() - 3, timeStamp.length() - 2));
        int mod4 = Integer.parseInt(timeStamp.substring(timeStamp.length() - 4, timeStamp.length() - 3));

        // mod1 % 5 decides how many bytes the switch below overwrites. A last digit of 0 or 5
        // overwrites none, 1 or 6 overwrites one, and so on up to four bytes for 4 or 9. The row
        // mutationOrder[mod1] gives the target positions, which all lie within 0..7.
        int modula = mod1 % 5;
        int[] mod1Key = {7, 2, 4, 9, 0, 6, 5, 8, 1, 3};
        int[] mod2Key = {0, 4, 2, 3, 7, 8, 1, 9, 6, 5};
        int[] mod3Key = {3, 1, 8, 2, 5, 6, 9, 4, 7, 0};
        int[] mod4Key = {2, 0, 9, 5, 7, 1, 4, 3, 6, 8};

        int[][] mutationOrder = {
                {0, 2, 3, 6},
                {7, 1, 4, 2},
                {2, 0, 6, 3},
                {1, 3, 5, 0},
                {5, 4, 0, 7},
                {3, 6, 1, 4},
                {4, 7, 2, 5},
                {3, 5, 4, 1},
                {7, 2, 3, 4},
                {4, 6, 0, 3}
        };

        tempKey = new byte[timeStamp.length()];

        byte[] timeStampBytes = timeStamp.getBytes();
        //第一次换位处理
        byte[] tempTimeStampBytes = new byte[timeStampBytes.length];

        // Swaps bytes in pairs: 0 with 5, 1 with 4, 2 with 7 and 3 with 6. For example, "12345678"
        // becomes "65872143".
        tempTimeStampBytes[0] = timeStampBytes[5];
        tempTimeStampBytes[1] = timeStampBytes[4];
        tempTimeStampBytes[2] = timeStampBytes[7];
        tempTimeStampBytes[3] = timeStampBytes[6];
        tempTimeStampBytes[5] = timeStampBytes[0];
        tempTimeStampBytes[4] = timeStampBytes[1];
        tempTimeStampBytes[7] = timeStampBytes[2];
        tempTimeStampBytes[6] = timeStampBytes[3];

        //逐字节变换
        for (int i = 0; i < tempTimeStampBytes.length; i++) {
            // Even positions are doubled and incremented by one, and positions divisible by four
            // get one more. Odd positions become value*3/2 - 5 using integer division. For the
            // digit '5' (byte 53), position 0 gives 108 and position 1 gives 74.
            if (i % 2 == 0) {
                tempTimeStampBytes[i] = (byte) ((tempTimeStampBytes[i] << 1) + 1);
            }
            if (i % 4 == 0) {
                tempTimeStampBytes[i] = (byte) (tempTimeStampBytes[i] + 1);
            }
            if (i % 2 != 0) {
                tempTimeStampBytes[i] = (byte) ((tempTimeStampBytes[i] * 3 / 2) - 5);
            }
            tempTimeStampBytes[i] = (byte) (tempTimeStampBytes[i] & 0x7F);
        }


        switch (modula) {
            case 1:
                tempTimeStampBytes[mutationOrder[mod1][0]] = String.valueOf(mod1Key[mod1]).getBytes()[0];

                break;
            case 2:
                // Each substitute is the ASCII digit of a table entry. For example, a last digit
                // of 7 selects this case: position mutationOrder[7][0] = 3 gets the character of
                // mod1Key[7] = 8, and position mutationOrder[7][1] = 5 gets mod2Key[mod2].
                tempTimeStampBytes[mutationOrder[mod1][0]] = String.valueOf(mod1Key[mod1]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][1]] = String.valueOf(mod2Key[mod2]).getBytes()[0];

                break;
            case 3:
                tempTimeStampBytes[mutationOrder[mod1][0]] = String.valueOf(mod1Key[mod1]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][1]] = String.valueOf(mod2Key[mod2]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][2]] = String.valueOf(mod3Key[mod3]).getBytes()[0];

                break;
            case 4:
                tempTimeStampBytes[mutationOrder[mod1][0]] = String.valueOf(mod1Key[mod1]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][1]] = String.valueOf(mod2Key[mod2]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][2]] = String.valueOf(mod3Key[mod3]).getBytes()[0];
                tempTimeStampBytes[mutationOrder[mod1][3]] = String.valueOf(mod4Key[mod4]).getBytes()[0];

                break;
        }
        tempKey = tempTimeStampBytes;

        try {
            // The earlier 0x7F mask keeps every byte within 0..127, so UTF-8 decoding yields
            // exactly one character per byte and an eight-character result.
            tempKeyStr = new String(tempKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tempKeyStr;
    }
}
