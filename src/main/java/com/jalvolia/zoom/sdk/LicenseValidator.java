/*
 * Parses the licence text once into a name-to-value map and a normalised copy of the signed lines,
 * then checks in turn the token, the package, the expiry date and last the signature, which is
 * verified with the key loadKey reads from the assets.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Offline licence check for ZoomInitializer.initializeWithLicense. The licence text holds
 * "name = value" lines (appToken, expiryDate as yyyy-MM-dd, applicationIdentifier and key, a
 * Base64 SHA256withRSA signature of the other lines). It is valid only for the given app token,
 * this app's package, before its expiry date and with a signature that verifies against the
 * vendor licence key shipped as an asset; without that key nothing validates.
 */
public final class LicenseValidator {

    /**
     * INVALID also covers null input, a missing key line, an unreadable key asset, a bad signature
     * and any error thrown during the checks.
     */
    public enum LicenseStatus {
        VALID,
        INVALID,
        EXPIRED,
        WRONG_APPLICATION
    }

    private static final String KEY_ASSET = "zoom-license.pub";

    public static LicenseStatus validate(Context context, String appToken, String licenseText) {
        if (appToken == null || licenseText == null) {
            return LicenseStatus.INVALID;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        StringBuilder signed = new StringBuilder();
        // Lines without '=' or starting with it are skipped; for a repeated name the map keeps the
        // last value, but every copy enters the signed text.
        for (String line : licenseText.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            fields.put(name, value);
            if (!name.equals("key")) {
                // Each line is signed as its trimmed form with a newline, so " appToken = abc " is
                // verified as "appToken=abc\n".
                signed.append(name).append('=').append(value).append('\n');
            }
        }
        // The token is checked before the package, so a licence for another app that also has
        // another token reports INVALID rather than WRONG_APPLICATION.
        if (!appToken.equals(fields.get("appToken")) || fields.get("key") == null) {
            return LicenseStatus.INVALID;
        }
        String identifier = fields.get("applicationIdentifier");
        if (identifier == null || !identifier.equals(context.getPackageName())) {
            return LicenseStatus.WRONG_APPLICATION;
        }
        try {
            // A missing expiryDate makes parse throw, giving INVALID. The date parses to the start
            // of that day in the device time zone, so the licence is already expired during its
            // expiry day.
            Date expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fields.get("expiryDate"));
            if (expiry == null || new Date().after(expiry)) {
                return LicenseStatus.EXPIRED;
            }
            PublicKey key = loadKey(context);
            if (key == null) {
                return LicenseStatus.INVALID;
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(signed.toString().getBytes(Charset.forName("UTF-8")));
            // A key value that is not valid Base64 throws here and ends as INVALID.
            return verifier.verify(Base64.decode(fields.get("key"), Base64.DEFAULT)) ? LicenseStatus.VALID : LicenseStatus.INVALID;
        } catch (Throwable t) {
            ErrorReporter.reportError(t);
            return LicenseStatus.INVALID;
        }
    }

    private static PublicKey loadKey(Context context) {
        try (InputStream in = context.getAssets().open(KEY_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The PEM header and footer lines and all whitespace are stripped, leaving the Base64
            // body of the X.509 key.
            String pem = new String(out.toByteArray(), Charset.forName("UTF-8"))
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        } catch (Throwable t) {
            // A missing asset or a key that does not parse gives null, which validate reports as
            // INVALID.
            return null;
        }
    }
}
