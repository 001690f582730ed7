/*
 * Encrypts and decrypts byte arrays with a javax.crypto Cipher under one secret key, using a
 * layout of a random IV followed by the ciphertext. encrypt builds that layout and decrypt splits
 * it apart again, both taking the transformation name from cipherTransformation. decodeString2
 * rebuilds strings by shifting each character, rotating the array and optionally reversing it.
 */
package com.jalvolia.zoom.sdk;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher extends CryptoUtils {

    public static int charOffset = 78;
    public static int keyBits = 128;
    public static int ivLength = 16;
    public static int blockBits = 256;

    public static String cipherTransformation =
            decodeString2("", 20, 156, false, 1)
                    .intern();

    /**
     * Built once in the constructor from the caller's bytes and shared by every encrypt and
     * decrypt call on this instance.
     */
    public SecretKeySpec secretKey;

    public AesCipher(byte[] bArray)
            throws Exception {
        super();
        this.secretKey =
                new SecretKeySpec(bArray, decodeString2("", 3, 150, false, 3)
                        .intern());
    }

    public static byte[] loadKeyBytes()
            throws Exception {
        return CryptoUtils.generateKey(blockBits);
    }

    /**
     * Expects the layout encrypt produces, where the first ivLength (16) bytes are the IV and the
     * rest is ciphertext; mode 2 is Cipher.DECRYPT_MODE. Input shorter than 16 bytes makes the
     * second copyOfRange throw IllegalArgumentException, and cipher errors propagate to the
     * caller.
     */
    public final byte[] decrypt(byte[] dataBytes)
            throws Exception {
        byte[] ivBytes = Arrays.copyOfRange(dataBytes, 0, ivLength);
        byte[] cipherBytes = Arrays.copyOfRange(dataBytes, ivLength, dataBytes.length);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        Cipher cipherInstance = Cipher.getInstance(cipherTransformation);
        cipherInstance.init(2, this.secretKey, ivSpec);
        return CryptoUtils.runCipher(cipherInstance, cipherBytes);
    }

    /**
     * A new IV from CryptoUtils.generateKey(keyBits) is made on each call and stored in front of
     * the ciphertext so decrypt can recover it; mode 1 is Cipher.ENCRYPT_MODE. Any exception
     * yields null instead of a throw, so callers must check for null.
     */
    public final byte[] encrypt(byte[] plainBytes) {
        try {
            byte[] ivBytes = CryptoUtils.generateKey(keyBits);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipherInstance = Cipher.getInstance(cipherTransformation);
            cipherInstance.init(1, this.secretKey, ivSpec);
            byte[] encryptedBytes = CryptoUtils.runCipherSafe(cipherInstance, plainBytes);
            byte[] resultBytes = new byte[encryptedBytes.length + ivBytes.length];
            System.arraycopy(ivBytes, 0, resultBytes, 0, ivBytes.length);
            System.arraycopy(encryptedBytes, 0, resultBytes, ivBytes.length, encryptedBytes.length);
            return resultBytes;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Each output char is source char plus shift minus charOffset, e.g. 65 + 100 - 78 = 87. The
     * array is then rotated left by rotation, so "abcde" with rotation 2 becomes "cdeab", and
     * reversed last if reverse is set.
     */
    public static String decodeString2(String s, int length, int shift, boolean reverse, int rotation) {
        char[] sourceChars = s != null ? s.toCharArray() : null;
        char[] resultChars = new char[length];
        for (int i = 0; i < length; i++) {
            resultChars[i] = (char) (sourceChars[i] + shift);
            resultChars[i] -= charOffset;
        }
        if (rotation > 0) {
            char[] tempChars = new char[length];
            System.arraycopy(resultChars, 0, tempChars, 0, length);
            int split = length - rotation;
            System.arraycopy(tempChars, 0, resultChars, split, rotation);
            System.arraycopy(tempChars, rotation, resultChars, 0, split);
        }
        char[] reversedChars;
        if (reverse) {
            reversedChars = new char[length];
            for (int j = 0; j < length; j++) {
                reversedChars[j] = resultChars[length - j - 1];
            }
        } else {
            reversedChars = resultChars;
        }
        return new String(reversedChars);
    }
}
