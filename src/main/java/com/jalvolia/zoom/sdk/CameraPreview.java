/*
 * Picks a camera preview implementation, attaches its view to a container, and holds static
 * helpers that the implementations share. create first fills a static size cache through
 * initCache. It then uses ViewStub when that reports itself enabled, otherwise Camera2Preview when
 * isCamera2Supported passes, and otherwise LegacyCameraPreview. Subclasses supply the view and
 * start/stop. setPresenter registers a listener that calls onFaceDetected once per instance. The
 * counters sSeed and sIndex are advanced throughout, and the parity of the new value selects
 * between paired branches.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class CameraPreview implements ZoomEncryptStrings {
    /**
     * Each update adds a constant to one counter and stores the sum mod 128 in the other, so both
     * stay in 0..127. The branch taken in several methods therefore depends on which methods ran
     * before.
     */
    public static int sSeed;

    public static int sIndex = 1;

    /**
     * Subtracted from every character in decryptString after the per-call offset is added.
     */
    public static int decryptKey = 62;

    /**
     * Assigned only by initCache and only while still null; getCache returns it as is.
     */
    public static SecretCache sCache;

    /**
     * initCache runs before any implementation is built, so the size cache is filled first. The
     * order of preference is ViewStub, then Camera2Preview, then LegacyCameraPreview, and an
     * analytics event is posted only for the last two.
     */
    public static CameraPreview create(final ViewGroup viewGroup, final Activity activity) throws Exception {
        int i = sIndex + 99;
        sSeed = i % 128;
        final CameraPreview preview;
        final boolean supported;
        if (i % 2 != 0) {
            initCache(activity);
            supported = isSupported();
            // dereferences null on purpose
            ((CameraPreview) null).baseHashCode();
        } else {
            initCache(activity);
            supported = isSupported();
        }
        if (supported) {
            preview = new ViewStub();
        } else if (isCamera2Supported((Context)activity)) {
            AnalyticsLogger.postEvent(decryptString("", 13, 153, true, 12).intern(), null);
            preview = new Camera2Preview(activity);
        } else {
            AnalyticsLogger.postEvent(decryptString("", 19, 154, false, 17).intern(), null);
            preview = new LegacyCameraPreview(activity);
            int i1 = sSeed + 113;
            sIndex = i1 % 128;
            int i2 = i1 % 2;
        }
        final View view = preview.getView();
        viewGroup.addView(view);
        // A width and height of -1 are MATCH_PARENT, and rule 13 with -1 is CENTER_IN_PARENT set
        // to true. These params take effect when the parent is a RelativeLayout.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13, -1);
        view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        // Below API 24 the view gets a fully transparent background (color 0).
        if (Build.VERSION.SDK_INT < 24) {
            view.setBackgroundColor(0);
        }
        return preview;
    }

    /**
     * Any Throwable from ViewStub.isEnabled, not only an Exception, yields FALSE, so create falls
     * back to a camera implementation.
     */
    public static Boolean isSupported() {
        int i = sSeed + 91;
        sIndex = i % 128;
        int i1 = i % 2;
        Boolean supported;
        try {
            supported = ViewStub.isEnabled();
        } catch (Throwable t) {
            return Boolean.FALSE;
        }
        int i2 = sIndex + 25;
        sSeed = i2 % 128;
        int i3 = i2 % 2;
        return supported;
    }

    /**
     * Returns FALSE for device models matched by the decryptString checks and for API levels below
     * 23. Otherwise it returns TRUE unless some camera is front-facing, or reports no facing, at
     * hardware level LEGACY. CameraAccessException propagates to create.
     */
    public static Boolean isCamera2Supported(final Context context) throws CameraAccessException {
        int i = sSeed + 57;
        sIndex = i % 128;
        if (i % 2 == 0 ? !Build.MODEL.equals(decryptString("", 4, 11133, true, 3).intern())
                : !Build.MODEL.equals(decryptString("", 3, 131, true, 2).intern())) {
            int i1 = sIndex + 123;
            sSeed = i1 % 128;
            int i2 = i1 % 2;
            if (!Build.MODEL.equals(decryptString("", 11, 144, false, 5).intern())) {
                int i3 = sIndex + 13;
                sSeed = i3 % 128;
                if (i3 % 2 != 0
                        ? !Build.MODEL.contains(decryptString("", 4, 23718, true, 1).intern())
                        : !Build.MODEL.contains(decryptString("", 4, 131, true, 1).intern())) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i4 = sSeed + 119;
                        sIndex = i4 % 128;
                        final CameraManager cameraManager;
                        final String[] cameraIdList;
                        int length;
                        if (i4 % 2 != 0) {
                            cameraManager = (CameraManager)context.getSystemService(decryptString("", 6, 164, false, 4).intern());
                            cameraIdList = cameraManager.getCameraIdList();
                            length = cameraIdList.length;
                        } else {
                            cameraManager = (CameraManager)context.getSystemService(decryptString("", 92, 998, true, 5).intern());
                            cameraIdList = cameraManager.getCameraIdList();
                            length = cameraIdList.length;
                        }
                        // Walks camera ids from the last to the first. An empty id list skips the
                        // loop and returns TRUE.
                        while (length > 0) {
                            int i5 = sSeed + 71;
                            sIndex = i5 % 128;
                            final CameraCharacteristics cameraCharacteristics;
                            if (i5 % 2 == 0) {
                                cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdList[length / 0]);
                            } else {
                                cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdList[length - 1]);
                            }
                            // LENS_FACING 0 is LENS_FACING_FRONT. A null facing is treated like
                            // front, so that camera's hardware level is still checked.
                            final Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                            boolean checkLevel;
                            if (facing == null) {
                                checkLevel = true;
                            } else {
                                int i6 = sSeed + 91;
                                sIndex = i6 % 128;
                                if (i6 % 2 == 0) {
                                    int facingValue = facing.intValue();
                                    int i7 = 76 / 0;
                                    checkLevel = facingValue == 0;
                                } else {
                                    checkLevel = facing.intValue() == 0;
                                }
                            }
                            // a front camera with the legacy hardware level rules out Camera2
                            if (checkLevel && cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                                    .intValue() == 2) {
                                return Boolean.FALSE;
                            }
                            length--;
                            int i6 = sIndex + 125;
                            sSeed = i6 % 128;
                            int i7 = i6 % 2;
                        }
                        return Boolean.TRUE;
                    }
                    final Boolean result = Boolean.FALSE;
                    int i4 = sSeed + 115;
                    sIndex = i4 % 128;
                    if (i4 % 2 == 0) {
                        ((CameraPreview) null).baseHashCode();
                        return result;
                    }
                    return result;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * presenter must be non-null. The same listener instance is added each time and its reported
     * flag is never reset, so onFaceDetected fires at most once per CameraPreview, even across
     * presenters.
     */
    public final void setPresenter(final FaceSession presenter) {
        int i = sSeed + 77;
        sIndex = i % 128;
        int i1 = i % 2;
        this.presenter = presenter;
        this.presenter.addListener(this.listener);
        int i2 = sSeed + 15;
        sIndex = i2 % 128;
        if (i2 % 2 == 0) {
            ((CameraPreview) null).baseHashCode();
        }
    }

    /**
     * Splits on API 23 like initCache does, not on the implementation create chose.
     */
    public static float getDisplayScale(final Activity activity) throws Exception {
        if (Build.VERSION.SDK_INT < 23) {
            final float ratio = LegacyCameraPreview.getPreviewAspectRatio();
            int i = sIndex + 73;
            sSeed = i % 128;
            if (i % 2 == 0) {
                return ratio;
            }
            ((CameraPreview) null).baseHashCode();
            return ratio;
        }
        int i = sSeed + 121;
        sIndex = i % 128;
        int i1 = i % 2;
        return Camera2Preview.getAspectRatio(activity);
    }

    /**
     * Builds a string of exactly length chars. Each char of s is shifted by i minus decryptKey,
     * wrapping as a 16-bit char; the result is rotated left by n places and then reversed when b
     * is true. s must hold at least length chars, and n must lie in 0..length. Example with
     * shifted chars abcde and n 2: rotating gives cdeab, and b true turns that into baedc.
     */
    public static String decryptString(final String s, final int length, final int i, final boolean b, final int n) {
        char[] array = null;
        if (s != null) {
            int i3 = sSeed + 33;
            sIndex = i3 % 128;
            int i4 = i3 % 2;
            array = s.toCharArray();
        }
        final char[] array2 = new char[length];
        for (int j = 0; j < length; ++j) {
            array2[j] = (char)(array[j] + i);
            array2[j] -= CameraPreview.decryptKey;
        }
        if (n > 0) {
            final char[] copy = new char[length];
            System.arraycopy(array2, 0, copy, 0, length);
            System.arraycopy(copy, 0, array2, length - n, n);
            System.arraycopy(copy, n, array2, 0, length - n);
            int i4 = sIndex + 7;
            sSeed = i4 % 128;
            int i5 = i4 % 2;
        }
        char[] array3;
        if (b) {
            int i3 = sSeed + 53;
            sIndex = i3 % 128;
            int i4 = i3 % 2;
            final char[] array4 = new char[length];
            for (int k = 0; k < length; ++k) {
                int i6 = sSeed + 7;
                sIndex = i6 % 128;
                int i7 = i6 % 2;
                array4[k] = array2[length - k - 1];
            }
            array3 = array4;
        }
        else {
            array3 = array2;
        }
        return new String(array3);
    }

    /**
     * Synchronized with getCache. Once sCache is non-null, later calls change nothing.
     */
    public static synchronized void initCache(final Activity activity) {
        int i = sIndex + 7;
        sSeed = i % 128;
        int i1 = i % 2;
        if (CameraPreview.sCache == null) {
            try {
                SecretCache cache;
                if (Build.VERSION.SDK_INT >= 23) {
                    cache = Camera2Preview.chooseOptimalSize(activity);
                }
                else {
                    cache = LegacyCameraPreview.getOptimalPreviewSize();
                    int i2 = sSeed + 27;
                    sIndex = i2 % 128;
                }
                CameraPreview.sCache = cache;
            }
            catch (Exception ex) {
                // the cache stays empty and is retried on the next call
            }
        }
    }

    public static synchronized SecretCache getCache() {
        int i = sIndex + 105;
        sSeed = i % 128;
        int i1 = i % 2;
        final SecretCache cache = CameraPreview.sCache;
        int i2 = sIndex + 33;
        sSeed = i2 % 128;
        int i3 = i2 % 2;
        return cache;
    }

    public final FaceSession.SessionListener listener;

    public FaceSession presenter;

    public CameraPreview() {
        // Only the first result whose face status is not FACE_NOT_FOUND triggers onFaceDetected;
        // later results are ignored.
        this.listener = new BaseFaceListener() {

            public Boolean reported = Boolean.FALSE;

            @Override
            public final void onResult(final ZoomResultStatus zoomResultStatus, final FaceStatus faceStatus) {
                if (!this.reported && faceStatus != FaceStatus.FACE_NOT_FOUND) {
                    this.reported = Boolean.TRUE;
                    CameraPreview.this.onFaceDetected();
                }
            }
        };
    }

    /**
     * Runs on whichever thread calls the listener's onResult.
     */
    public abstract void onFaceDetected();

    public abstract void start();

    public abstract void stop();

    public abstract View getView();

    private int baseHashCode() {
        return super.hashCode();
    }

    static {
        int i = sSeed + 109;
        sIndex = i % 128;
        int i1 = i % 2;
    }
}
