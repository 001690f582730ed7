package com.jalvolia.zoom.sdk;

/**
 * Tags attached to a session report (see ZoomFragment.MessageTask), one per group: session type,
 * outcome, feature, mode and liveness.
 */
public enum ReportTag {
    /**
     * TagFormatter turns each name into the text a report stores, so renaming a constant changes
     * stored report text.
     */
    SESSION_ENROLL,
    SESSION_AUTHENTICATE,
    SESSION_OTHER,
    COMMON,
    ENROLL_TIMED_OUT,
    FIRST_ATTEMPT,
    REPEAT_ATTEMPT,
    ENROLL_INCOMPLETE,
    ENROLL_COMPLETED,
    RESULT_PRIMARY,
    RESULT_SECONDARY,
    RESULT_OTHER,
    FEATURE_ENABLED,
    FEATURE_DISABLED,
    COMMON_SECOND,
    COMMON_THIRD,
    MODE_ACTIVE,
    MODE_INACTIVE,
    LIVENESS_UNDETERMINED,
    LIVENESS_NOT_CALCULATED,
    LIVENESS_CALCULATED
}
