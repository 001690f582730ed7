package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stable identifier of this installation: the platform ANDROID_ID, or a random id kept in the SDK
 * settings when the platform gives none.
 */
public final class DeviceIdHelper {

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        String androidId = null;
        try {
            // Errors are reported and treated as no platform id.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        // An empty ANDROID_ID counts as none.
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        SharedPreferences settings = context.getSharedPreferences("zoom.sdk.settings", Context.MODE_PRIVATE);
        String stored = settings.getString("installId", null);
        // Synchronized so two first calls cannot store different ids; clearing app data makes a
        // new one, and with it new device keys.
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            settings.edit().putString("installId", stored).apply();
        }
        return stored;
    }
}
