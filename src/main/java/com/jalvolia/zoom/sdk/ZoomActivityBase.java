/*
 * Base activity for the SDK's capture screens. It tracks the camera permission request, detects
 * lost window focus, animates screen brightness, and declares callbacks that subclasses implement.
 * initViews must run before onResume, because it creates the Handler that onResume posts a
 * one-second focus check to. Focus loss, whether reported by onWindowFocusChanged or found by that
 * check, reaches onCameraReady through checkFocusLoss unless a permission request is pending or
 * the activity is finishing. Brightness changes go through animateBrightness, which writes the
 * window's screenBrightness and, while boosting, chains each step back to its starting level.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ZoomActivityBase extends Activity {

    public boolean isReady = false;

    /**
     * Set right after the permission dialog is requested and cleared only by
     * clearPermissionRequest. While it is set, focus loss and landscape changes are ignored.
     */
    public AtomicBoolean permissionRequesting = new AtomicBoolean(false);

    public Handler handler;

    public boolean isBrightnessBoosting = false;

    /**
     * Level reached by the last finished brightness step, in 0..1. Each animation starts from this
     * value, not from the window's current setting.
     */
    public float brightness = 0.6f;

    /**
     * Wait in ms before rising again after a step that started at 1.0; steps that started
     * elsewhere wait 750 ms instead.
     */
    public int brightnessDelay = 10;

    public ValueAnimator brightnessAnimator;

    public RelativeLayout backgroundCover;

    public View backgroundColorView;

    public ImageView logoView;

    public FaceSession presenter;

    public abstract void onPermissionResult(boolean result);

    public abstract void onCameraStopped();

    public abstract void onFaceVisible(boolean vis);

    public abstract void onTorchChanged(boolean on);

    public abstract void onLightingChanged(boolean in);

    public abstract void onUiReady();

    public abstract void onCameraReady();

    public abstract void onTimeout();

    public abstract void onCancel();

    public abstract void onCaptureStarted();

    public abstract void onRetryCapture();

    public abstract void onFrameProcessed();

    public abstract void onSessionStart();

    public abstract void onFinish(boolean b, final ZoomFaceBiometricMetrics metrics);

    public abstract void onMetricsReady(final ZoomFaceBiometricMetrics metrics);

    /**
     * Static accessors used by the anonymous animation listener below.
     */
    public static float setBrightness(final ZoomActivityBase activity, final float value) {
        activity.brightness = value;
        return value;
    }

    public static void notifyFocusLoss(final ZoomActivityBase activity) {
        activity.checkFocusLoss();
    }

    public static void startBrightnessAnimation(final ZoomActivityBase activity, final float target, final int delay) {
        activity.animateBrightness(target, delay);
    }

    public static float getBrightness(final ZoomActivityBase activity) {
        return activity.brightness;
    }

    public static int getBrightnessDelay(final ZoomActivityBase activity) {
        return activity.brightnessDelay;
    }

    /**
     * Returns early while a permission request is pending, so focus taken by the permission dialog
     * is not treated as loss.
     */
    private synchronized void checkFocusLoss() {
        if (isPermissionRequesting()) {
            return;
        }
        if (!isFinishing()) {
            this.onCameraReady();
        }
    }

    /**
     * A negative window value means none is set, so the system setting is read. In automatic mode
     * screen_auto_brightness_adj is returned, falling back to the manual level if it is missing.
     * The manual level is scaled from 0..255, so 153 gives 0.6. If screen_brightness is missing,
     * 0.5 is used.
     */
    private float getScreenBrightness() {
        float buttonBrightness = this.getWindow().getAttributes().buttonBrightness;
        if (buttonBrightness < 0.0f) {
            try {
                if (Settings.System.getInt(this.getContentResolver(), "screen_brightness_mode") == 1) {
                    try {
                        return Settings.System.getFloat(this.getContentResolver(), "screen_auto_brightness_adj");
                    }
                    catch (Settings.SettingNotFoundException ex) {
                        // falls back to the manual brightness below
                    }
                }
                final int intValue = Settings.System.getInt(this.getContentResolver(), "screen_brightness");
                return intValue / 255.0f;
            }
            catch (Settings.SettingNotFoundException ex) {
                buttonBrightness = 0.5f;
            }
        }
        return buttonBrightness;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running brightness animation so it no longer writes window attributes.
        final ValueAnimator animator = this.brightnessAnimator;
        if (animator != null) {
            animator.cancel();
            this.brightnessAnimator.removeAllUpdateListeners();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks((Runnable)null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the handler created in initViews. If the window still has no focus one second
        // after resuming, this is handled as focus loss.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!ZoomActivityBase.this.hasWindowFocus()) {
                    ZoomActivityBase.notifyFocusLoss(ZoomActivityBase.this);
                }
            }
        }, 1000L);
    }

    @Override
    public synchronized void onWindowFocusChanged(final boolean b) {
        if (!b) {
            this.checkFocusLoss();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // x ^ true negates x, so onCameraStopped runs only in landscape with no pending permission
        // request and the activity not finishing.
        if (ZoomInitializer.isLandscape(configuration) && this.isPermissionRequesting() ^ true && this.isFinishing() ^ true) {
            this.onCameraStopped();
        }
    }

    public final void clearPermissionRequest() {
        this.permissionRequesting.set(false);
    }

    public final void requestCameraPermission() {
        // Request code 0. The flag is set after the request call and stays set until
        // clearPermissionRequest.
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.CAMERA" }, 0);
        this.permissionRequesting.set(true);
    }

    public final boolean isPermissionRequesting() {
        return this.permissionRequesting.get();
    }

    /**
     * Must run after the content view is set, since it looks up views by id. It must also run on a
     * thread with a Looper, because new Handler() binds to it. The icon font is loaded only while
     * fontBold is null, but the other three fonts are re-read from the customization on every
     * call.
     */
    public final void initViews() {
        if (CacheWarmer.fontBold == null) {
            CacheWarmer.fontBold = Typeface.createFromAsset(this.getAssets(), "fonts/zoom-sdk-icon.ttf");
        }
        CacheWarmer.fontItalic = ZoomSDK.currentCustomization.screenSubtextFont;
        CacheWarmer.fontRegular = ZoomSDK.currentCustomization.screenButtonFont;
        CacheWarmer.fontBoldItalic = ZoomSDK.currentCustomization.screenHeaderFont;
        ZoomInitializer.ensureOfflineSetup(this);
        this.backgroundCover = (RelativeLayout)this.findViewById(R.id.backgroundCover);
        this.backgroundCover.setAlpha(0.0f);
        final int backgroundColor = ZoomSDK.currentCustomization.mainBackgroundColor;
        // A color of 0 selects the zoom_outline_shadow_dark resource instead.
        if (backgroundColor == 0) {
            this.backgroundCover.setBackgroundColor(this.getResources().getColor(R.color.zoom_outline_shadow_dark));
        } else {
            this.backgroundCover.setBackgroundColor(backgroundColor);
        }
        this.backgroundColorView = this.findViewById(R.id.backgroundColor);
        ViewStyler.applyBackground(this.findViewById(R.id.backgroundColor));
        this.logoView = (ImageView)this.findViewById(R.id.zoomIntroLogo);
        ViewStyler.tintDrawable(this, this.logoView.getDrawable());
        // brightness starts at 0.6, so this animates from 0.6 to 0.6 with duration 0 and simply
        // sets the window level. Screens at or below 0.6 are left as they are.
        if (this.getScreenBrightness() > 0.6f) {
            this.animateBrightness(0.6f, 0);
        }
        FaceSession.regenerateSessionId();
        this.handler = new Handler();
    }

    /**
     * Below API 23 the permission counts as granted. Otherwise a non-zero check result gives
     * BLOCKED when the cameraPermissionsShown preference is true and no rationale should be shown,
     * and DENIED in all other cases.
     */
    public final int getCameraPermissionCode() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                if (this.getSharedPreferences("zoom.sdk.settings", 0).getBoolean("cameraPermissionsShown", false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    return Code.BLOCKED;
                }
                return Code.DENIED;
            }
            return Code.GRANTED;
        }
        return Code.GRANTED;
    }

    private void animateBrightness(final float target, final int delay) {
        final ValueAnimator animator = this.brightnessAnimator;
        if (animator != null) {
            animator.cancel();
            this.brightnessAnimator.removeAllUpdateListeners();
        }
        // Fixed rate of 1/3000 per ms: 0.6 to 1.0 gives 0.4 / 0.000333 ≈ 1200 ms, a full swing
        // from 0 to 1 takes 3000 ms, and equal levels take 0 ms.
        final float duration = Math.abs(this.brightness - target) / 0.00033333333f;
        this.brightnessAnimator = ValueAnimator.ofFloat(this.brightness, target);
        this.brightnessAnimator.setDuration((int)duration);
        this.brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final WindowManager.LayoutParams attributes = ZoomActivityBase.this.getWindow().getAttributes();
                attributes.screenBrightness = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                ZoomActivityBase.this.getWindow().setAttributes(attributes);
            }
        });
        this.brightnessAnimator.setInterpolator(new LinearInterpolator());
        this.brightnessAnimator.setStartDelay(delay);
        this.brightnessAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                // previous is the level this step started from. A rise from below 1.0 holds 750 ms
                // at the top; a fall from 1.0 waits brightnessDelay, 10 ms. So a cycle from 0.6
                // runs: rise 1200 ms, hold 750, fall 1200, wait 10, then repeat.
                final float previous = ZoomActivityBase.getBrightness(ZoomActivityBase.this);
                ZoomActivityBase.setBrightness(ZoomActivityBase.this, target);
                int nextDelay = ZoomActivityBase.getBrightnessDelay(ZoomActivityBase.this);
                if (previous != 1.0f) {
                    nextDelay = 750;
                }
                // keeps swinging between the two levels while boosting is on
                if (ZoomActivityBase.this.isBrightnessBoosting) {
                    ZoomActivityBase.startBrightnessAnimation(ZoomActivityBase.this, previous, nextDelay);
                }
            }
        });
        this.brightnessAnimator.start();
    }

    public final void stopBrightnessBoost() {
        // Cleared before cancel, because cancelling runs the end listener, which would otherwise
        // start the next step.
        this.isBrightnessBoosting = false;
        final ValueAnimator animator = this.brightnessAnimator;
        if (animator != null) {
            animator.cancel();
            this.brightnessAnimator.removeAllUpdateListeners();
        }
    }

    public final void startBrightnessBoost() {
        if (!this.isBrightnessBoosting) {
            this.brightnessDelay = 10;
            this.isBrightnessBoosting = true;
            // Without this reset, a step from 1.0 to 1.0 takes 0 ms, and the cycle would keep
            // restarting at full brightness.
            if (this.brightness == 1.0f) {
                this.brightness = 0.6f;
            }
            this.animateBrightness(1.0f, 10);
        }
    }

    /**
     * Permission states returned by getCameraPermissionCode as plain ints. values() returns a
     * clone, so callers cannot change VALUES.
     */
    public static final class Code
    {
        public static final int GRANTED;
        public static final int DENIED;
        public static final int BLOCKED;
        public static final int[] VALUES;

        static {
            GRANTED = 3;
            DENIED = 1;
            BLOCKED = 2;
            VALUES = new int[]{1, 2, 3};
        }

        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected Code() {
        }
    }
}
