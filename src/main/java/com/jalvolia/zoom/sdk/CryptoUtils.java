package com.jalvolia.zoom.sdk;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * General utility functions/wrappers for javax.crypto library
 */

public abstract class CryptoUtils implements ZoomEncryptStrings {
    // Offset subtracted from every character by decodeString
    public static int charOffset = 182;

    /**
     * Run a `Cipher` operation on input `bytes`.
     *
     * @param cipher - The `Cipher` instance to use
     * @param bytes - The bytes to run operation on
     * @return Processed `byte[]` result or `null` if an exception was
     *               caught
     */
    public static byte[] runCipher(Cipher cipher, byte[] bytes)
            throws Exception {
        byte[] outBytes;
        try {
            outBytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            return null;
        }

        return outBytes;
    }

    public static byte[] runCipherSafe(Cipher cipher, byte[] bytes)
            throws Exception {
        byte[] outBytes;
        try {
            outBytes = cipher.doFinal(bytes);
            return outBytes;
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Get a random key
     *
     * @param size - Size in bits of key
     * @return `byte[]` of key data
     * @throws Exception if the algorithm is not supported
     */
    public static byte[] generateKey(int size) throws Exception {
        SecureRandom rng = new SecureRandom();
        KeyGenerator key_generator;

        try {
            key_generator = KeyGenerator.getInstance(
                    decodeString("\ufffd\u000b\ufff9", 3, 254, false, 2).intern());
            key_generator.init(size, rng);
            SecretKey key = key_generator.generateKey();
            return key.getEncoded();
        } catch (NoSuchAlgorithmException nsae) {
            String errorMsg = nsae.getMessage();
            if (errorMsg == null) {
                errorMsg = "Unknown Error";
            }
            throw new Exception(errorMsg);
        }
    }

    /**
     * Decode an encoded string: shift every character, rotate left by
     * `rotation` places and optionally reverse the result.
     */
    public static String decodeString(String input, int length, int offset,
                                      boolean reverse, int rotation) {
        char[] source = input != null ? input.toCharArray() : null;
        char[] shifted = new char[length];
        for (int i = 0; i < length; i++) {
            shifted[i] = (char) (source[i] + offset);
            shifted[i] -= charOffset;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, shifted, split, rotation);
            System.arraycopy(copy, rotation, shifted, 0, split);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = shifted[length - i - 1];
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }
}
