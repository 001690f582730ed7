/*
 * Holds raw RGB_565 pixel bytes with their dimensions in a serializable form and rebuilds an
 * Android Bitmap from them on demand.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * Internal use only; converts data to Bitmap.
 */
@SuppressWarnings("CanBeFinal")
public final class RawBitmap implements Serializable {
    public byte[] pixels;
    public int width;
    public int height;

    public RawBitmap(byte[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    /**
     * @return Bitmap.
     */
    public Bitmap toBitmap() {
        byte[] pixels = this.pixels;
        int width = this.width;
        int height = this.height;

        Bitmap targetImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Two bytes are read per pixel, so pixels needs at least width*height*2 bytes; 640x480
        // needs 614400.
        targetImage.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return targetImage;
    }
}
