/*
 * Turns camera preview frames into RGBA byte arrays with RenderScript. A producer such as the
 * camera writes YUV_420_888 frames into the surface returned by getInputSurface. Each arriving
 * buffer calls onBufferAvailable, which latches the frame and, only when a listener is set, runs
 * the YUV-to-RGB intrinsic into the output allocation and passes a fresh byte copy to the
 * listener. Input and output allocations share the preview size, so each output holds exactly one
 * converted frame.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Size;
import android.view.Surface;

/**
 * Converts a stream of YUV camera frames to RGBA byte arrays.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class YuvFrameConverter implements Allocation.OnBufferAvailableListener {

    public final Size size;
    public final Allocation inputAllocation;
    public final Allocation outputAllocation;
    public FrameListener frameListener;
    public ScriptIntrinsicYuvToRGB yuvToRgbScript;
    /**
     * Points at this object; the constructor registers it on the input allocation, so every new
     * input buffer lands in onBufferAvailable.
     */
    public final Allocation.OnBufferAvailableListener onBufferAvailableListener = this;

    public YuvFrameConverter(Activity activity, Size previewSize) {
        final RenderScript rs = RenderScript.create(activity);

        final Type.Builder yuvTypeBuilder = new Type.Builder(rs, Element.YUV(rs));
        yuvTypeBuilder.setX(previewSize.getWidth());
        yuvTypeBuilder.setY(previewSize.getHeight());
        yuvTypeBuilder.setYuvFormat(ImageFormat.YUV_420_888);
        // USAGE_IO_INPUT lets the allocation expose a Surface for a producer to fill, and
        // USAGE_SCRIPT lets the intrinsic read it.
        inputAllocation = Allocation.createTyped(rs, yuvTypeBuilder.create(), Allocation.USAGE_IO_INPUT | Allocation.USAGE_SCRIPT);
        inputAllocation.setOnBufferAvailableListener(onBufferAvailableListener);

        size = previewSize;

        final Element yuvElementRgb = Element.createPixel(rs, Element.DataType.UNSIGNED_8, Element.DataKind.PIXEL_YUV);
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(rs, yuvElementRgb);
        yuvToRgbScript.setInput(inputAllocation);

        final Type.Builder rgbType = new Type.Builder(rs, Element.RGBA_8888(rs))
                .setX(previewSize.getWidth())
                .setY(previewSize.getHeight());
        // Four bytes per pixel, so a 640x480 preview yields 1,228,800 bytes per frame.
        outputAllocation = Allocation.createTyped(rs, rgbType.create(), Allocation.USAGE_SCRIPT);
    }

    public final Surface getInputSurface() {
        return inputAllocation.getSurface();
    }

    public final void clearFrameListener() {
        frameListener = null;
    }

    public final void setFrameListener(FrameListener frameCallback) {
        this.frameListener = frameCallback;
    }

    @Override
    public final void onBufferAvailable(Allocation a) {
        // Runs before the listener check, so each buffer is taken in even when nobody listens.
        inputAllocation.ioReceive();
        // Read once into a local so a clearFrameListener call from another thread cannot null it
        // between the check and the call.
        FrameListener listener = frameListener;
        if (listener != null) {
            yuvToRgbScript.forEach(outputAllocation);
            // A new array per frame, so the listener may keep it after returning.
            byte[] rgbByteArray = new byte[outputAllocation.getBytesSize()];
            outputAllocation.copyTo(rgbByteArray);
            listener.onFrameAvailable(rgbByteArray, size);
        }
    }

    public interface FrameListener {
        void onFrameAvailable(byte[] byteArray, Size size);
    }

}
