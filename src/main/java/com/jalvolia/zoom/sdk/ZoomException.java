package com.jalvolia.zoom.sdk;

/**
 * An error has occurred in ZoOm.
 */
public final class ZoomException extends Exception {
    /**
     * Thrown for errors raised inside the SDK; the second form keeps the underlying cause.
     */
    public ZoomException(String message) {
        super(message);
    }
    public ZoomException(String message, Exception cause) {
        super(message, cause);
    }
}
