/*
 * Encrypts byte arrays with an RSA public key supplied as Base64-encoded X.509 data. The
 * constructor decodes the key and builds it with a KeyFactory whose algorithm name comes from
 * decodeString. encrypt builds a Cipher the same way, initializes it for encryption and runs it
 * through CryptoUtils.runCipherSafe. The static fields are shared by every instance; decodeString
 * and encrypt read them and update flowCounter and flowIndex on each call.
 */
package com.jalvolia.zoom.sdk;

import android.util.Base64;

import com.jalvolia.zoom.sdk.libs.KeyScheduler;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaEncryptor extends CryptoUtils {

    public static int flowCounter = 1;
    public static int flowIndex;
    public static int keyMask;
    public static long stringKey = -4579254675994200186L;
    public static char keyChar;

    public RSAPublicKey publicKey;

    public RsaEncryptor(String publicKeyBase64) throws Exception {
        super();
        // Flag 0 is Base64.DEFAULT. The decoded bytes must be an X.509 SubjectPublicKeyInfo, or
        // generatePublic throws and construction fails.
        byte[] keyBytes = Base64.decode(publicKeyBase64, 0);
        KeyFactory keyFactory = KeyFactory.getInstance(decodeString("\ub786\u5551\u3822\uc073", "\u6e2f\u360c\u2067",
                "\ud970\u251d\u0181\u5e1d", -2128273959, '\u1d01').intern());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        publicKey = ((RSAPublicKey) keyFactory.generatePublic(keySpec));
    }

    // Decodes an obfuscated string with a four-char rolling key.
    public static String decodeString(String seedText, String encoded, String keyText, int offset, char keyXor) {
        // Both keyText and seedText must be non-null; clone below dereferences them. key needs
        // four chars, since result chars pick keyState[(index + 3) % 4]. seed needs at least three
        // chars, since seedState[2] is adjusted.
        char[] key = keyText != null ? keyText.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] seed = null;
        if (seedText != null) {
            int next = flowCounter + 15;
            flowIndex = next % 128;
            seed = seedText.toCharArray();
        }
        char[] keyState = key.clone();
        char[] seedState = seed.clone();
        // keyXor is mixed into the first key char and offset into the third seed char before any
        // output. A call with 0 and '\0' therefore starts from the unchanged key and seed.
        keyState[0] = (char) (keyXor ^ keyState[0]);
        seedState[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            // KeyScheduler.step advances both state arrays for each position before that
            // position's char is produced, so output depends on every earlier step.
            KeyScheduler.step(keyState, seedState, index);
            // The XOR mixes in the long stringKey, so it is computed in long. The cast keeps only
            // the low 16 bits as the output char.
            result[index] = (char) (data[index] ^ keyState[(index + 3) % 4] ^ stringKey ^ keyMask ^ keyChar);
            index++;
            int step = flowCounter + 83;
            flowIndex = step % 128;
        }
        return new String(result);
    }

    public final byte[] encrypt(byte[] data) {
        int i = flowIndex + 19;
        flowCounter = i % 128;
        byte[] result;
        try {
            Cipher cipher = Cipher.getInstance(decodeString("\ub786\u5551\u3822\uc073",
                    "\u4af2\ub62b\u5c49\uc54f\u4f16\u45fa\u7eab\u6f90\u5629\ubed0\u9e07\u8642\u9f61\uea1f\u5a37\u988d\uc1b3\uaf92\u353a\ua21b",
                    "\uae71\ucc30\ub72e\ufb3b", 0, '\0').intern(),
                    decodeString("\ub786\u5551\u3822\uc073", "\uaf08\u7d99", "\u2cdb\uefa8\u15aa\u4329", 0, '\u2915').intern());
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            result = CryptoUtils.runCipherSafe(cipher, data);
        } catch (Throwable error) {
            error.printStackTrace();
            return null;
        }
        int j = flowIndex + 41;
        flowCounter = j % 128;
        if (j % 2 != 0) {
            return result;
        }
        Object[] emptyArray = null;
        int length = emptyArray.length;
        return result;
    }
}
