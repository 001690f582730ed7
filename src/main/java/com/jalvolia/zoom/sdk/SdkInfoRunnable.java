/*
 * Sends four named values to the native side through NativeCore.r when run.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Build;

// Passes SDK, app and device details to the native library
public final class SdkInfoRunnable implements Runnable {
    public Context context;

    public SdkInfoRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Every NativeCore caller creates this only after checking that licenseKey is non-null, so
        // the app token passed here is set.
        NativeCore.r("fnkey_ZOOMSDK_VERSION", ZoomSDK.version());
        NativeCore.r("fnkey_ZOOMSDK_CLIENT_PACKAGE", context.getPackageName());
        NativeCore.r("fnkey_ZOOMSDK_CLIENT_APPTOKEN", ZoomInitializer.licenseKey);
        NativeCore.r("fnkey_ZOOMSDK_DEVICEMODEL", Build.MODEL);
    }
}
