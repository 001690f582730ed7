/*
 * Moves the init state to SUCCESS when a background session request succeeds; any other result
 * leaves the state unchanged.
 */
package com.jalvolia.zoom.sdk;

public final class OfflineStateCallback extends DeviceInfoReporter.Callback {

    @Override
    public final void onResult(DeviceInfoReporter.Result2 result) {
        if (result != null && result.wasSuccessful) {
            ZoomInitializer.setState(ZoomInitializer.InitState.SUCCESS);
        }
    }
}
