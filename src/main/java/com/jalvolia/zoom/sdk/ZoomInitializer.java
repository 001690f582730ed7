/*
 * Holds the SDK's initialization state in static fields and drives it. initialize returns at once
 * when the state is already 2 (SUCCESS) or OFFLINE. Otherwise, on a supported device, it loads
 * dependencies and requests a session on the AsyncTask thread pool, and InitResultCallback later
 * sets the state. initializeWithLicense validates tokens through LicenseValidator instead.
 * getStatus maps camera support, screen orientation and the state to a ZoomSDKStatus. Results
 * reach a non-null listener through notifyCallback on an AsyncTask thread.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class ZoomInitializer {

    public static int counter;
    public static String licenseKey;
    public static boolean cameraSupported; public static int sessionTimeout;
    public static ZoomAuditTrailType auditTrailType;
    public static boolean timeBasedImages;
    public static String offlineKey;
    public static int initState;
    /**
     * False after initialize, true after initializeWithLicense. In state 3, getStatus uses it to
     * choose LICENSE_EXPIRED_OR_INVALID over INVALID_TOKEN.
     */
    public static boolean licenseExpired;

    static {
        // Only ARM ABIs count as supported. Both initialize methods AND this flag with a
        // front-camera check, so once it is false it stays false.
        cameraSupported = Build.CPU_ABI.toLowerCase().startsWith("arm") || Build.CPU_ABI2.toLowerCase().startsWith("arm");
        sessionTimeout = 60;
        auditTrailType = ZoomAuditTrailType.DISABLED;
        timeBasedImages = false;
        initState = InitState.IDLE;
        licenseExpired = false;
    }

    public static void reset() {
        // This sets OFFLINE, not IDLE, so the next initialize takes the offline branch.
        setState(InitState.OFFLINE);
    }

    public static void initialize(final Context context, final String license, @Nullable final ZoomSDK.InitializeCallback listener) {
        // A front camera is required, except on this tablet model
        cameraSupported = cameraSupported && (context.getPackageManager().hasSystemFeature("android.hardware.camera.front")
                || Build.MODEL.equals("Lenovo YT3-850F"));
        // State 2 is InitState.SUCCESS.
        if (initState == 2) {
            notifyCallback(listener, true);
        } else if (initState == InitState.OFFLINE) {
            // With offline sessions left the listener gets success at once. ensureOfflineSetup
            // also starts a request that can raise the state to SUCCESS.
            if (ActivityHelper.hasOfflineSessionsLeft(context)) {
                ensureOfflineSetup(context);
                notifyCallback(listener, true);
            } else {
                DeviceInfoReporter.requestSession(context, new DeviceInfoReporter.Callback() {
                    @Override
                    public final void onResult(DeviceInfoReporter.Result2 result) {
                        if (result != null && result.wasSuccessful) {
                            notifyCallback(listener, true);
                            return;
                        }
                        // An unsuccessful or null result falls back to whether offline sessions
                        // remain, checked again after the request.
                        notifyCallback(listener, hasOfflineSessions(context));
                    }
                });
            }
        } else {
            licenseKey = license;
            licenseExpired = false;
            DeviceInfoReporter.initialize(context, license);
            AnalyticsLogger.sendEventSafe("Initialize Started");
            if (cameraSupported) {
                // Dependencies load before the session request on the same background thread, so
                // the request runs after LockoutManager and the config are set up.
                new RunnableTask(new Runnable() {
                    @Override
                    public final void run() {
                        initDependencies(context);
                        initializeOffline(context, listener);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                // Unsupported devices get failure without any change to initState.
                notifyCallback(listener, false);
            }
            // This event is posted before the background work finishes.
            AnalyticsLogger.postEvent("Initialize Ended", null);
        }
    }

    public static void initializeOffline(Context context, ZoomSDK.InitializeCallback listener) {
        DeviceInfoReporter.requestSession(context, new InitResultCallback(context, listener));
    }

    public static void initializeWithLicense(final Context context, final String token, final String license, @Nullable final ZoomSDK.InitializeCallback listener) {
        cameraSupported = cameraSupported && (context.getPackageManager().hasSystemFeature("android.hardware.camera.front")
                || Build.MODEL.equals("Lenovo YT3-850F"));
        // Only SUCCESS returns early here; an OFFLINE state goes on to validate again.
        if (initState == InitState.SUCCESS) {
            notifyCallback(listener, true);
        } else {
            licenseKey = license;
            licenseExpired = true;
            if (cameraSupported) {
                new RunnableTask(new Runnable() {
                    @Override
                    public final void run() {
                        initDependencies(context);
                        // token is passed as appToken and license as sessionToken.
                        initializeOnline(context, token, license, listener);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                notifyCallback(listener, false);
            }
        }
    }

    public static void initializeOnline(Context context, String appToken, String sessionToken, ZoomSDK.InitializeCallback listener) {
        if (LicenseValidator.validate(context, appToken, sessionToken) == LicenseValidator.LicenseStatus.VALID) {
            initState = InitState.SUCCESS;
            // A valid license stores session data that is licensed, not expired and not locked
            // out, with group 100.
            DeviceInfoReporter.SessionData sessionData = new DeviceInfoReporter.SessionData();
            sessionData.expired = sessionData.lockedOut = Boolean.FALSE;
            sessionData.licensed = Boolean.TRUE;
            sessionData.groupId = 100;
            ActivityHelper.saveSessionData(context, false, sessionData);
            notifyCallback(listener, true);
        } else {
            initState = InitState.FAILED;
            notifyCallback(listener, false);
        }
    }

    public static void initDependencies(Context context) {
        LockoutManager.init(context);
        RegistrationStep.loadConfig(context);
    }

    public static float getProgress() {
        SecretCache cache = CameraPreview.getCache();
        if (cache == null) {
            return 0.0f;
        }
        // Example: 3 of 12 cached gives 0.25. A zero cacheLimit gives a float Infinity, or NaN
        // when the count is also 0.
        return ((float) cache.cacheCount) / ((float) cache.cacheLimit);
    }

    public static void preload(Context context) {
        AnalyticsLogger.postEvent("Preload Started", null);
        // context must be an Activity, or the cast throws ClassCastException.
        final Activity activity = (Activity) context;
        // SERIAL_EXECUTOR runs cache setups one at a time in submission order.
        new RunnableTask2(new Runnable() {
            @Override
            public final void run() {
                CameraPreview.initCache(activity);
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        if (cameraSupported) {
            NativeCore.startCodeTask(context);
        }
        AnalyticsLogger.postEvent("Preload Ended", null);
    }

    public static boolean isLicenseValid() {
        return !licenseExpired;
    }

    public static ZoomSDKStatus getStatus(Context context) {

        // Checks run in order: device support, landscape, reverse portrait, then initState. A
        // device problem therefore hides every state result.
        if (!cameraSupported) {
            return ZoomSDKStatus.DEVICE_NOT_SUPPORTED;
        }
        int i = 0;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (context.getResources().getConfiguration().orientation == 2) {
            i = 1;
        }
        if (i != 0) {
            return ZoomSDKStatus.DEVICE_IN_LANDSCAPE_MODE;
        }
        // Rotation values 0 to 3 are ROTATION_0 to ROTATION_270. Only ROTATION_180 sets i to 9 and
        // returns reverse portrait; the other values fall through. context must be an Activity.
        switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                i = 1;
                break;
            case 1:
                break;
            case 2:
                i = 9;
                break;
            case 3:
                i = 8;
                break;
            default:
                i = 1;
                break;
        }
        if (i == 9) {
            return ZoomSDKStatus.DEVICE_IN_REVERSE_PORTRAIT_MODE;
        }
        if (initState == 2) {
            if (LockoutManager.isLockedOut(context)) {
                return ZoomSDKStatus.DEVICE_LOCKED_OUT;
            }
            return ZoomSDKStatus.INITIALIZED;
        } else if (initState == InitState.OFFLINE) {
            // Exhausted offline sessions are reported before a lockout.
            if (!ActivityHelper.hasOfflineSessionsLeft(context)) {
                return ZoomSDKStatus.OFFLINE_SESSIONS_EXCEEDED;
            }
            if (LockoutManager.isLockedOut(context)) {
                return ZoomSDKStatus.DEVICE_LOCKED_OUT;
            }
            return ZoomSDKStatus.INITIALIZED;
        } else if (initState == 3) {
            if (licenseExpired) {
                return ZoomSDKStatus.LICENSE_EXPIRED_OR_INVALID;
            }
            return ZoomSDKStatus.INVALID_TOKEN;
        } else if (initState == 5) {
            return ZoomSDKStatus.NETWORK_ISSUES;
        } else {
            if (initState == InitState.UPGRADE_NEEDED) {
                return ZoomSDKStatus.VERSION_DEPRECATED;
            }
            // Reached for IDLE and for any value not handled above.
            return ZoomSDKStatus.NEVER_INITIALIZED;
        }
    }

    public static ZoomSDK.CameraPermissionStatus checkCameraPermission(Context context) {
        AnalyticsLogger.postEvent("getCameraPermissionStatus", null);
        // Below API 23 the camera permission is granted at install, so GRANTED is returned. From
        // API 23, any result other than PERMISSION_GRANTED (0), including a denial, maps to
        // NOT_YET_REQUESTED.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                return ZoomSDK.CameraPermissionStatus.GRANTED;
            }
            return ZoomSDK.CameraPermissionStatus.NOT_YET_REQUESTED;
        }
        return ZoomSDK.CameraPermissionStatus.GRANTED;
    }

    public static int setState(int newState) {
        initState = newState;
        return newState;
    }

    public static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == 2;
    }

    public static void ensureOfflineSetup(Context context) {
        if (initState == InitState.OFFLINE) {
            DeviceInfoReporter.requestSession(context, new OfflineStateCallback());
        }
    }

    public static void setAuditTrailType(ZoomAuditTrailType type) {
        AnalyticsLogger.postEvent("setAuditTrailType", null);
        auditTrailType = type;
    }

    @Nullable
    public static Long getLastSessionTime(Context context) {
        // A lockout end time of 0 means there is none, so it is returned as null.
        long min = LockoutManager.getLockoutEndTime(context);
        if (min != 0) {
            return (min);
        }
        return null;
    }

    public static void setSessionTimeout(int timeout) {
        sessionTimeout = timeout;
    }

    public static void setTimeBasedSessionImagesEnabled(boolean enabled) {
        AnalyticsLogger.postEvent("setTimeBasedSessionImagesEnabled", null);
        timeBasedImages = enabled;
    }

    public static boolean isAuditTrailEnabled() {
        boolean available = ActivityHelper.isAuditTrailAvailable();
        boolean enabled;
        // The audit trail needs both a non-DISABLED type and ActivityHelper reporting it as
        // available.
        if (auditTrailType != ZoomAuditTrailType.DISABLED && available) {
            enabled = true;
        } else {
            enabled = false;
        }
        return enabled;
    }

    public static boolean isOfflineMode() {
        return initState == InitState.OFFLINE;
    }

    public static boolean hasOfflineSessions(Context context) {
        return ActivityHelper.hasOfflineSessionsLeft(context);
    }

    public static boolean isLockedOut(Context context) {
        return LockoutManager.isLockedOut(context);
    }

    public static void notifyCallback(ZoomSDK.InitializeCallback listener, boolean success) {
        if (listener != null) {
            // AsyncTask.execute uses the serial executor, so callbacks run one at a time on a
            // background thread, never on the caller's thread. A null listener is skipped.
            AsyncTask.execute(new CallbackRunnable(listener, success));
        }
    }

    // Initialization states, kept as int constants.
    public static final class InitState {
        public static final int OFFLINE;
        public static final int FAILED;
        public static final int IDLE;
        public static final int UPGRADE_NEEDED;
        public static final int CHECKING;
        public static final int[] ALL;

        static {
            OFFLINE = 6;
            FAILED = 3;
            IDLE = 1;
            UPGRADE_NEEDED = 4;
            CHECKING = 5;
            SUCCESS = 2;
            // ALL lists the six values in numeric order, and values() returns a copy so callers
            // cannot change it.
            ALL = new int[]{1, 2, 3, 4, 5, 6};
        }

        /**
         * Assigned 2 in the static block above. This is the same value that initialize and
         * getStatus test as the literal 2.
         */
        public static final int SUCCESS;

        public static int[] values() {
            return ALL.clone();
        }
    }
}
