/*
 * Runs a Camera2 preview that shows frames in an AspectRatioTextureView and also sends each frame
 * through a YuvFrameConverter to the presenter. The constructor starts a background HandlerThread
 * and opens the camera, either at once or when the surface becomes available. openCamera calls
 * setUpCameraOutputs, which picks the camera and builds the frame reader; it then calls
 * configureTransform and finally CameraManager.openCamera. deviceStateCallback stores the device
 * and calls createPreviewSession, which starts a repeating request aimed at both surfaces.
 * cameraLock keeps opening and closing apart, and stop() tears everything down and marks the
 * instance released.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.renderscript.Allocation;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Preview extends CameraPreview {
    /**
     * Source characters read by decode; every encoded string used in this class is a slice of this
     * array.
     */
    public static char[] encodedChars = new char[]{};
    /**
     * XOR key that decode mixes into each character, scaled by the character's position.
     */
    public static long encodingKey = 460444041787275635L;
    /**
     * Maps display rotation 0 to 3 to degrees: 0→90, 1→0, 2→270, 3→180.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    public CameraCharacteristics characteristics;
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    public String cameraId;
    public AspectRatioTextureView textureView;
    public YuvFrameConverter frameReader;
    /**
     * Set once onFaceDetected has reissued the repeating request.
     */
    public boolean previewReady = false;
    public int sensorOrientation;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Set by start(); chooseOutputSize reads it to attach the listener to a frame reader built
     * after start() was called.
     */
    public boolean listening = false;
    public ZoomActivityBase host;
    /**
     * Set by stop(); openCamera does nothing once this is true.
     */
    public boolean released = false;
    /**
     * Holds a single permit. openCamera takes it before CameraManager.openCamera, and
     * deviceStateCallback gives it back when the device opens, disconnects or fails.
     * closeCameraDevice also takes it, so a close waits for an open that is still in flight.
     */
    public Semaphore cameraLock = new Semaphore(1);
    /**
     * Built in createPreviewSession and reused by onFaceDetected, so both change the same request
     * settings.
     */
    public CaptureRequest.Builder requestBuilder;

    /**
     * Receives converted frames and forwards them with the sensor orientation stored by
     * setUpCameraOutputs.
     */
    public final YuvFrameConverter.FrameListener frameListener = new YuvFrameConverter.FrameListener() {
        @Override
        public final void onFrameAvailable(byte[] frameData, Size frameSize) {
            // Reads presenter into a local first, so the null check and the calls act on one
            // reference even if the field changes.
            FaceSession presenter1 = presenter;
            if (presenter1 != null && presenter1.isReady()) {
                FaceSession presenter2 = presenter;
                if (presenter2 != null && presenter2.isReady()) {
                    presenter2.process(frameData, frameSize.getWidth(), frameSize.getHeight(), getSensorOrientation(Camera2Preview.this), true);
                }
            }
        }
    };

    /**
     * Every branch releases cameraLock first, which ends the hold openCamera placed on it.
     */
    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(@NonNull CameraDevice cameraDevice) {
            cameraLock.release();
            Camera2Preview.this.cameraDevice = cameraDevice;
            // The preview session can only be built once a device exists.
            createPreviewSession(Camera2Preview.this);
        }

        @Override
        public final void onDisconnected(@NonNull CameraDevice cameraDevice) {
            cameraLock.release();
            cameraDevice.close();
            Camera2Preview.this.cameraDevice = null;
        }

        @Override
        public final void onError(@NonNull CameraDevice cameraDevice, int i) {
            cameraLock.release();
            cameraDevice.close();
            Camera2Preview.this.cameraDevice = null;
            // Lets the host decide whether to try again after the device reports an error.
            host.onRetryCapture();
        }
    };

    @Override
    public final void stop() {
        if (this.backgroundThread != null) {
            // quitSafely lets queued messages finish, and join waits for the thread to end before
            // the handler is dropped.
            this.backgroundThread.quitSafely();
            try {
                this.backgroundThread.join();
                this.backgroundThread = null;
                this.backgroundHandler.removeCallbacksAndMessages(null);
                this.backgroundHandler = null;
            } catch (InterruptedException e) {
                ErrorReporter.reportError(e);
            }
        }
        try {
            // Close failures are swallowed so the frame reader and flags below are still reset.
            closeCameraDevice();
        } catch (Exception unused) {
        }
        if (this.frameReader != null) {
            this.frameReader.clearFrameListener();
            this.frameReader = null;
        }
        // Dropping host together with setting released makes any later openCamera a no-op.
        this.host = null;
        this.released = true;
    }

    @Override
    public final void start() {
        // Repeated calls do nothing. If frameReader does not exist yet, chooseOutputSize attaches
        // the listener when it creates the reader.
        if (!this.listening) {
            this.listening = true;
            if (this.frameReader != null) {
                this.frameReader.setFrameListener(this.frameListener);
            }
        }
    }

    @Override
    public final View getView() {
        return this.textureView;
    }

    private void openCamera(int i, int i2) throws ZoomException {
        if (!this.released) {
            // Throws ZoomException when the decoded permission is not granted (a result other than
            // 0).
            if (ContextCompat.checkSelfPermission(this.host, decode('\ua4d3', 25, 172).intern()) != 0) {
                throw new ZoomException(decode('\u3f1f', 25, 197).intern());
            }
            try {
                // Picks the camera and creates frameReader, which later steps need.
                setUpCameraOutputs(i, i2);
                configureTransform(i, i2);
                CameraManager cameraManager = (CameraManager) this.host.getSystemService(decode('\0', 6, 97).intern());
                if (cameraManager != null) {
                    try {
                        // Waits up to 2500 ms for the lock. On timeout, the throw below means the
                        // camera is never asked to open.
                        if (this.cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                            try {
                                // With a null handler, Camera2 delivers deviceStateCallback on the
                                // calling thread's looper.
                                cameraManager.openCamera(this.cameraId, deviceStateCallback, null);
                            } catch (Exception e) {
                                // No device callback will come to release the permit, so it is
                                // released here.
                                this.cameraLock.release();
                                throw new ZoomException(e.getMessage());
                            }
                        } else {
                            throw new ZoomException(decode('\0', 40, 255).intern());
                        }
                    } catch (InterruptedException e2) {
                        ErrorReporter.reportError(e2);
                        throw new ZoomException(decode('\0', 48, 295).intern(), e2);
                    }
                } else {
                    throw new ZoomException(decode('\u1bb4', 33, 222).intern());
                }
            } catch (CameraAccessException e3) {
                throw new ZoomException(e3.getMessage());
            }
        }
    }

    private void closeCameraDevice() throws Exception {
        boolean z;
        try {
            // Waits up to 10 s so an open still in progress can finish first. If the lock is not
            // obtained, closing continues anyway, and the permit is released only if it was taken.
            z = this.cameraLock.tryAcquire(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            ErrorReporter.reportError(e);
            z = false;
        }
        try {
            try {
                // The session is closed before the device it belongs to.
                if (this.captureSession != null) {
                    this.captureSession.close();
                    this.captureSession = null;
                }
                if (this.cameraDevice != null) {
                    this.cameraDevice.close();
                    this.cameraDevice = null;
                }
            } catch (Exception e2) {
                throw new ZoomException(decode('\0', 48, 343).intern(), e2);
            }
        } catch (Throwable th) {
            if (z) {
                this.cameraLock.release();
            }
            throw th;
        }
        if (z) {
            this.cameraLock.release();
        }
    }

    @Override
    public final void onFaceDetected() {
        // Posting to the background thread keeps the request update off the caller's thread.
        // Nothing happens if stop() has already cleared the handler.
        if (this.backgroundHandler != null) {
            this.backgroundHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // requestBuilder is set before captureSession is assigned, so it is non-null
                    // whenever captureSession is.
                    if (captureSession != null) {
                        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                        CaptureRequest build = requestBuilder.build();
                        try {
                            captureSession.setRepeatingRequest(build, null, null);
                            previewReady = true;
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void configureTransform(int i, int i2) {
        Activity activity = this.host;
        SecretCache cache = CameraPreview.getCache();
        // getCache() may return null before a size has been chosen; in that case no transform is
        // applied.
        if (this.textureView != null && cache != null && activity != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(0.0f, 0.0f, (float) i, (float) i2);
            RectF rectF2 = new RectF(0.0f, 0.0f, (float) cache.cacheLimit, (float) cache.cacheCount);
            float centerX = rectF.centerX();
            float centerY = rectF.centerY();
            // For rotations 1 and 3, the buffer rect is centred on the view, the view is mapped
            // onto it, and the result is scaled to cover the view and rotated by (rotation-2)*90,
            // which gives -90 for 1 and 90 for 3. Example: a 2340x1080 view with cacheLimit 1080
            // and cacheCount 1920 gives scale max(1080/1080, 2340/1920) = 1.21875.
            if (1 == rotation || 3 == rotation) {
                rectF2.offset(centerX - rectF2.centerX(), centerY - rectF2.centerY());
                matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
                float max = Math.max(((float) i2) / ((float) cache.cacheLimit), ((float) i) / ((float) cache.cacheCount));
                matrix.postScale(max, max, centerX, centerY);
                matrix.postRotate((float) ((rotation - 2) * 90), centerX, centerY);
            } else if (2 == rotation) {
                matrix.postRotate(180.0f, centerX, centerY);
            }
            this.textureView.setTransform(matrix);
        }
    }

    private void setUpCameraOutputs(int i, int i2) throws CameraAccessException, ZoomException {
        AnalyticsLogger.postEvent(decode('\0', 20, 61).intern(), decode('\u00a0', 7, 81).intern() + Integer.toString(i) + decode('\ue488', 9, 88).intern() + Integer.toString(i2));
        CameraManager cameraManager = (CameraManager) this.host.getSystemService(decode('\0', 6, 97).intern());
        String[] cameraIdList = cameraManager.getCameraIdList();
        // When the model matches the decoded string and only one camera exists, that camera is
        // accepted whatever way it faces.
        boolean z = Build.MODEL.equals(decode('\0', 15, 103).intern()) && cameraIdList.length == 1;
        Integer num;
        // Walks camera ids from last to first and uses the first match, so the highest-indexed
        // front-facing camera (LENS_FACING 0) or one with no facing value wins.
        for (int length = cameraIdList.length; length > 0; length--) {
            String str = cameraIdList[length - 1];
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(str);
            num = (Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            boolean z2 = num == null || num.intValue() == 0;
            if (z2 || z) {
                StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap != null) {
                    int rotation = this.host.getWindowManager().getDefaultDisplay().getRotation();
                    AnalyticsLogger.postEvent(decode('\0', 24, 118).intern(), Integer.toString(rotation));
                    this.sensorOrientation = ((Integer) cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)).intValue();
                    Point point = new Point();
                    this.host.getWindowManager().getDefaultDisplay().getSize(point);
                    Point point2 = new Point();
                    this.host.getWindowManager().getDefaultDisplay().getRealSize(point2);
                    SecretCache cache = CameraPreview.getCache();
                    // Configuration orientation 2 is landscape, where the aspect-ratio arguments
                    // are swapped.
                    if (this.host.getResources().getConfiguration().orientation == 2) {
                        this.textureView.setAspectRatio(cache.cacheCount, cache.cacheLimit);
                    } else {
                        this.textureView.setAspectRatio(cache.cacheLimit, cache.cacheCount);
                    }
                    chooseOutputSize(streamConfigurationMap);
                    this.cameraId = str;
                    this.characteristics = cameraCharacteristics;
                    return;
                }
            } else {
                continue;
            }
        }
        // Reached only when no camera matched or no matching camera had a stream configuration
        // map.
        throw new ZoomException(decode('\0', 30, 142).intern());
    }

    public static SecretCache chooseOptimalSize(Activity activity) throws Exception {
        CameraManager cameraManager;
        String[] strArr;
        boolean z;
        float[] fArr = {1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
        ArrayList arrayList = new ArrayList();
        Size[] outputSizes = new Size[0];
        try {
            cameraManager = (CameraManager) activity.getSystemService(decode('\0', 6, 97).intern());
            strArr = cameraManager.getCameraIdList();
            if (Build.MODEL.equals(decode('\0', 15, 103).intern()) && strArr.length == 1) {
                z = true;
            } else {
                z = false;
            }
            // Every matching camera overwrites outputSizes, so the sizes come from the last one
            // visited, which is the lowest-indexed match.
            for (int length = strArr.length; length > 0; length--) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(strArr[length - 1]);
                Integer num = (Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                boolean z2 = num == null || num.intValue() == 0;
                if (z2 || z) {
                    StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (streamConfigurationMap != null) {
                        outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (outputSizes.length == 0) {
            throw new ZoomException(decode('\0', 30, 142).intern());
        }
        // Sorts by area, largest first, so the first accepted size is the biggest.
        Arrays.sort(outputSizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                return (o2.getWidth() * o2.getHeight()) - (o1.getWidth() * o1.getHeight());
            }
        });
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        // Tries each minimum width/height ratio from 1.7 down to 1.3 and stops at the first ratio
        // that accepts any size. A size must have width from 640 to 1920 and height at most 1080.
        // Its width must fit the display's real height and its height the display's real width.
        // Example: 1920x1080 (ratio 1.78) on a 1080x2340 display passes at 1.7.
        for (float f : fArr) {
            for (Size size : outputSizes) {
                float width = (float) size.getWidth();
                float height = (float) size.getHeight();
                if (!(width > 1920.0f) && !(height > 1080.0f) && !(width / height < f) && width >= 640.0f && width <= 1920.0f && width <= point.y && height <= point.x) {
                    arrayList.add(size);
                }
            }
            if (arrayList.size() > 0) {
                break;
            }
        }
        if (arrayList.size() > 0) {
            AnalyticsLogger.postEvent(decode('\uc8a3', 20, 407).intern(), ((Size) arrayList.get(0)).toString());
            return new SecretCache(((Size) arrayList.get(0)).getWidth(), ((Size) arrayList.get(0)).getHeight());
        }
        // Falls back to the largest size overall when no ratio accepts anything.
        AnalyticsLogger.postEvent(decode('\ufe36', 30, 427).intern(), outputSizes[0].toString());
        return new SecretCache(outputSizes[0].getWidth(), outputSizes[0].getHeight());
    }

    private void chooseOutputSize(StreamConfigurationMap streamConfigurationMap) {
        // Sorts the converter's output sizes by area, smallest first.
        Size[] outputSizes = streamConfigurationMap.getOutputSizes(Allocation.class);
        Arrays.sort(outputSizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                return Integer.compare(o1.getHeight() * o1.getWidth(), o2.getHeight() * o2.getWidth());
            }
        });
        // Target is 640x360, a ratio of about 1.78. The accepted area runs from 230400 up to four
        // times that, 921600.
        Size size = new Size(640, 360);
        float width = ((float) size.getWidth()) / ((float) size.getHeight());
        int width2 = size.getWidth() * size.getHeight();
        int i = width2 << 2;
        int length = outputSizes.length;
        Size size2 = null;
        // Sizes wider than 3:1 are skipped. The first size at least as wide as 1.78 is taken at
        // once. A narrower size is only remembered, so the last narrower one in range is the
        // fallback. Example: 640x480 and then 800x600 are remembered, and 1280x720 (area 921600,
        // ratio 1.78) is chosen.
        for (int i2 = 0; i2 < length; i2++) {
            Size size3 = outputSizes[i2];
            int height = size3.getHeight() * size3.getWidth();
            if (height >= width2 && height <= i) {
                float width3 = ((float) size3.getWidth()) / ((float) size3.getHeight());
                if (width3 > 3.0f) {
                    continue;
                } else if (width3 >= width) {
                    size2 = size3;
                    break;
                } else {
                    size2 = size3;
                }
            }
        }
        // If no size falls in range, 640x360 is used as is.
        if (size2 != null) {
            size = size2;
        }
        AnalyticsLogger.postEvent(decode('\0', 20, 41).intern(), size.toString());
        try {
            this.frameReader = new YuvFrameConverter(this.host, size);
            // Attaches the listener here if start() ran before this reader existed.
            if (this.listening) {
                this.frameReader.setFrameListener(this.frameListener);
            }
        } catch (Throwable th) {
            ErrorReporter.reportError(th);
            decode('\0', 11, 0).intern();
            decode('\0', 30, 11).intern();
            th.getMessage();
            // Errors are reported and then rethrown, so openCamera fails.
            throw th;
        }
    }

    /**
     * Linear search in the stored characteristics for the value i. It returns false when the key
     * has no array, and it needs characteristics to have been set by setUpCameraOutputs.
     */
    public static boolean supportsMode(Camera2Preview cam2Preview, CameraCharacteristics.Key<int[]> key, int i) {
        int[] iArr = (int[]) cam2Preview.characteristics.get(key);
        if (iArr != null) {
            int length = iArr.length;
            int i2 = 0;
            while (i2 < length) {
                if (iArr[i2] != i) {
                    i2++;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static float getAspectRatio(Activity activity) throws Exception {
        SecretCache chooseOptimalSize = chooseOptimalSize(activity);
        // Ratio of cacheCount to cacheLimit for the size chooseOptimalSize would pick.
        return ((float) chooseOptimalSize.cacheCount) / ((float) chooseOptimalSize.cacheLimit);
    }

    public static void shutDown(Camera2Preview cam2Preview) throws Exception {
        cam2Preview.closeCameraDevice();
    }

    public static void createPreviewSession(Camera2Preview cam2Preview) {
        try {
            // Nothing is built until setUpCameraOutputs has created the frame reader.
            if (cam2Preview.frameReader == null) {
                return;
            }
            SurfaceTexture surfaceTexture = cam2Preview.textureView.getSurfaceTexture();
            assert surfaceTexture != null;
            SecretCache cache = CameraPreview.getCache();
            // Sets the buffer to cacheCount by cacheLimit so the preview matches the aspect ratio
            // used for the view and the transform.
            surfaceTexture.setDefaultBufferSize(cache.cacheCount, cache.cacheLimit);
            Surface surface = new Surface(surfaceTexture);
            Surface inputSurface = cam2Preview.frameReader.getInputSurface();
            // Template 1 is the preview template. The request targets both the display surface and
            // the converter's input, so every frame reaches both.
            cam2Preview.requestBuilder = cam2Preview.cameraDevice.createCaptureRequest(1);
            cam2Preview.requestBuilder.addTarget(surface);
            cam2Preview.requestBuilder.addTarget(inputSurface);
            // Control mode 1 is auto and face-detect mode 0 is off. Auto-exposure and
            // white-balance locks start released.
            cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_MODE, 1);
            cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, 11);
            cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
            cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
            cam2Preview.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, 0);
            cam2Preview.cameraDevice.createCaptureSession(Arrays.asList(new Surface[]{surface, inputSurface}), new CameraCaptureSession.StateCallback() {
                @Override
                public final void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // The device may have been closed while the session was being configured; in
                    // that case the session is not kept.
                    if (cam2Preview.cameraDevice != null) {
                        cam2Preview.captureSession = cameraCaptureSession;
                        try {
                            // Continuous-picture autofocus (4) and auto-exposure on (1) are set
                            // only if the camera lists them.
                            if (supportsMode(cam2Preview, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, 4)) {
                                cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                            }
                            if (supportsMode(cam2Preview, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, 1)) {
                                cam2Preview.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 1);
                            }
                            cam2Preview.captureSession.setRepeatingRequest(cam2Preview.requestBuilder.build(), null, null);
                        } catch (CameraAccessException e) {
                            ErrorReporter.reportError(e);
                        }
                    }
                }

                @Override
                public final void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                }
            }, null);
        } catch (CameraAccessException e) {
            ErrorReporter.reportError(e);
        }
    }

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    public Camera2Preview(Activity activity) throws Exception {
        // Throws ClassCastException unless the activity is a ZoomActivityBase.
        this.host = (ZoomActivityBase) activity;
        this.textureView = new AspectRatioTextureView(activity);
        this.backgroundThread = new HandlerThread(decode('\uf5c6', 16, 391).intern());
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        // surfaceListener is a field initializer, so it already exists here even though it is
        // declared below.
        if (this.textureView.isAvailable()) {
            openCamera(this.textureView.getWidth(), this.textureView.getHeight());
        } else {
            this.textureView.setSurfaceTextureListener(this.surfaceListener);
        }
    }

    /**
     * Bridges TextureView surface events to opening, closing and re-transforming the camera.
     */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
            try {
                openCamera(Camera2Preview.this, i, i2);
            } catch (Throwable th) {
                ErrorReporter.reportError(th);
                th.getMessage();
                // An open failure is reported, and the host is asked to retry.
                host.onRetryCapture();
            }
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            try {
                // Returning true lets TextureView release the SurfaceTexture once the camera is
                // closed.
                shutDown(Camera2Preview.this);
                return true;
            } catch (Exception unused) {
                return true;
            }
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
            // Recomputes the transform for the new view size.
            onSurfaceSizeChanged(Camera2Preview.this, i, i2);
        }
    };

    /**
     * The static accessors below let the inner callbacks reach instance state.
     */
    public static int getSensorOrientation(Camera2Preview cam2Preview) {
        return cam2Preview.sensorOrientation;
    }

    public static Semaphore getCameraLock(Camera2Preview cam2Preview) {
        return cam2Preview.cameraLock;
    }

    public static CameraDevice setCameraDevice(Camera2Preview cam2Preview, CameraDevice cameraDevice2) {
        cam2Preview.cameraDevice = cameraDevice2;
        return cameraDevice2;
    }

    public static void openCamera(Camera2Preview cam2Preview, int i, int i2) throws ZoomException {
        cam2Preview.openCamera(i, i2);
    }

    public static void onSurfaceSizeChanged(Camera2Preview cam2Preview, int i, int i2) {
        cam2Preview.configureTransform(i, i2);
    }

    public static ZoomActivityBase getHost(Camera2Preview cam2Preview) {
        return cam2Preview.host;
    }

    public static CameraDevice getCameraDevice(Camera2Preview cam2Preview) {
        return cam2Preview.cameraDevice;
    }

    public static CaptureRequest.Builder getRequestBuilder(Camera2Preview cam2Preview) {
        return cam2Preview.requestBuilder;
    }

    /**
     * Always returns true.
     */
    public static boolean setPreviewReady(Camera2Preview cam2Preview) {
        cam2Preview.previewReady = true;
        return true;
    }

    public static CameraCaptureSession getCaptureSession(Camera2Preview cam2Preview) {
        return cam2Preview.captureSession;
    }

    public static CameraCaptureSession setCaptureSession(Camera2Preview cam2Preview, CameraCaptureSession cameraCaptureSession) {
        cam2Preview.captureSession = cameraCaptureSession;
        return cameraCaptureSession;
    }

    // Decodes the string stored in encodedChars at the given offset.
    public static String decode(char c, int length, int offset) {
        char[] cs = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is encodedChars[offset+i] XORed with i*encodingKey and with c, cut
            // down to 16 bits. So offset+length must stay within encodedChars.
            cs[i] = (char) (encodedChars[offset + i] ^ i * encodingKey ^ c);
        }
        return new String(cs);
    }
}
