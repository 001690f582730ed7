/*
 * Pushes capture settings to NativeCore when run: the audit-trail flag, values chosen by
 * auditTrailType, then flags, thresholds and the session timeout from ActivityHelper and
 * ZoomInitializer.
 */
package com.jalvolia.zoom.sdk;

public final class ZoomActivityConfigurator implements Runnable {

    public ZoomActivityBase activity;

    public ZoomActivityConfigurator(final ZoomActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NativeCore.m(ZoomInitializer.isAuditTrailEnabled());
        // FULL_RESOLUTION passes -1 to o and HEIGHT_640 passes 640, and both then pass true to m.
        // DISABLED passes 640 and leaves the earlier m call standing.
        switch (ZoomInitializer.auditTrailType) {
            case FULL_RESOLUTION: {
                NativeCore.o(-1);
                NativeCore.m(true);
                break;
            }
            case HEIGHT_640: {
                NativeCore.o(640);
                NativeCore.m(true);
                break;
            }
            case DISABLED: {
                NativeCore.o(640);
                break;
            }
            default:
                break;
        }
        NativeCore.s(ActivityHelper.getCaptureFlag());
        NativeCore.q(ZoomInitializer.timeBasedImages);
        NativeCore.C(ActivityHelper.getCaptureOption());
        NativeCore.z(ActivityHelper.getCaptureThreshold().doubleValue());
        NativeCore.y("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
        NativeCore.A(ZoomInitializer.sessionTimeout);
    }
}
