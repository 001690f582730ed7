/*
 * Holds three image resource ids for instruction screens: generic, bad lighting and bad angle; all
 * are 0 unless given to the constructor.
 */
package com.jalvolia.zoom.sdk;

public class ZoomInstructions {

    public int genericImage;
    public int badLightingImage;
    public int badAngleImage;

    public ZoomInstructions() {
        genericImage = 0;
        badLightingImage = 0;
        badAngleImage = 0;
    }

    public ZoomInstructions(int genericImage, int badLightingImage, int badAngleImage) {
        this.genericImage = genericImage;
        this.badLightingImage = badLightingImage;
        this.badAngleImage = badAngleImage;
    }

}
