package com.jalvolia.zoom.sdk;

import android.os.Build;

/**
 * Client description sent with every server request (see ZoomStringDecoder.buildValidatedRequest),
 * together with a SHA-256 check value of it.
 */
public final class SdkSession {

    /** Package, capture API level, device hash, model, SDK version, locale and user id. */
    public static String clientInfo = DeviceInfoReporter.buildDeviceInfo(String.valueOf(Build.VERSION.SDK_INT));

    /** Lower-case hex SHA-256 of the text, sent beside it so the server can check it arrived whole. */
    public static String encodeHeader(String text) {
        try {
            // toLowerCase fixes the case of the check value, whatever case sha256Hex returns.
            return CryptoUtils2.sha256Hex(text).toLowerCase();
        } catch (Exception e) {
            // Any failure is reported and gives an empty string instead of an exception.
            ErrorReporter.reportError(e);
            return "";
        }
    }
}
