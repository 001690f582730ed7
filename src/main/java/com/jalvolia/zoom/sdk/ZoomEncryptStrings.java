package com.jalvolia.zoom.sdk;

/**
 * Marker for SDK classes that keep their strings in encoded form.
 */
public interface ZoomEncryptStrings {
}
