/*
 * Runs one face-verification session as an Android activity and returns a ZoomVerificationResult
 * to the caller through setResult. onCreate checks the SDK status and either shows an error or
 * lockout fragment or reports a failure; otherwise it sizes the framed camera area and shows
 * pre-enrollment or starts capture. Callbacks from the FaceSession presenter and the fragments
 * feed statuses into reportResult or finishOrShowLockout. These run a Code or SuccessTask in the
 * background to save facemap and image data into biometricMetrics, then call finishWithStatus.
 * resultDelivered and resultLocked make the first reported result win, and most methods
 * synchronize on the activity because background tasks and posted runnables share its fields.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hosts the verification UI, receives presenter and fragment callbacks through the
 * ZoomActivityBase overrides, and handles the camera permission reply through
 * OnRequestPermissionsResultCallback.
 */
public final class ZoomVerificationActivity extends ZoomActivityBase implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set only by showErrorScreen. While it is non-null, the back button, onBackPressed and
     * onSessionStart finish directly with this status and skip the cancel path.
     */
    public volatile ZoomVerificationStatus pendingStatus = null;

    /**
     * Status saved by finishOrShowLockout when it shows the lockout screen.
     * onLightingChanged(true) later delivers it; if no lockout screen was shown, it stays
     * USER_NOT_PROCESSED.
     */
    public volatile ZoomVerificationStatus lockoutPendingStatus = ZoomVerificationStatus.USER_NOT_PROCESSED;

    /**
     * Set by reportResult, by the success branch of onFinish and by finishWithStatus. isClosing
     * reads it so that later user actions and reports are dropped once a result is on its way.
     */
    public boolean resultDelivered = false;
    /**
     * Only clearPermissionPending sets this back to false, and it does so from the tasks'
     * onFinished just before finishWithStatus, which returns at once while this is true.
     */
    public boolean resultLocked = false; // Immutably lock down the result so it doesn't change once we enter the finalization steps.
    /**
     * True between onCaptureStarted and onTimeout or onFaceVisible. onTorchChanged uses it to
     * choose the deferred cancel path, and the tasks save audit-trail images only while it is
     * true.
     */
    public boolean isActive = false;
    /**
     * Makes onCaptureStarted ask for the camera permission at most once per activity in offline
     * mode.
     */
    public boolean permissionRequested = false;
    /**
     * Blocks a second setResult/finish. It is checked after resultDelivered has already been set.
     */
    public boolean finishCalled = false;
    /**
     * Incremented by both onFinish and onMetricsReady, then copied into the result as the count of
     * sessions performed.
     */
    public int attemptCount = 0;
    public volatile ZoomFaceBiometricMetrics biometricMetrics;
    public CameraPreview cameraController;
    /**
     * Container that every fragment transaction here targets. showErrorScreen names
     * R.id.signupContainer directly, which is the same id.
     */
    public int signupContainerId;
    public RelativeLayout outerContainer;
    public RelativeLayout cameraContainer;
    public RelativeLayout signupContainer;
    public RelativeLayout borderCover;
    /**
     * Set only when frameCustomization.sizeRatio is below 1. Otherwise both fields keep their
     * default of 0, and the RIPPLE_IN exit uses them to size the camera container.
     */
    public float scaledWidth;
    public float scaledHeight;
    /**
     * Assigned by showPreEnrollment. The delayed runnable in getScreenBrightness removes it and
     * sets it to null, and onRequestPermissionsResult calls startPreEnroll on it after a grant.
     */
    public volatile PreEnrollFragment preEnrollFragment;
    /**
     * A new instance is built by initCameraController and by the retry branch of onFaceVisible.
     * getScreenBrightness adds it under the tag "Zoom", and finishWithStatus and the tasks wait on
     * its task lock.
     */
    public volatile ZoomFragment processingFragment;

    /**
     * Builds the presenter and a processing fragment with a null "reason", then creates the camera
     * preview inside cameraContainer and connects it to the presenter. It runs from onCreate when
     * permission is already granted, or after a grant in onRequestPermissionsResult. Any exception
     * goes to the caller, and both callers report an internal error.
     */
    private synchronized void initCameraController() throws Exception {
        this.presenter = new FaceSession(this);
        processingFragment = new ZoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reason", null);
        processingFragment.setArguments(bundle);
        this.cameraController = CameraPreview.create(this.cameraContainer, this);
        this.cameraController.setPresenter(presenter);
    }

    /**
     * Stops the camera and drops the reference, so repeat calls do nothing. After this,
     * getScreenBrightness finds cameraController null and ends the session as an internal error.
     */
    private synchronized void handleFocusLost() {
        if (this.cameraController != null) {
            this.cameraController.stop();
            this.cameraController = null;
        }
    }

    /**
     * Clears the pending-request mark for every request code, but acts only on code 0, the camera
     * request.
     */
    @Override
    public final
    synchronized void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        clearPermissionRequest();

        if (requestCode == 0) {
            try {
                // The shown-once flag is written for any reply to code 0, whether the user granted
                // or denied.
                SharedPreferences settings = getSharedPreferences("zoom.sdk.settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("cameraPermissionsShown", true);
                editor.apply();

                // Only a single result that equals PERMISSION_GRANTED counts as a grant. An empty
                // array, which is what a dismissed dialog gives, is reported as
                // CAMERA_PERMISSION_DENIED.
                if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    initCameraController();
                    this.preEnrollFragment.startPreEnroll();
                } else {
                    reportResult(ZoomVerificationStatus.CAMERA_PERMISSION_DENIED);
                }
            } catch (Exception e) {
                ErrorReporter.reportError(e);
                reportResult(ZoomVerificationStatus.FAILED_DUE_TO_INTERNAL_ERROR);
            }
        }
    }

    /**
     * Removes every pending message and callback on the handler first, so posted runnables cannot
     * touch the presenter or camera after they are released here.
     */
    @Override
    public final synchronized void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.presenter != null) {
            presenter.close();
            presenter = null;
        }
        handleFocusLost();
    }

    @Override
    public final synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is drawn opaque by the window itself instead of translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // FLAG_SECURE, which blocks screenshots and screen recording, is added unless the app is
        // debuggable or the intent sets ZoomSDK.disableSecureWindow to true.
        boolean secureWindowDisabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        secureWindowDisabled = secureWindowDisabled || getIntent().getBooleanExtra("ZoomSDK.disableSecureWindow", false);
        if (!secureWindowDisabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_zoom_enroll);
        this.signupContainerId = R.id.signupContainer;

        // Empty metrics object, so the result has a metrics instance even when no session ran.
        // onFinish and onMetricsReady replace it.
        this.biometricMetrics = new ZoomFaceBiometricMetrics();

        this.outerContainer = findViewById(R.id.outerContainer);
        this.cameraContainer = findViewById(R.id.cameraContainer);
        this.signupContainer = findViewById(R.id.signupContainer);
        this.borderCover = findViewById(R.id.borderCover);

        // The custom cancel button is shown only when customLocation is set. Its left and top act
        // as margins and its right and bottom as width and height, all in dp. For example, left 10
        // at density 2.0 gives a 20 px margin.
        if (ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation != null) {
            ImageView backButtonImage = findViewById(R.id.backButton);
            backButtonImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backButtonParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.left, Resources.getSystem().getDisplayMetrics());
            backButtonParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.top, Resources.getSystem().getDisplayMetrics());
            backButtonParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.right, Resources.getSystem().getDisplayMetrics());
            backButtonParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.bottom,Resources.getSystem().getDisplayMetrics());
            backButtonImage.setLayoutParams(backButtonParams);
            // A customImage of 0 keeps the drawable that the layout already gives the button.
            if(ZoomSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
                backButtonImage.setImageDrawable(ContextCompat.getDrawable(this, ZoomSDK.currentCustomization.cancelButtonCustomization.customImage));
            }
            backButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as onBackPressed, except that the final cancel passes false, so
                    // the status is USER_CANCELLED and not the hardware-button status.
                    if (isClosing()) return;

                    if (pendingStatus != null) {
                        finishWithStatus(pendingStatus);
                    } else {
                        if (isPermissionRequesting()) {
                            clearPermissionRequest();
                            finishWithStatus(ZoomVerificationStatus.CAMERA_PERMISSION_DENIED);
                            return;
                        }
                        onTorchChanged(false);
                    }
                }
            });
        }

        try {
            initViews();

            // Any status other than INITIALIZED ends setup here with an error screen, a lockout
            // screen or a reported failure, and returns before native initialization and camera
            // setup.
            ZoomSDKStatus status = ZoomSDK.getStatus(this);
            if (status != ZoomSDKStatus.INITIALIZED) {
                switch (status) {
                    case INVALID_TOKEN:
                    case NETWORK_ISSUES:
                    case NEVER_INITIALIZED:
                        showErrorScreen(ZoomVerificationStatus.APP_TOKEN_NOT_VALID, R.string.zoom_token_issue_header, R.string.zoom_token_issue_message, R.string.zoom_sdk_icon_attention_fill);
                        break;

                    case VERSION_DEPRECATED:
                        showErrorScreen(ZoomVerificationStatus.APP_TOKEN_NOT_VALID, R.string.zoom_token_issue_header, R.string.zoom_token_issue_message, R.string.zoom_sdk_icon_attention_fill);
                        break;

                    case OFFLINE_SESSIONS_EXCEEDED:
                        reportResult(ZoomVerificationStatus.OFFLINE_SESSIONS_EXCEEDED);
                        break;

                    // The lockout screen sits under the tag "LockZoom" with after_zoom false.
                    // onFaceVisible(false) later removes it by that tag as a LockoutFragment2.
                    case DEVICE_LOCKED_OUT:
                        long lockoutEndTime = LockoutManager.getLockoutEndTime(this);
                        LockoutFragment2 lockoutFragment = new LockoutFragment2();
                        Bundle lockoutBundle = new Bundle();
                        lockoutBundle.putLong("lockout_end_time", lockoutEndTime);
                        lockoutBundle.putBoolean("after_zoom", false);
                        lockoutFragment.setArguments(lockoutBundle);
                        getFragmentManager().beginTransaction().replace(signupContainerId, lockoutFragment, "LockZoom").commit();
                        break;

                    case DEVICE_IN_LANDSCAPE_MODE:
                        reportResult(ZoomVerificationStatus.FAILED_DUE_TO_LANDSCAPE_MODE);
                        break;

                    case DEVICE_IN_REVERSE_PORTRAIT_MODE:
                        reportResult(ZoomVerificationStatus.FAILED_DUE_TO_REVERSE_PORTRAIT_MODE);
                        break;

                    default:
                        showErrorScreen(ZoomVerificationStatus.APP_TOKEN_NOT_VALID, R.string.zoom_token_issue_header, R.string.zoom_token_issue_message, R.string.zoom_sdk_icon_attention_fill);
                        break;
                }
                return;
            }

            // networkCheckRunnable is passed as the callback for the STARTED event. Both tasks use
            // SERIAL_EXECUTOR, which runs them one at a time in order, so StartupTask completes
            // before ZoomActivityConfigurator begins.
            NativeCore.initialize(this);
            EventCache.recordEventWithCallback(this, ResultKind.STARTED, networkCheckRunnable);
            new RunnableTask2(new StartupTask()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            new RunnableTask2(new ZoomActivityConfigurator(this)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            int borderWidth = ZoomSDK.currentCustomization.frameCustomization.borderWidth;
            int topMarginPixels = ZoomSDK.currentCustomization.frameCustomization.topMargin;
            RelativeLayout.LayoutParams params;

            RelativeLayout cover = this.findViewById(R.id.borderCover);

            // Example: widthPixels 1080, displayScale 1.333 and sizeRatio 0.8 give height 1440,
            // scaledWidth 864 and scaledHeight 1152. With borderWidth 5, borderWidth << 1 adds 10
            // for the two sides, so the frame is 874 by 1162 with side margins of (1080 - 864) / 2
            // = 108.
            if (ZoomSDK.currentCustomization.frameCustomization.sizeRatio < 1.0f) {
                float displayScale = CameraPreview.getDisplayScale(this);
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                int height = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * (double) (displayScale));
                this.scaledWidth = width * ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
                this.scaledHeight = height * ZoomSDK.currentCustomization.frameCustomization.sizeRatio;

                params = new RelativeLayout.LayoutParams((int) this.scaledWidth + (borderWidth << 1), (int) this.scaledHeight + (borderWidth << 1));
                params.setMargins((int) ((float) width - this.scaledWidth) / 2, topMarginPixels, (int) ((float) width - this.scaledWidth) / 2, 0);
                this.outerContainer.setLayoutParams(params);
                cover.setLayoutParams(params);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams((int) this.scaledWidth + (borderWidth << 1), (int) this.scaledHeight + (borderWidth << 1));
                containerParams.setMargins(0, 0, 0, 0);


                RelativeLayout.LayoutParams signupContainerParams = new RelativeLayout.LayoutParams((int) this.scaledWidth + (borderWidth << 1), (int) this.scaledHeight + (borderWidth << 1));
                // Insets the fragment area by borderWidth on each side so fragments sit inside the
                // stroke drawn on outerContainer.
                signupContainerParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
                this.cameraContainer.setLayoutParams(containerParams);
                this.signupContainer.setLayoutParams(signupContainerParams);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ZoomSDK.currentCustomization.frameCustomization.borderCornerRadius);
                // A borderColor of 0 falls back to white.
                gradientDrawable.setStroke(borderWidth, ZoomSDK.currentCustomization.frameCustomization.borderColor == 0 ? Color.rgb(255, 255, 255) : ZoomSDK.currentCustomization.frameCustomization.borderColor);

                this.outerContainer.setBackground(gradientDrawable);
                cover.setBackground(gradientDrawable);
            }

            // Without permission, the camera is created later in onRequestPermissionsResult after
            // the user grants access.
            if (this.getCameraPermissionCode() == ZoomActivityBase.Code.GRANTED) {
                initCameraController();
            }

            // The background tasks encrypt with RegistrationStep, so if it is not loaded the
            // session ends with ENCRYPTION_KEY_INVALID before any pre-enrollment UI appears.
            if (!RegistrationStep.isLoaded()) {
                reportResult(ZoomVerificationStatus.ENCRYPTION_KEY_INVALID);
                return;
            }
            showPreEnrollment();
        } catch (Throwable reporterE) {
            ErrorReporter.reportError(reporterE);
            reportResult(ZoomVerificationStatus.FAILED_DUE_TO_INTERNAL_ERROR);
        }

    }

    @Override
    public final synchronized void onStop() {
        super.onStop();
        // The camera is released whenever the activity is stopped. A later getScreenBrightness
        // call therefore reports an internal error unless initCameraController runs again.
        handleFocusLost();
    }

    @Override
    public final synchronized void onPause() {
        super.onPause();
        // Only when the activity is finishing, the camera stop is posted to the front of the
        // handler queue so it runs before any other message already queued.
        if (isFinishing()) {
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    handleFocusLost();
                }
            });
        }
    }

    @Override
    public final synchronized void onBackPressed() {
        // Once a result has been delivered or the activity is finishing, back presses are ignored.
        if (isClosing()) {
            return;
        }

        if (pendingStatus != null) {
            finishWithStatus(pendingStatus);
        } else {
            // If the permission prompt is still pending, backing out counts as a denial and
            // finishes directly, without a background task.
            if (isPermissionRequesting()) {
                clearPermissionRequest();
                finishWithStatus(ZoomVerificationStatus.CAMERA_PERMISSION_DENIED);
                return;
            }
            // Passing true makes the cancel status USER_CANCELLED_VIA_HARDWARE_BUTTON.
            onTorchChanged(true);
        }

    }

    /**
     * Finishes directly with CAMERA_PERMISSION_DENIED, skipping reportResult and its background
     * task.
     */
    @Override
    public final void onCancel() {
        finishWithStatus(ZoomVerificationStatus.CAMERA_PERMISSION_DENIED);
    }

    /**
     * Closes the presenter before reporting, then releases the camera. The status reported is
     * FAILED_DUE_TO_LANDSCAPE_MODE.
     */
    @Override
    public final synchronized void onCameraStopped() {
        if (this.presenter != null) {
            presenter.close();
            presenter = null;
        }
        this.reportResult(ZoomVerificationStatus.FAILED_DUE_TO_LANDSCAPE_MODE);
        handleFocusLost();
    }


    /**
     * When vocalGuidanceWasEnabled is true, the session is treated as a success: lockout attempts
     * are trimmed, liveness is read, and SuccessTask delivers USER_PROCESSED_SUCCESSFULLY.
     * Otherwise the failure goes through finishOrShowLockout as USER_NOT_PROCESSED.
     */
    @Override
    public final synchronized void onFinish(boolean vocalGuidanceWasEnabled, ZoomFaceBiometricMetrics biometricMetrics) {
        this.biometricMetrics = biometricMetrics;
        try {
            if (vocalGuidanceWasEnabled) {
                LockoutManager.trimAttempts(this);

                // An undetermined liveness on this path throws. The catch below then routes it as
                // FAILED_DUE_TO_INTERNAL_ERROR, which may show the lockout screen.
                biometricMetrics.setDevicePartialLiveness(NativeCore.getLivenessState().toPartialResult());
                if (biometricMetrics.getDevicePartialLiveness() == ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED) {
                    throw new ZoomException("Liveness undetermined on success");
                }

                animateExit(ZoomSDK.currentCustomization.exitAnimationSuccessStyle, true);
                // Sets both flags directly instead of calling reportResult. isClosing then blocks
                // other reports, and finishWithStatus waits until SuccessTask unlocks it.
                this.resultDelivered = true;
                this.resultLocked = true;
                BackgroundTask task = new SuccessTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The failure exit animation is skipped when the device is locked out, leaving the
                // frame in place for the lockout fragment.
                if (!LockoutManager.isLockedOut(this)) {
                    animateExit(ZoomSDK.currentCustomization.exitAnimationUnsuccessStyle, false);
                }

                finishOrShowLockout(ZoomVerificationStatus.USER_NOT_PROCESSED);
            }
        } catch (Throwable reporterE) {
            ErrorReporter.reportError(reporterE);
            finishOrShowLockout(ZoomVerificationStatus.FAILED_DUE_TO_INTERNAL_ERROR);
        }
        // Counted after either branch, including when an exception was caught.
        attemptCount++;
    }

    @Override
    public final void onCaptureStarted() {
        this.isActive = true;
        // In offline mode the camera permission request is made here, at most once thanks to
        // permissionRequested.
        if (ZoomInitializer.isOfflineMode() && !permissionRequested) {
            ActivityHelper.requestCameraPermission(this);
            permissionRequested = true;
        }
    }

    @Override
    public final void onRetryCapture() {
        // Reported as FAILED_DUE_TO_CAMERA_ERROR through the normal background-task path.
        this.reportResult(ZoomVerificationStatus.FAILED_DUE_TO_CAMERA_ERROR);
    }

    @Override
    public final void onSessionStart() {
        // Finishes directly with whatever status showErrorScreen stored.
        finishWithStatus(this.pendingStatus);
    }

    @Override
    public final void onUiReady() {
        // Starts the camera and adds the processing fragment; see getScreenBrightness.
        getScreenBrightness();
    }

    /**
     * True once a result is delivered or the activity is finishing. Every user-driven and
     * reporting path checks it first.
     */
    private synchronized boolean isClosing() {
        if (this.resultDelivered || this.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Same order as onCameraStopped, but the status reported is FAILED_DUE_TO_OS_CONTEXT_SWITCH.
     */
    @Override
    public final synchronized void onCameraReady() {
        if (this.presenter != null) {
            presenter.close();
            presenter = null;
        }
        this.reportResult(ZoomVerificationStatus.FAILED_DUE_TO_OS_CONTEXT_SWITCH);
        handleFocusLost();
    }


    /**
     * Marks capture inactive, restarts capture through getScreenBrightness, then removes the
     * "RetryZoom" fragment after the entry delay.
     */
    @Override
    public final void onTimeout() {
        this.isActive = false;
        getScreenBrightness();
        final ZoomVerificationActivity self = ZoomVerificationActivity.this;
        // The delay is a quarter of the entry transition time in milliseconds, with the time
        // capped at 2.5. A time of 1.0 gives 250 ms, and 4.0 is capped to 625 ms.
        int delay = ((int) (0.25 * 1000 * (Math.min(ZoomSDK.currentCustomization.zoomInterfaceEntryTransitionTime, 2.5))));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RetryFragment retryFragment = (RetryFragment) self.getFragmentManager().findFragmentByTag("RetryZoom");
                if (retryFragment != null) {
                    self.getFragmentManager().beginTransaction().remove(retryFragment).commit();
                }
            }
        }, delay);
    }

    @Override
    public final void onFrameProcessed() {
        // A processed-frame callback ends the session as VERIFICATION_TIMED_OUT, unless the
        // lockout screen takes over.
        finishOrShowLockout(ZoomVerificationStatus.VERIFICATION_TIMED_OUT);
    }

    /**
     * After 500 ms the "LockZoom" fragment is removed. The cast matches who added it:
     * LockoutFragment from finishOrShowLockout on retry, or LockoutFragment2 from onCreate
     * otherwise.
     */
    @Override
    public final void onFaceVisible(boolean touchToRetry) {
        this.isActive = false;
        final boolean retry = touchToRetry;
        final ZoomVerificationActivity self = ZoomVerificationActivity.this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (retry) {
                    LockoutFragment lockoutFragment = (LockoutFragment) self.getFragmentManager().findFragmentByTag("LockZoom");
                    if (lockoutFragment != null) {
                        self.getFragmentManager().beginTransaction().remove(lockoutFragment).commit();
                    }
                } else {
                    LockoutFragment2 lockoutFragment = (LockoutFragment2) self.getFragmentManager().findFragmentByTag("LockZoom");
                    if (lockoutFragment != null) {
                        self.getFragmentManager().beginTransaction().remove(lockoutFragment).commit();
                    }
                }
            }
        }, 500);

        // A retry builds a new processing fragment and restarts capture at once. Otherwise the
        // flow goes back through showPreEnrollment.
        if (retry) {
            processingFragment = new ZoomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("reason", null);
            processingFragment.setArguments(bundle);
            getScreenBrightness();
        } else {
            showPreEnrollment();
        }
    }

    /**
     * true delivers the status saved by finishOrShowLockout; false delivers USER_CANCELLED. Both
     * call finishWithStatus directly, which does nothing while resultLocked is set.
     */
    @Override
    public final void onLightingChanged(boolean resultDelivered) {
        if (resultDelivered) {
            finishWithStatus(lockoutPendingStatus);
        } else {
            finishWithStatus(ZoomVerificationStatus.USER_CANCELLED);
        }
    }

    /**
     * Cancel path for both the back button and the hardware back key. It ends the presenter
     * session before choosing the status.
     */
    @Override
    public final synchronized void onTorchChanged(boolean hardwareButtonUsed) {
        if (this.presenter != null) {
            presenter.endSession(true);
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(null);
        }
        final ZoomVerificationStatus status = hardwareButtonUsed ? ZoomVerificationStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON : ZoomVerificationStatus.USER_CANCELLED;

        // While capture is active, processingFragment.startAuthentication runs and the report
        // waits on SERIAL_EXECUTOR behind any tasks already queued there. When capture is idle,
        // the report is made at once.
        if (isActive) {
            if (processingFragment != null) {
                processingFragment.startAuthentication();
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    reportResult(status);
                }
            };
            new RunnableTask2(runnable).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            reportResult(status);
        }
    }

    /**
     * Keeps the latest metrics for the result and counts this as one more session.
     */
    @Override
    public final synchronized void onMetricsReady(ZoomFaceBiometricMetrics biometricMetrics) {
        this.biometricMetrics = biometricMetrics;
        this.attemptCount++;
    }

    /**
     * true maps to VERIFICATION_TIMED_OUT and false to USER_NOT_PROCESSED.
     */
    @Override
    public final synchronized void onPermissionResult(boolean missingOrGranted) {
        if (missingOrGranted) {
            reportResult(ZoomVerificationStatus.VERIFICATION_TIMED_OUT);
        } else {
            reportResult(ZoomVerificationStatus.USER_NOT_PROCESSED);
        }
    }

    /**
     * Stores the status in pendingStatus, so that back and cancel later finish with it, and
     * replaces the signup container's content with an error fragment built from the given string
     * resources.
     */
    private synchronized void showErrorScreen(ZoomVerificationStatus status, int header, int error, int icon) {
        this.pendingStatus = status;
        ZoomErrorFragment errorFragment = new ZoomErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("header", header);
        bundle.putInt("error", error);
        bundle.putInt("icon", icon);
        bundle.putBoolean("zoomAuthentication", false);
        errorFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.signupContainer, errorFragment).commit();
    }

    /**
     * Shows the pre-enrollment fragment when the customization asks for it or the camera
     * permission is not granted. Otherwise capture starts immediately.
     */
    private synchronized void showPreEnrollment() {
        int permissionStatus = this.getCameraPermissionCode();

        if ( ZoomSDK.currentCustomization.showPreEnrollmentScreen || permissionStatus != ZoomActivityBase.Code.GRANTED) {
            NativeCore.e();
            PreEnrollFragment fragment = new PreEnrollFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the permission code shifted down by one from the
            // ZoomActivityBase.Code value.
            bundle.putInt("PERMISSIONS_STATUS", permissionStatus - 1);
            fragment.setArguments(bundle);
            this.preEnrollFragment = fragment;
            getFragmentManager().beginTransaction().replace(signupContainerId, fragment, "PRE_ENROLL").commit();
        } else {
            getScreenBrightness();
        }
    }

    /**
     * Despite its name, this starts capture. It stops if the activity is closing, reports an
     * internal error if the camera was never created or was released, and otherwise starts the
     * camera and adds processingFragment under the tag "Zoom".
     */
    private synchronized void getScreenBrightness() {
        if (isClosing()) {
            return;
        }
        if (cameraController == null) {
            ErrorReporter.reportError(new Throwable("Zoom started when camera has been cleaned up or never initialized"));
            reportResult(ZoomVerificationStatus.FAILED_DUE_TO_INTERNAL_ERROR);
            return;
        }
        cameraController.start();

        getFragmentManager().beginTransaction().add(signupContainerId, processingFragment, "Zoom").commit();

        int delay = ((int) (0.25 * 1000 * (Math.min(ZoomSDK.currentCustomization.zoomInterfaceEntryTransitionTime, 2.5))));
        final ZoomVerificationActivity self = ZoomVerificationActivity.this;

        // Removing the pre-enrollment fragment waits for the same capped entry delay used by
        // onTimeout. The runnable reads preEnrollFragment when it runs and then sets it to null.
        if (preEnrollFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.getFragmentManager().beginTransaction().remove(preEnrollFragment).commit();
                    preEnrollFragment = null;
                }
            }, delay);
        }
    }

    /**
     * Callback for the STARTED event recorded in onCreate. In dev mode, having no offline sessions
     * finishes with NETWORKING_MISSING_IN_DEV_MODE, while having them resets ZoomInitializer.
     * Outside dev mode it does nothing.
     */
    public Runnable networkCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (ActivityHelper.isDevMode(ZoomVerificationActivity.this)) {
                if (!ZoomInitializer.hasOfflineSessions(getApplicationContext())) {
                    finishWithStatus(ZoomVerificationStatus.NETWORKING_MISSING_IN_DEV_MODE);
                } else {
                    ZoomInitializer.reset();
                }
            }
        }
    };

    /**
     * Single exit point. It closes the presenter, waits for the processing fragment, records the
     * outcome, packs the result intent, finishes the activity and picks the exit transition.
     */
    public final synchronized void finishWithStatus(ZoomVerificationStatus status) {
        // Returns without effect while a background task holds the lock. Code and SuccessTask
        // clear it in onFinished and then call this method again.
        if (this.resultLocked) {
            return;
        }
        // Marked as delivered before the finishCalled check, so a repeat call still blocks later
        // reports without finishing twice.
        resultDelivered = true;

        if (finishCalled) {
            return;
        }

        Intent returnIntent = new Intent();
        try {
            if (this.presenter != null) {
                presenter.close();
                presenter = null;
            }

            if (this.processingFragment != null) {
                // Blocks until the processing fragment's task lock is free before the result is
                // assembled.
                processingFragment.awaitTaskLock();
            }

            // Maps the status to an EventCache kind plus an analytics line. APP_TOKEN_NOT_VALID
            // logs analytics but records no event, and statuses without a case record nothing.
            switch (status) {
                case USER_PROCESSED_SUCCESSFULLY:
                    EventCache.recordEvent(this, ResultKind.SUCCESS);
                    AnalyticsLogger.logEvent("Verification Success");
                    break;
                case USER_CANCELLED:
                    EventCache.recordEvent(this, ResultKind.CANCELLED);
                    AnalyticsLogger.logEvent("Verification Cancelled - by User");
                    break;
                case VERIFICATION_TIMED_OUT:
                    EventCache.recordEvent(this, ResultKind.FAILURE);
                    AnalyticsLogger.logEvent("Verification Failed - timeout");
                    break;
                case USER_NOT_PROCESSED:
                    EventCache.recordEvent(this, ResultKind.CANCELLED);
                    AnalyticsLogger.logEvent("Verification Failed - user not enrolled");
                    break;
                case FAILED_DUE_TO_OS_CONTEXT_SWITCH:
                    EventCache.recordEvent(this, ResultKind.FAILURE);
                    AnalyticsLogger.logEvent("Verification Failed - context switch");
                    break;
                case CAMERA_PERMISSION_DENIED:
                    EventCache.recordEvent(this, ResultKind.CANCELLED);
                    AnalyticsLogger.logEvent("Verification Failed - camera permissions denied");
                    break;
                case APP_TOKEN_NOT_VALID:
                    AnalyticsLogger.logEvent("Verification Failed - invalid AppToken");
                    break;

                case FAILED_DUE_TO_LANDSCAPE_MODE:
                    EventCache.recordEvent(this, ResultKind.FAILURE);
                    AnalyticsLogger.logEvent("Verification Failed - device in landscape mode.");
                    break;

                case FAILED_DUE_TO_REVERSE_PORTRAIT_MODE:
                    EventCache.recordEvent(this, ResultKind.FAILURE);
                    AnalyticsLogger.logEvent("Verification Failed - device in reverse portrait mode.");
                    break;

                default: // Don't record an event
                    break;
            }
            // The result carries the status, the latest metrics, attemptCount and
            // FaceSession.userId as the session id.
            ZoomVerificationResult result = new ZoomVerificationResult(status, this.biometricMetrics);
            result.setCountOfZoomSessionsPerformed(this.attemptCount);
            result.setSessionId(FaceSession.userId);
            returnIntent.putExtra("zoomsdk.signup.verifyResult", result);
        } catch (Throwable reporterE) {
            ErrorReporter.reportError(reporterE);
        }

        // RESULT_OK is set for every status, so the caller reads the outcome from the
        // "zoomsdk.signup.verifyResult" extra.
        this.setResult(Activity.RESULT_OK, returnIntent);
        finish();
        finishCalled = true;
        // Only USER_NOT_PROCESSED and USER_PROCESSED_SUCCESSFULLY get an exit animation. A
        // resource id of -1 means fade_out, and every other status closes with no transition.
        if (status == ZoomVerificationStatus.USER_NOT_PROCESSED) {
            overridePendingTransition(0, ZoomSDK.currentCustomization.exitAnimationUnsuccessResourceID == -1? R.anim.fade_out : ZoomSDK.currentCustomization.exitAnimationUnsuccessResourceID);
        } else if (status == ZoomVerificationStatus.USER_PROCESSED_SUCCESSFULLY) {
            overridePendingTransition(0, ZoomSDK.currentCustomization.exitAnimationSuccessResourceID == -1? R.anim.fade_out : ZoomSDK.currentCustomization.exitAnimationSuccessResourceID);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Plays the configured exit style on the camera frame and hides the processing fragment's
     * controls. NONE and unknown styles do nothing.
     */
    private void animateExit(ZoomExitAnimationStyle style, boolean success) {
        switch (style) {
            case NONE:
                break;
            case RIPPLE_IN:
                // RIPPLE_IN: on devices without Camera2, the camera container first shrinks to 90
                // percent of the scaled frame, for example 864 becoming 777 px. The frame then
                // scales to 0.9 and fades out over 800 ms.
                this.borderCover.setVisibility(View.INVISIBLE);
                try {
                    if (!CameraPreview.isCamera2Supported(this)) {
                        float scale = 0.9f;
                        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams((int) (scaledWidth * scale), (int) (scaledHeight * scale));
                        cameraParams.setMargins(cameraContainer.getLeft(), cameraContainer.getTop(), cameraContainer.getRight(), cameraContainer.getBottom());
                        cameraContainer.setLayoutParams(cameraParams);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError(e);
                }

                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(outerContainer, View.SCALE_X, outerContainer.getScaleX(), 0.9f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(outerContainer, View.SCALE_Y, outerContainer.getScaleY(), 0.9f);
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(outerContainer, View.ALPHA, 1f, 0f);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.setDuration(800);
                scaleDown.setInterpolator(new DecelerateInterpolator());
                scaleDown.playTogether(scaleDownX, scaleDownY, fadeOutAnimator);
                scaleDown.start();

                this.processingFragment.hideControls(success);
                break;

            case RIPPLE_OUT:
                // RIPPLE_OUT: backgroundCover fades to 0.9 alpha over 600 ms. Afterwards, on
                // devices without Camera2, the camera container is collapsed to 0 by 0.
                this.borderCover.setVisibility(View.INVISIBLE);
                final Activity self = ZoomVerificationActivity.this;

                backgroundCover.animate().alpha(0.90f).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            if (!CameraPreview.isCamera2Supported(self)) {
                                RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(0, 0);
                                cameraParams.setMargins(cameraContainer.getLeft(), cameraContainer.getTop(), cameraContainer.getRight(), cameraContainer.getBottom());
                                cameraContainer.setLayoutParams(cameraParams);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportError(e);
                        }
                    }
                });

                this.processingFragment.hideControls(success);
                break;

            case CIRCLE_FADE:
                // CIRCLE_FADE runs only when Camera2 is supported; otherwise nothing changes and
                // the controls stay visible. For an 874 px wide frame, the reveal shrinks from
                // radius 874 to 437 around the center, then the view scales to half size and
                // fades.
                try {
                    if (CameraPreview.isCamera2Supported(this)) {
                        this.borderCover.setVisibility(View.INVISIBLE);
                        RelativeLayout myView = findViewById(R.id.outerContainer);
                        int cx = myView.getMeasuredWidth() / 2;
                        int cy = myView.getMeasuredHeight() / 2;
                        int initialRadius = myView.getWidth();
                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, initialRadius / 2);
                        anim.setDuration(600);
                        anim.start();

                        myView.animate().scaleX(0.5f).scaleY(0.5f).setDuration(1000).setStartDelay(500).start();
                        myView.animate().alpha(0).setDuration(600).setStartDelay(0).start();
                        this.processingFragment.hideControls(success);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError(e);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Background task that reportResult starts for every non-success outcome. It saves whatever
     * capture data exists, waits for the processing fragment, then finishes with the given status.
     */
    @SuppressLint("StaticFieldLeak")
    public final class Code extends BackgroundTask {
        public ZoomVerificationStatus status;
        public ZoomVerificationActivity activity;
        public Code(ZoomVerificationStatus status) {
            // Passes null to BackgroundTask and holds the outer activity so onFinished can unlock
            // and finish it.
            super(null);
            this.activity = ZoomVerificationActivity.this;

            this.status = status;
        }
        @Override
        public final void doWork() {
            final ZoomVerificationActivity activity = this.activity;
            byte[] facemapResults = NativeCore.p();
            // Encryption and saving happen only when NativeCore.p() returns a non-empty array.
            if (facemapResults.length > 0) {
                try {
                    byte[] encryptedFacemapResults = RegistrationStep.encryptPayload(facemapResults);
                    ZoomVerificationActivity.this.biometricMetrics.saveZoomFacemap(activity, encryptedFacemapResults);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            // Audit images are saved only when the audit trail is enabled, capture is active and
            // metrics exist. Each row of the native table is copied into its own list to build the
            // history.
            if (ZoomInitializer.isAuditTrailEnabled() && isActive && ZoomVerificationActivity.this.biometricMetrics != null) {
                ArrayList<RawBitmap> auditImages = new ArrayList<RawBitmap>(Arrays.asList(NativeCore.getNativeApListSecondary()));
                ZoomVerificationActivity.this.biometricMetrics.saveAuditTrail(activity, auditImages);
                RawBitmap[][] frameImages = NativeCore.getNativeApTable();
                ArrayList<ArrayList<RawBitmap>> history = new ArrayList<ArrayList<RawBitmap>>();
                for (RawBitmap[] list : frameImages) {
                    ArrayList<RawBitmap> row = new ArrayList<RawBitmap>(Arrays.asList(list));
                    history.add(row);
                }
                ZoomVerificationActivity.this.biometricMetrics.saveAuditTrailHistory(activity, history);
            }

            // Time-based images depend only on the ZoomInitializer flag and on metrics being
            // present.
            if (ZoomInitializer.timeBasedImages && biometricMetrics != null) {
                ArrayList<RawBitmap> timeBasedImages = new ArrayList<RawBitmap>(Arrays.asList(NativeCore.getNativeApListPrimary()));

                biometricMetrics.saveTimeBasedSessionImages(activity, timeBasedImages);
            }

            // Waiting on the task lock and the animation here delays onFinished, and so the
            // finish, until the processing fragment is done.
            if (ZoomVerificationActivity.this.processingFragment != null) {
                ZoomVerificationActivity.this.processingFragment.awaitTaskLock();
                ZoomVerificationActivity.this.processingFragment.awaitAnimation();
            }
        }

        @Override
        public final void onFinished() {
            // The lock must be cleared first, because finishWithStatus returns at once while
            // resultLocked is true.
            clearPermissionPending(this.activity);
            this.activity.finishWithStatus(this.status);
        }
    }

    /**
     * Background task started only by the success branch of onFinish. It follows the same steps as
     * Code, but its status starts as USER_PROCESSED_SUCCESSFULLY.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SuccessTask extends BackgroundTask {

        public ZoomVerificationActivity activity;
        private ZoomVerificationStatus status = ZoomVerificationStatus.USER_PROCESSED_SUCCESSFULLY;
        public SuccessTask() {
            super(null);
            this.activity = ZoomVerificationActivity.this;
        }
        @Override
        public final void doWork() {
            final ZoomVerificationActivity activity = this.activity;
            try {
                // Unlike Code.doWork, this path encrypts the facemap without checking for an empty
                // array. An exception from encrypting or saving is reported and ends the session
                // as an internal error.
                byte[] encryptedFacemapResults = RegistrationStep.encryptPayload(NativeCore.p());
                ZoomVerificationActivity.this.biometricMetrics.saveZoomFacemap(activity, encryptedFacemapResults);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
                this.status = ZoomVerificationStatus.FAILED_DUE_TO_INTERNAL_ERROR;
            }

            // Same audit-trail and history saving as Code.doWork, under the same three conditions.
            if (ZoomInitializer.isAuditTrailEnabled() && isActive && ZoomVerificationActivity.this.biometricMetrics != null) {
                ArrayList<RawBitmap> auditImages = new ArrayList<RawBitmap>(Arrays.asList(NativeCore.getNativeApListSecondary()));
                ZoomVerificationActivity.this.biometricMetrics.saveAuditTrail(activity, auditImages);
                RawBitmap[][] frameImages = NativeCore.getNativeApTable();
                ArrayList<ArrayList<RawBitmap>> history = new ArrayList<ArrayList<RawBitmap>>();
                for (RawBitmap[] list : frameImages) {
                    ArrayList<RawBitmap> row = new ArrayList<RawBitmap>(Arrays.asList(list));
                    history.add(row);
                }
                ZoomVerificationActivity.this.biometricMetrics.saveAuditTrailHistory(activity, history);
            }

            if (ZoomInitializer.timeBasedImages && biometricMetrics != null) {
                ArrayList<RawBitmap> timeBasedImages = new ArrayList<RawBitmap>(Arrays.asList(NativeCore.getNativeApListPrimary()));

                biometricMetrics.saveTimeBasedSessionImages(activity, timeBasedImages);
            }

            // Holds the finish until the processing fragment's task and animation complete.
            if (ZoomVerificationActivity.this.processingFragment != null) {
                ZoomVerificationActivity.this.processingFragment.awaitTaskLock();
                ZoomVerificationActivity.this.processingFragment.awaitAnimation();
            }
        }

        @Override
        public final void onFinished() {
            // Unlocks before finishing, otherwise finishWithStatus would ignore the call. The
            // status may have been changed to FAILED_DUE_TO_INTERNAL_ERROR in doWork.
            clearPermissionPending(this.activity);
            this.activity.finishWithStatus(this.status);
        }

    }

    /**
     * First caller wins. It returns if already closing, otherwise sets both flags and runs Code on
     * THREAD_POOL_EXECUTOR, whose onFinished calls finishWithStatus.
     */
    private synchronized void reportResult(ZoomVerificationStatus status) {
        if (isClosing()) {
            return;
        }
        resultDelivered = true;
        resultLocked = true;
        BackgroundTask reconcileExecutor = new ZoomVerificationActivity.Code(status);
        reconcileExecutor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private synchronized void finishOrShowLockout(ZoomVerificationStatus status) {
        // When locked out and the customization shows the locked screen, the session ends, the
        // status is parked in lockoutPendingStatus and a LockoutFragment fades in. The result then
        // comes later through onLightingChanged.
        if (LockoutManager.isLockedOut(this) && ZoomSDK.currentCustomization.showUserLockedScreen) {
            if (presenter != null) {
                presenter.endSession(false);
            }
            try {
                lockoutPendingStatus = status;

                long lockoutEndTime = LockoutManager.getLockoutEndTime(this);
                LockoutFragment lockoutFragment = new LockoutFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("lockout_end_time", lockoutEndTime);
                lockoutFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(signupContainerId, lockoutFragment, "LockZoom").commit();
                return;
            } catch (Exception e) {
                // If showing the lockout screen fails, control falls through to reportResult with
                // the same status.
                ErrorReporter.reportError(e);
            }
        }
        reportResult(status);
    }

    /**
     * Clears resultLocked on the given activity and returns false in every case. Both tasks call
     * it just before finishWithStatus.
     */
    public static boolean clearPermissionPending(ZoomVerificationActivity instance) {
        instance.resultLocked = false;
        return false;
    }
}
