/*
 * Mutable width and height pair used for customization sizes.
 */
package com.jalvolia.zoom.sdk;

public class ZoomSize {

    public int width;
    public int height;

    public ZoomSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
