package com.jalvolia.zoom.sdk;

import java.io.Serializable;

/**
 * The level of liveness detail, mapped to a {@link ZoomDevicePartialLivenessResult}.
 */
public enum ReportDetailFactory implements Serializable {
    /**
     * The liveness was not calculated.
     * {@link ZoomDevicePartialLivenessResult#LIVENESS_UNDETERMINED ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED} result code will be returned.
     */
    LIVENESS_NOT_CALCULATED(0),

    /**
     * The liveness result was undetermined.
     * {@link ZoomDevicePartialLivenessResult#LIVENESS_UNDETERMINED ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED} result code will be returned.
     */
    LIVENESS_UNDETERMINED(1),

    /**
     * The subject is alive.
     * {@link ZoomDevicePartialLivenessResult#PARTIAL_LIVENESS_SUCCESS ZoomDevicePartialLivenessResult.PARTIAL_LIVENESS_SUCCESS} result code will be returned.
     */
    ALIVE(2);

    public final int wireValue;

    ReportDetailFactory(int wireValue) {
        this.wireValue = wireValue;
    }
    
    public final ZoomDevicePartialLivenessResult toPartialResult() {
        switch (this) {
            case LIVENESS_NOT_CALCULATED:
                return ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED;
            case LIVENESS_UNDETERMINED:
                return ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED;
            case ALIVE:
                return ZoomDevicePartialLivenessResult.PARTIAL_LIVENESS_SUCCESS;
        }
        return ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED;
    }
    
}
