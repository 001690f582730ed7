/*
 * Three graded outcomes of matching an external image set, from an undetermined result to a full
 * match. toString returns the readable label instead of the constant name.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomExternalImageSetVerificationResult {

    COULD_NOT_DETERMINE_MATCH("Could not determine match"),

    LOW_CONFIDENCE_MATCH("Low confidence match"),

    MATCH("Match");

    ZoomExternalImageSetVerificationResult(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    public final String label;
}
