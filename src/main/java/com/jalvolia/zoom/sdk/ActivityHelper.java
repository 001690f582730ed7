package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Session settings sent by the server (kept in SharedPreferences so offline sessions can use
 * them), device keys for the local caches, and small device and activity checks.
 */
public final class ActivityHelper {

    private static final String PREFS = "zoom.sdk.session";
    private static final String KEY_DATA = "sessionData";
    private static final String KEY_OFFLINE = "offlineAllowed";
    private static final String KEY_SAVED_AT = "savedAt";

    /** Settings of the current session; defaults until the server answered. */
    private static DeviceInfoReporter.SessionData current = new DeviceInfoReporter.SessionData();

    /**
     * Locked on the class, like loadSessionData, so current and the stored copy are written
     * together. A null answer changes nothing.
     */
    public static synchronized void saveSessionData(Context context, boolean offlineAllowed, DeviceInfoReporter.SessionData data) {
        if (data == null) {
            return;
        }
        // Set before storing so this process uses it at once; apply writes to disk later.
        current = data;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_DATA, new com.google.gson.Gson().toJson(data))
                .putBoolean(KEY_OFFLINE, offlineAllowed)
                .putLong(KEY_SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    /** Applies the settings of a server answer to this process and keeps them for offline use. */
    public static void applySession(Context context, boolean offlineAllowed, DeviceInfoReporter.SessionData data) {
        saveSessionData(context, offlineAllowed, data);
    }

    private static synchronized DeviceInfoReporter.SessionData loadSessionData(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DATA, null);
        // Nothing stored yet means no offline sessions.
        if (json == null) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(json, DeviceInfoReporter.SessionData.class);
        } catch (Throwable t) {
            ErrorReporter.reportError(t);
            return null;
        }
    }

    /**
     * Offline sessions are left only when the last stored server answer allowed offline use, is
     * not expired nor locked out, and still grants attempts.
     */
    public static boolean hasOfflineSessionsLeft(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!settings.getBoolean(KEY_OFFLINE, false)) {
            return false;
        }
        DeviceInfoReporter.SessionData data = loadSessionData(context);
        // Boolean.TRUE.equals counts a missing flag as false.
        if (data == null || Boolean.TRUE.equals(data.expired) || Boolean.TRUE.equals(data.lockedOut)) {
            return false;
        }
        // Licensed answers always leave sessions; otherwise attemptCount null or 2 leaves some, 0
        // leaves none.
        boolean left = Boolean.TRUE.equals(data.licensed) || data.attemptCount == null || data.attemptCount > 0;
        if (left) {
            // An offline session runs with the settings of the last server answer.
            synchronized (ActivityHelper.class) {
                // Same lock as saveSessionData, which also replaces current.
                current = data;
            }
        }
        return left;
    }

    public static boolean isAuditTrailAvailable() {
        return Boolean.TRUE.equals(current.allowTracking);
    }

    public static boolean isAnalyticsEnabled() {
        return Boolean.TRUE.equals(current.sendEvents);
    }

    public static boolean getCaptureFlag() {
        return Boolean.TRUE.equals(current.sendDiagnostics);
    }

    public static boolean getCaptureOption() {
        return Boolean.TRUE.equals(current.allowMonitoring);
    }

    public static Double getCaptureThreshold() {
        return current.startTime != null ? current.startTime : Double.valueOf(0.0);
    }

    /** Asks for the camera permission when it has not been granted yet. */
    public static void requestCameraPermission(ZoomActivityBase activity) {
        // The second check keeps a pending request from opening another dialog.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                && !activity.isPermissionRequesting()) {
            activity.requestCameraPermission();
        }
    }

    /** True for debuggable builds of the host app. */
    public static boolean isDevMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** An ARM ABI and a front camera are needed (some devices lack the feature flag, so the cameras are asked too). */
    public static boolean isSupported(Activity activity) {
        // Lower-cased so ABIs such as armeabi-v7a and arm64-v8a both match.
        boolean arm = Build.CPU_ABI.toLowerCase().startsWith("arm") || Build.CPU_ABI2.toLowerCase().startsWith("arm");
        if (!arm) {
            return false;
        }
        if (activity.getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
            return true;
        }
        // Errors from the camera query are reported and count as no front camera.
        try {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
                android.hardware.Camera.getCameraInfo(i, info);
                if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return false;
    }

    /** True while this process has a visible foreground activity. */
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills info for this process only.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /** Group the server put this device in (100 for offline licences); keys the native report token. */
    public static int getIdentifier() {
        // 0 when the server gave no group.
        return current.groupId != null ? current.groupId : 0;
    }

    /** Key tied to this install and host app, used to sign the local event files. */
    public static byte[] getSigningKey(Context context) {
        // The "|" separator keeps different id and name pairs from joining into the same text. A
        // new install id gives a new key.
        return sha256(DeviceIdHelper.getDeviceId(context) + "|" + context.getPackageName());
    }

    /** Key tied to this device, used to encrypt the cached reports. */
    public static byte[] getDeviceKey(Context context) {
        // Unlike the signing key, this one ignores the package, so it is shared by apps on the
        // device with the same id.
        return sha256(DeviceIdHelper.getDeviceId(context) + "|" + Build.MANUFACTURER + "|" + Build.MODEL);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            // SHA-256 and UTF-8 are present on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
