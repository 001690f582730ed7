/*
 * Runs a front-camera preview on the legacy Android Camera API and feeds each preview frame to the
 * session held in presenter. When the surface is created, setup is posted to a Handler.
 * setUpPreview then opens the front camera, works out the orientation and applies the cached
 * preview size before starting the preview. stop, surfaceDestroyed and onError all go through
 * releaseCamera, which sets the shared stopped flag. Setup and release are both synchronized on
 * the instance, so they never interleave. getOptimalPreviewSize opens the camera on its own to
 * pick a size; setUpPreview reads its size from CameraPreview.getCache() rather than calling that
 * method.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LegacyCameraPreview extends CameraPreview implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
    public static char[] stringData = new char[]{};
    public static long stringKey = -9038659681854473650L;

    public AutoFitSurfaceView previewView;
    public SurfaceHolder surfaceHolder;
    public ZoomActivityBase host;
    /**
     * Camera sensor orientation plus display rotation, in degrees from 0 to 359, passed to the
     * presenter with every frame.
     */
    public int displayOrientation;
    public Camera camera = null;
    /**
     * Set by releaseCamera; while true, surfaceCreated and setUpPreview do nothing, and only
     * onError clears it again.
     */
    public boolean stopped = false;
    public Handler handler;

    public LegacyCameraPreview(Activity activity) {
        this.host = (ZoomActivityBase)activity;
        // Created on the constructing thread, so the posted setup runs on that thread's looper.
        handler = new Handler();
        this.previewView = new AutoFitSurfaceView(activity);
        this.previewView.getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // A preview released when its owner stopped it (before the surface went) stays released.
        if (this.stopped) {
            return;
        }
        final LegacyCameraPreview cameraPreview = this;
        // Posting defers opening the camera until after the callback returns; on failure the error
        // is reported and the host is asked to retry capture.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    LegacyCameraPreview.startCamera(cameraPreview);
                } catch (Exception e) {
                    ErrorReporter.reportError(e);
                    e.getMessage();
                    getHost(cameraPreview).onRetryCapture();
                }
            }
        });
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public final void stop() {
        this.presenter = null;
        this.releaseCamera();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.releaseCamera();
    }

    @Override
    public final void start() {
    }

    @Override
    public final void onFaceDetected() {
    }

    @Override
    public final View getView() {
        return this.previewView;
    }

    public static Camera openCamera(Camera.CameraInfo cameraInfo) throws Exception {
        int cameraIndex;
        try {
            // Index CAMERA_FACING_FRONT (value 1) is used as a camera index; if querying it
            // throws, camera 0 is tried instead.
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
            cameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (RuntimeException e) {
            Camera.getCameraInfo(0, cameraInfo);
            cameraIndex = 0;
        }

        // Whichever index was read, a camera that is not front-facing is rejected with a
        // ZoomException.
        if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            throw new ZoomException(decodeString('\0', 33, 44).intern());
        } else {
            return Camera.open(cameraIndex);
        }
    }

    private synchronized void setUpPreview() throws Exception {
        if (!this.stopped) {
            // Setup is skipped when a camera is already open, so repeated calls open at most one
            // camera.
            if (this.camera == null) {
                Rect bounds = this.surfaceHolder.getSurfaceFrame();
                int surfaceWidth = bounds.width();
                int surfaceHeight = bounds.height();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                this.camera = openCamera(cameraInfo);
                this.camera.setErrorCallback(this);
                int rotation = this.host.getWindowManager().getDefaultDisplay().getRotation();
                AnalyticsLogger.postEvent(decodeString('\0', 30, 77).intern(), Integer.toString(rotation));
                int degrees;
                if (rotation == 0) {
                    degrees = 0;
                } else if (rotation == 1) {
                    degrees = 90;
                } else if (rotation == 2) {
                    degrees = 180;
                } else if (rotation == 3) {
                    degrees = 270;
                } else {
                    degrees = 0;
                }

                // Example: a sensor orientation of 270 with rotation 1 (90 degrees) gives (270 +
                // 90) % 360 = 0, so rotateBy is 0; with rotation 0 it gives 270, and rotateBy is
                // 90.
                this.displayOrientation = (cameraInfo.orientation + degrees) % 360;
                int rotateBy = (360 - this.displayOrientation) % 360;
                this.camera.setDisplayOrientation(rotateBy);
                Camera.Parameters parameters = this.camera.getParameters();
                SecretCache secretCache = CameraPreview.getCache();
                AnalyticsLogger.postEvent(decodeString('\uace8', 26, 107).intern(), decodeString('\0', 7, 133).intern() + Integer.toString(surfaceWidth) + decodeString('\u0568', 9, 140).intern() + Integer.toString(surfaceHeight));
                AnalyticsLogger.postEvent(decodeString('\u1b77', 26, 149).intern(), decodeString('\0', 7, 133).intern() + Integer.toString(secretCache.cacheCount) + decodeString('\u0568', 9, 140).intern() + Integer.toString(secretCache.cacheLimit));
                // cacheCount is used as the width and cacheLimit as the height.
                parameters.setPreviewSize(secretCache.cacheCount, secretCache.cacheLimit);
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setAutoExposureLock(false);
                parameters.setAutoWhiteBalanceLock(false);

                this.camera.setParameters(parameters);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.setPreviewCallback(this);
                this.camera.startPreview();
                this.camera.autoFocus(this);
                // The arguments are passed height first, the reverse of the order used for
                // setPreviewSize.
                this.previewView.setAspectRatio(secretCache.cacheLimit, secretCache.cacheCount);
                decodeString('\u3aa0', 7, 0).intern();
                decodeString('\0', 38, 175).intern();
                decodeString('\uf7f2', 1, 213).intern();
                // The first of three focus modes the camera supports is chosen, in the order
                // listed; if none is supported the focus mode is left unchanged.
                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                if (supportedFocusModes.contains(decodeString('\0', 16, 214).intern())) {
                    parameters.setFocusMode(decodeString('\0', 16, 214).intern());
                } else if (supportedFocusModes.contains(decodeString('\0', 4, 230).intern())) {
                    parameters.setFocusMode(decodeString('\0', 4, 230).intern());
                } else if (supportedFocusModes.contains(decodeString('\u84be', 5, 234).intern())) {
                    parameters.setFocusMode(decodeString('\u84be', 5, 234).intern());
                }

            }
        }
    }

    private synchronized void releaseCamera() {
        // Set before the null check, so even a release with no open camera blocks later setup;
        // both stop and surfaceDestroyed therefore leave the preview stopped.
        this.stopped = true;
        if (this.camera != null) {
            try {
                this.camera.cancelAutoFocus();
                this.camera.stopPreview();
                // Clearing the frame callback before release stops onPreviewFrame from getting
                // frames for a released camera.
                this.camera.setPreviewCallback(null);
                this.camera.release();
            } catch (Exception e) {
                decodeString('\u3aa0', 7, 0).intern();
                decodeString('\ucd31', 24, 20).intern();
                e.getMessage();
            } finally {
                decodeString('\u3aa0', 7, 0).intern();
                decodeString('\0', 13, 7).intern();
                // In finally, so the camera reference is dropped even when a release step throws,
                // and the next setup opens a new camera.
                this.camera = null;
            }
        }

        if (this.handler != null) {
            // Drops any startCamera task still queued from surfaceCreated; the handler is then
            // discarded.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

    }

    @Override
    public final void onPreviewFrame(byte[] bytes, Camera camera) {
        FaceSession presenter = this.presenter;
        // A frame is forwarded only while a presenter is attached and reports not ready; other
        // frames are dropped.
        if (presenter != null && !this.presenter.isReady()) {
            SecretCache secretCache = CameraPreview.getCache();
            this.presenter.process(bytes, secretCache.cacheCount, secretCache.cacheLimit, this.displayOrientation, Boolean.valueOf(false));
        }

    }

    @Override
    public final void onError(int errorCode, Camera camera) {
        decodeString('\u3aa0', 7, 0).intern();
        decodeString('\0', 28, 239).intern();

        // 100 is Camera.CAMERA_ERROR_SERVER_DIED; the camera is released and set up again, and any
        // other code is reported and handed back to the host.
        if (errorCode == 100) {
            try {
                this.releaseCamera();
                // releaseCamera has just set stopped, so it must be cleared or setUpPreview would
                // return without opening the camera.
                this.stopped = false;
                this.setUpPreview();
                decodeString('\u3aa0', 7, 0).intern();
                decodeString('\0', 20, 267).intern();
            } catch (Exception e) {
                ErrorReporter.reportError(e);
                e.getMessage();
                this.host.onRetryCapture();
            }
        } else {
            // The error code is appended to the message so that reports can tell errors apart.
            RuntimeException error = new RuntimeException(decodeString('\u8e71', 21, 287).intern() + errorCode);
            ErrorReporter.reportError(error);
            decodeString('\0', 20, 308).intern();
            this.host.onRetryCapture();
        }

    }

    // Autofocus results are not used.
    @Override
    public final void onAutoFocus(boolean b, Camera camera) {
    }

    public static void startCamera(LegacyCameraPreview cameraPreview) throws Exception {
        cameraPreview.setUpPreview();
    }

    public static ZoomActivityBase getHost(LegacyCameraPreview cameraPreview) {
        return cameraPreview.host;
    }

    /**
     * Width over height of the cached size; for example, 1920 by 1080 gives about 1.78.
     */
    public static float getPreviewAspectRatio() {
        SecretCache secretCache = CameraPreview.getCache();
        return (float)secretCache.cacheCount / (float)secretCache.cacheLimit;
    }

    /**
     * Tries each minimum ratio from 1.7 down to 1.3 against the supported sizes sorted by falling
     * area. A size matches when width/height is at least the ratio and the width is from 640 to
     * 1920. Once a pass has any match, the search stops and the first match, the largest, is
     * returned. Example: for 1920x1080, 1280x720 and 640x480, the 1.7 pass matches both 16:9 sizes
     * and returns 1920x1080. With only 640x480 (1.33), the passes up to 1.4 find nothing and 1.3
     * matches it. If no pass matches, get(0) throws.
     */
    public static synchronized SecretCache getOptimalPreviewSize() throws Exception {
        float[] minRatios = new float[]{1.7F, 1.6F, 1.5F, 1.4F, 1.3F};
        List<Camera.Size> matches = new ArrayList<>();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera camera = openCamera(cameraInfo);
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        // Largest area first
        Collections.sort(previewSizes, new Comparator<Camera.Size>() {
            @Override
            public final int compare(Camera.Size a, Camera.Size b) {
                int areaB = b.width * b.height;
                int areaA = a.width * a.height;
                // Subtracting areaA from areaB sorts the list in descending order of area.
                return areaB - areaA;
            }
        });
        int ratioIndex = 0;

        ratios:
        for(; ratioIndex < 5; ++ratioIndex) {
            float minRatio = minRatios[ratioIndex];
            Iterator iterator = previewSizes.iterator();

            while(true) {
                Camera.Size size;
                int width;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            if (matches.size() > 0) {
                                // Leaves the whole search as soon as one pass ends with matches;
                                // otherwise the next, lower ratio is tried.
                                break ratios;
                            }
                            continue ratios;
                        }

                        size = (Camera.Size)iterator.next();
                    } while((float)size.width / (float)size.height < minRatio);

                    width = size.width;
                } while(width < 640);

                if (width <= 1920) {
                    matches.add(size);
                }
            }
        }

        camera.stopPreview();
        camera.release();
        return new SecretCache(((Camera.Size)matches.get(0)).width, ((Camera.Size)matches.get(0)).height);
    }

    // Decodes an obfuscated string from the shared character table.
    public static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output character is the table entry at offset + index, XORed with index *
            // stringKey and with key, then truncated to 16 bits.
            chars[index] = (char) (int) (stringData[offset + index] ^ index * stringKey ^ key);
        }
        return new String(chars);
    }
}
