/*
 * Turns the session request result from ZoomInitializer.initializeOffline into an init state and a
 * success flag. It then reports the flag to the caller's listener through
 * ZoomInitializer.notifyCallback.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

public final class InitResultCallback extends DeviceInfoReporter.Callback {
    public ZoomSDK.InitializeCallback callback;  public Context context;

    public InitResultCallback(Context appContext, ZoomSDK.InitializeCallback listener) {
        context = appContext;
        callback = listener;
    }

    @Override
    public final void onResult(DeviceInfoReporter.Result2 result) {
        boolean success;
        // A null result sets state 5, which getStatus reports as NETWORK_ISSUES. If offline
        // sessions remain, the state becomes OFFLINE and the call still counts as success.
        if (result == null) {
            ZoomInitializer.setState(5);
            success = false;
            if (ActivityHelper.hasOfflineSessionsLeft(context)) {
                ZoomInitializer.setState(ZoomInitializer.InitState.OFFLINE);
                success = true;
            }
        } else if (result.wasSuccessful) {
            success = true;
            // An unverified success gives state 2, the same value as InitState.SUCCESS. A verified
            // one means UPGRADE_NEEDED and is reported to the listener as failure.
            if (!result.verified) {
                ZoomInitializer.setState(2);
            } else {
                ZoomInitializer.setState(ZoomInitializer.InitState.UPGRADE_NEEDED);
                success = false;
            }
        } else {
            ZoomInitializer.setState(3);
            success = false;
        }
        ZoomInitializer.notifyCallback(callback, success);
    }
}
