/*
 * Style settings for the frame around the camera view, with defaults such as a 0.88 size ratio and
 * a 50 top margin.
 */
package com.jalvolia.zoom.sdk;

public final class ZoomFrameCustomization {
    public float sizeRatio;
    public int borderWidth;
    public int borderColor;
    public int topMargin;
    public int backgroundColor;
    public int borderCornerRadius;

    public ZoomFrameCustomization() {
        this.sizeRatio = 0.88f;
        this.borderWidth = 5;
        this.borderColor = 0;
        this.topMargin = 50;
        this.backgroundColor = 0;
        this.borderCornerRadius = 5;
    }

}
