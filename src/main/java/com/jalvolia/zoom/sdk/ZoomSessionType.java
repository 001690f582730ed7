/*
 * The three session kinds: enroll, authenticate and verify.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomSessionType {
    ENROLL, AUTHENTICATE, VERIFY
}
