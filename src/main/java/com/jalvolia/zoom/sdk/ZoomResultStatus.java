package com.jalvolia.zoom.sdk;

public enum ZoomResultStatus {

    ZOOM_CLOSE,

    /**
     * The ordinal order matters if any code stores or indexes these values by position.
     */
    ZOOM_FAR,

    /**
     * Mid enrollment glasses
     */
    MID_ENROLLMENT_GLASSES,

    /**
     * Processing timed out
     */
    PROCESSING_COMPLETE_TIMED_OUT,

    /**
     * Processing complete success
     */
    PROCESSING_COMPLETE_SUCCESS,

    /**
     * Processing complete failure
     */
    PROCESSING_COMPLETE_FAILURE,

    /**
     * Processing complete still computing
     */
    PROCESSING_COMPLETE_STILL_COMPUTING,
}
