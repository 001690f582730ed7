/*
 * Stroke widths, colors and radial offset for the oval outline and its progress ring, created with
 * defaults.
 */
package com.jalvolia.zoom.sdk;

public final class ZoomOvalCustomization {
    public int strokeColor;
    public int strokeWidth;
    public int progressStrokeWidth;
    public int progressColor1;
    public int progressColor2;
    public int progressRadialOffset;

    public ZoomOvalCustomization() {
        this.strokeColor = 0;
        this.strokeWidth = 5;
        this.progressStrokeWidth = 6;
        this.progressColor1 = 0;
        this.progressColor2 = 0;
        this.progressRadialOffset = 0;
    }

}
