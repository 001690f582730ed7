/*
 * Reasons a scan may need retrying, each with a fixed integer code from 0 to 4;
 * ZoomFaceBiometricMetrics starts with NOT_AVAILABLE.
 */
package com.jalvolia.zoom.sdk;

import java.io.Serializable;

public enum ZoomRetryReason implements Serializable {
    GENERIC(0), BAD_LIGHTING(1), FACE_ANGLE(2), BAD_LIGHTING_FAILURE_TO_ACQUIRE(3), NOT_AVAILABLE(4);

    public final int value;

    ZoomRetryReason(int type) {
        this.value = type;
    }

    public final int getValue() {
        return value;
    }
}
