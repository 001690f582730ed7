/*
 * Runs the screen shown before face capture. With camera permission it steps through three intro
 * screens (generic, lighting, face angle); without permission it offers a permission request or
 * the app settings page. onCreate reads the permission code from the arguments, builds the three
 * content fragments and arms a 60 s timeout. onContentReady adds the generic screen and posts
 * run(), which fills in the logo and texts and fades the content in over 500 ms. fadeOutButton
 * uses animationStep to slide between screens before deferring to the base class.
 * onFadeOutComplete either requests permission or fades out and hands over through
 * PreEnrollFragment$1.
 */
package com.jalvolia.zoom.sdk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Displays "set up your face" step, with option to launch settings or request
 * camera privileges if they were never granted.
 */
public final class PreEnrollFragment extends ZoomDialogFragment implements Runnable {
    /**
     * A static accessor that lets PreEnrollFragment$1 reach the listener.
     */
    public static ZoomActivityBase getListener(PreEnrollFragment fragment) { return fragment.listener; }

    /**
     * After 60 seconds, disables the buttons and notifies the listener
     */
    private void scheduleTimeout() {
        // The handler is created lazily because onPause and several exit paths set the field to
        // null.
        if (handler == null) {
            handler = new Handler();
        }
        // The 60000 ms delay is counted from this call. startPreEnroll calls this again, which
        // posts another timeout from that moment.
        handler.postDelayed(() -> PreEnrollFragment.disableButtons(PreEnrollFragment.this), 60000);
    }

    /**
     * Holds the timeout and the posted run(). removeCallbacksAndMessages(null) drops both at once.
     */
    public Handler handler;
    /**
     * Counts intro advances. At 0 the screen slides to lighting, at 1 it slides to face angle, and
     * from 2 on control passes to the base fade-out.
     */
    public int animationStep = 0;
    public int permissionState;
    public FeedbackCenterContentFragment genericFragment;
    public FeedbackCenterContentFragment lightingFragment;
    public FeedbackCenterContentFragment faceAngleFragment;
    public ZoomActivityBase listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is an ordinal into Code.values(). The arguments bundle must exist and hold
        // a valid index under "PERMISSIONS_STATUS", or this throws.
        this.permissionState = ZoomActivityBase.Code.values()[getArguments().getInt("PERMISSIONS_STATUS")];

        // The host activity must be a ZoomActivityBase, or the cast throws.
        listener = (ZoomActivityBase) getActivity();

        scheduleTimeout();

        // All three screens are built up front so fadeOutButton can swap them without creating
        // views later. Only genericFragment is added at first.
        genericFragment = FeedbackCenterContentFragment.newInstance(getResources().getString(R.string.zoom_pre_enroll_header), getResources().getString(R.string.zoom_pre_enroll_message), FeedbackCenterContentFragment.ScreenType.GENERIC);
        lightingFragment = FeedbackCenterContentFragment.newInstance(getResources().getString(R.string.zoom_pre_enroll_header_lighting), getResources().getString(R.string.zoom_pre_enroll_message_lighting), FeedbackCenterContentFragment.ScreenType.LIGHTING);
        faceAngleFragment = FeedbackCenterContentFragment.newInstance(getResources().getString(R.string.zoom_pre_enroll_header_face_angle), getResources().getString(R.string.zoom_pre_enroll_message_face_angle), FeedbackCenterContentFragment.ScreenType.FACE_ANGLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops the pending timeout and any queued run().
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reads genericFragment's views, so it depends on that fragment's views existing when the
     * posted call runs.
     */
    @Override
    public final void run() {
        // Custom branding logo if one is set, otherwise the icon-font logo
        if (ZoomSDK.currentCustomization.brandingLogo != 0) {
            genericFragment.dialogIcon.setVisibility(View.INVISIBLE);
            ImageView logoView = genericFragment.dialogImage;
            int brandingLogo = ZoomSDK.currentCustomization.brandingLogo;
            Context context = logoView.getContext();
            if (brandingLogo == 0) {
                logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zoom_logo));
            } else {
                logoView.setImageDrawable(ContextCompat.getDrawable(context, brandingLogo));
            }
            genericFragment.dialogImage.setVisibility(View.VISIBLE);
        } else {
            genericFragment.dialogImage.setVisibility(View.INVISIBLE);
            // Outside dev mode, the production icon is drawn at 60 × sizeRatio. In dev mode the
            // dev icon uses 110 × sizeRatio, so a ratio of 1.0 gives 110. Packages whose name
            // contains the login id switch back to the production icon at 60 and show an italic
            // subtitle.
            if (!ActivityHelper.isDevMode(getActivity())) {
                genericFragment.dialogIcon.setText(R.string.zoom_sdk_icon_zoom_logo_prod);
                genericFragment.dialogIcon.setTextSize(ZoomSDK.currentCustomization.frameCustomization.sizeRatio * 60.0f);
            } else {
                String packageName = getActivity().getPackageName();
                genericFragment.dialogIcon.setText(R.string.zoom_sdk_icon_zoom_logo_dev);
                genericFragment.dialogIcon.setTextSize(ZoomSDK.currentCustomization.frameCustomization.sizeRatio * 110.0f);
                if (packageName.contains("com.jalvolia.zoomlogin")) {
                    genericFragment.dialogIcon.setTextSize(ZoomSDK.currentCustomization.frameCustomization.sizeRatio * 60.0f);
                    genericFragment.dialogIcon.setText(R.string.zoom_sdk_icon_zoom_logo_prod);
                    genericFragment.iconSubtext.setVisibility(View.VISIBLE);
                    genericFragment.iconSubtext.setText("3D Face Login");
                    genericFragment.iconSubtext.setTypeface(headerText.getTypeface(), Typeface.ITALIC);
                }
            }
            genericFragment.dialogIcon.setVisibility(View.VISIBLE);
        }

        // Without permission, the camera message is shown. The button asks for permission when the
        // code is DENIED and opens settings for any other non-granted code.
        if (this.permissionState != ZoomActivityBase.Code.GRANTED) {
            genericFragment.header.setText(R.string.zoom_pre_enroll_header);
            genericFragment.setMessageText(R.string.zoom_camera_permission_message_enroll);
            if (this.permissionState == ZoomActivityBase.Code.DENIED) {
                actionButton.setText(R.string.zoom_camera_permission_enable_camera);
            } else {
                actionButton.setText(R.string.zoom_camera_permission_launch_settings);
            }
        } else {
            // With permission granted, the standard header and message appear with the Continue
            // button enabled.
            updateHeader(false);
        }

        // The foreground was hidden in bindViews. It is made visible and faded from alpha 0 to 1
        // over 500 ms.
        foregroundLayout.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(foregroundLayout, View.ALPHA, 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(fadeIn);
        animatorSet.start();
    }

    @Override
    public final void onContentReady() {
        // The centre frame hosts the child fragment. commitAllowingStateLoss avoids an exception
        // if the state was already saved.
        centerContent.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().add(R.id.centerContentFrameLayout, genericFragment).commitAllowingStateLoss();

        if (handler == null) {
            handler = new Handler();
        }
        handler.post(this);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        // Stays hidden until run() fades it in.
        foregroundLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks camera permission as granted and either shows the ready screen or moves on
     */
    public final void startPreEnroll() {
        // Called once permission is granted, so the 60 s window is re-armed from this point.
        scheduleTimeout();
        this.permissionState = ZoomActivityBase.Code.GRANTED;
        // When the pre-enrollment screen is enabled, the button is restyled and the "ready" header
        // is shown. Otherwise the timers are cancelled and control goes straight to the listener
        // after a 300 ms fade.
        if (ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
            ViewStyler.applyNormalBackground(actionButton);
            int customFontColorNormal = ZoomSDK.currentCustomization.buttonTextNormalColor;
            if (customFontColorNormal != 0) {
                actionButton.setTextColor(customFontColorNormal);
            }

            updateHeader(true);
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            fadeOutAndRun(new PreEnrollFragment$1(this), 300);
        }
    }

    @Override
    public final void onActionClicked() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        exitAnimator = null;
        // Without permission this cancels the whole flow. With permission it logs the cancel event
        // and turns the torch off.
        if (this.permissionState != ZoomActivityBase.Code.GRANTED) {
            listener.onCancel();
        } else {
            AnalyticsLogger.postEvent("Pre-enroll Cancelled", null);
            listener.onTorchChanged(false);
        }
    }

    @Override
    public final void fadeOutButton() {
        if (this.permissionState != ZoomActivityBase.Code.GRANTED) {
            if (this.permissionState == ZoomActivityBase.Code.DENIED) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }

                listener.requestCameraPermission();
            } else {
                // The listener activity serves as the Context. It opens the system app-details
                // page for this package and then cancels the flow.
                Context context = listener;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                listener.onCancel();
            }
        } else {
            // Tracing the calls: the first (step 0) slides to lighting and fades out the generic
            // views. The second (step 1) slides to face angle, fades out the lighting icons and
            // relabels the button after 900 ms. The third (step 2) calls super. animationStep
            // increments on every granted call.
            if (animationStep < 2) {
                // A local Handler is used instead of the field, so onPause's cleanup does not
                // cancel these 900 ms posts.
                final Handler handler = new Handler();
                if (animationStep == 0) {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.zoom_enter_right_slow, R.animator.zoom_exit_left_slow)
                            .replace(R.id.centerContentFrameLayout, lightingFragment, "centerContentFrameLayout")
                            .commitAllowingStateLoss();

                    // The old screen's header, icon, image and text fade to 0 over 500 ms while
                    // the transaction slides it out. ViewPropertyAnimator starts on its own
                    // without start().
                    genericFragment.header.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    genericFragment.dialogIcon.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    genericFragment.dialogImage.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    genericFragment.text1.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                } else if (animationStep == 1) {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.zoom_enter_right_slow, R.animator.zoom_exit_left_slow)
                            .replace(R.id.centerContentFrameLayout, faceAngleFragment, "centerContentFrameLayout")
                            .commitAllowingStateLoss();

                    lightingFragment.header.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    lightingFragment.firstIcon.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    lightingFragment.secondIcon.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    lightingFragment.thirdIcon.animate().alpha(0).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                    handler.postDelayed(new PreEnrollFragment$2(this), 900);
                }
                // After both of the first two steps, the buttons are re-enabled and restyled 900
                // ms later by PreEnrollFragment$3.
                handler.postDelayed(new PreEnrollFragment$3(this), 900);
            } else {
                super.fadeOutButton();
            }
            animationStep++;
        }
    }

    /**
     * success picks the "ready" header over the default one. Both cases reset the message and the
     * Continue label, and re-enable all three buttons, undoing disableButtons.
     */
    private void updateHeader(boolean success) {
        if (success) {
            genericFragment.header.setText(R.string.zoom_pre_enroll_header_ready);
        } else {
            genericFragment.header.setText(R.string.zoom_pre_enroll_header);
        }
        genericFragment.setMessageText(R.string.zoom_pre_enroll_message);

        actionButton.setText(R.string.zoom_action_continue);
        actionButton.setEnabled(true);
        backButton.setEnabled(true);
        customBackButton.setEnabled(true);
    }

    /**
     * The timeout target. It disables all three buttons and calls onTorchChanged(false) on the
     * listener.
     */
    public static void disableButtons(PreEnrollFragment fragment) {
        fragment.actionButton.setEnabled(false);
        fragment.backButton.setEnabled(false);
        fragment.customBackButton.setEnabled(false);
        fragment.listener.onTorchChanged(false);
    }

    @Override
    public final void onFadeOutComplete() {
        // Without permission this asks for it again. Otherwise it cancels pending posts and fades
        // out over 300 ms before PreEnrollFragment$1 calls onUiReady.
        if (this.permissionState != ZoomActivityBase.Code.GRANTED) {
            listener.requestCameraPermission();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            fadeOutAndRun(new PreEnrollFragment$1(this), 300);
        }
    }
}
