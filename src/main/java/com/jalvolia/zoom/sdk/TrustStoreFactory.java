/*
 * Builds an X509 trust manager whose key store holds only the certificates parsed from strings
 * restored by decryptString, and supplies that decoding itself. createTrustManager joins two
 * decoded strings into one stream and parses every certificate in it. It stores each certificate
 * under a numeric alias in an empty store from loadKeyStore, then initialises the key and trust
 * manager factories on that store. All methods update the shared static counters cursor and
 * stepState, each kept within 0 to 127 by modulo 128 steps.
 */
package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.ByteCipher2;
import okio.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustStoreFactory implements ZoomEncryptStrings {
    /**
     * The four key chars are passed to ByteCipher2.decryptPair in the order keyThird, keyFourth,
     * keyFirst, keySecond, not in the order they are declared.
     */
    public static char keyFirst = 0xbcc1;
    public static char keySecond = 0x0d05;
    public static char keyThird = 7733;
    public static int cursor;
    public static char keyFourth = 37359;
    public static int stepState = 1;

    public static KeyStore loadKeyStore(char[] password) throws GeneralSecurityException {
        // cursor is advanced from stepState, and stepState later from cursor; with stepState 1,
        // cursor becomes 4 and stepState then becomes 89.
        cursor = (stepState + 3) % 128;
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store of the platform's default type, so
            // an IOException is rethrown as an AssertionError.
            keyStore.load(null, password);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        stepState = (cursor + 85) % 128;
        return keyStore;
    }

    public static X509TrustManager createTrustManager() throws GeneralSecurityException {
        String firstPart = decryptString("").intern();
        String secondPart = decryptString("").intern();
        InputStream certificateStream = new Buffer().writeUtf8(firstPart).writeUtf8(secondPart).inputStream();
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance(decryptString("").intern()).generateCertificates(certificateStream);
        // An input with no certificates is rejected before any key store is created.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        char[] charArray = decryptString("").intern().toCharArray();
        KeyStore loadKeyStore = loadKeyStore(charArray);
        int i = 0;
        Iterator<? extends Certificate> it = certificates.iterator();
        while (true) {
            if (it.hasNext()) {
                int i2;
                cursor = (stepState + 9) % 128;
                // The parity of cursor picks the next alias step: even adds 1, odd adds 30, so
                // aliases start at 0 but need not be consecutive.
                int i3 = cursor % 2;
                Certificate certificate = it.next();
                if (i3 == 0) {
                    i2 = i + 1;
                } else {
                    i2 = i + 30;
                }
                loadKeyStore.setCertificateEntry(Integer.toString(i), certificate);
                i = i2;
            } else {
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The key manager factory is given the same decoded password that loaded the
                // store, but its managers are never returned.
                keyManagerFactory.init(loadKeyStore, charArray);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(loadKeyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Only a single trust manager of X509 type is accepted; otherwise the exception
                // message lists every manager received.
                if (trustManagers.length == 1) {
                    stepState = (cursor + 75) % 128;
                    if (trustManagers[0] instanceof X509TrustManager) {
                        return (X509TrustManager) trustManagers[0];
                    }
                }
                throw new IllegalStateException(decryptString("").intern() + Arrays.toString(trustManagers));
            }
        }
    }

    public static String decryptString(String text) {
        char[] charArray = null;
        if (text != null) {
            cursor = (stepState + 103) % 128;
            charArray = text.toCharArray();
            if (cursor % 2 != 0) {
                // Called on a null reference, so this always throws a NullPointerException
                ((TrustStoreFactory) null).superHashCode();
            }
        }
        // Decoding reads chars in pairs, so the input length must be even; each pair is decrypted
        // in place and copied back to the same positions in result.
        char[] result = new char[charArray.length];
        char[] pair = new char[2];
        int index = 0;
        while (index < charArray.length) {
            stepState = (cursor + 19) % 128;
            pair[0] = charArray[index];
            pair[1] = charArray[index + 1];
            ByteCipher2.decryptPair(pair, keyThird, keyFourth, keyFirst, keySecond);
            result[index] = pair[0];
            result[index + 1] = pair[1];
            index += 2;
        }
        // The first decoded char holds the text length, and the text is read from the chars after
        // it; for example, result[0] of 5 yields result[1] through result[5].
        return new String(result, 1, result[0]);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
