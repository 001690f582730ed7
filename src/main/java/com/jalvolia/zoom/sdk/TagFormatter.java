package com.jalvolia.zoom.sdk;

import java.util.Locale;

/**
 * Turns a ReportTag into the text stored in a report, for example FIRST_ATTEMPT gives
 * "first-attempt".
 */
public final class TagFormatter {

    public static String format(ReportTag tag) {
        // Locale.US avoids locale-specific lower-casing, such as the dotless i in Turkish.
        return tag.name().toLowerCase(Locale.US).replace('_', '-');
    }
}
