/*
 * Style settings for the feedback banner, created with defaults that callers then override field
 * by field.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Typeface;
import android.os.Build;

public final class ZoomFeedbackCustomization {

    public ZoomSize size;
    public int topMargin;
    public int cornerRadius;
    public int backgroundColor;
    public int textColor;
    public float textSpacing;
    public Typeface textFont;
    public boolean enablePulsatingText;

    public ZoomFeedbackCustomization() {
        // Null until set through setSize.
        this.size = null;
        this.topMargin = 0;
        this.cornerRadius = 3;
        this.backgroundColor = 0;
        this.textColor = 0;
        this.textSpacing = 0.05f;
        // From Lollipop on, the medium-weight sans-serif family is used; older versions fall back
        // to bold sans-serif.
        this.textFont = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                Typeface.create("sans-serif-medium", Typeface.NORMAL) :
                Typeface.create("sans-serif", Typeface.BOLD);
        this.enablePulsatingText = true;
    }

    public final ZoomSize getSize() {
        return size;
    }

    public final void setSize(ZoomSize size) {
        this.size = size;
    }
}
