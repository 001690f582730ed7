/*
 * Drives the face-capture screen of a session: it builds and animates the oval, logo, feedback bar
 * and cancel button, starts the session and light sensor, and reacts to session events.
 * FaceSession calls the inner SessionListener, which turns each status and guidance into oval and
 * feedback updates. On success, timeout or cancel, the listener updates lockout counters, releases
 * the sensor and listener, and either finishes or shows a retry fragment. Each outcome also goes
 * through launchSessionTask, which starts at most one MessageTask per fragment to build a tagged
 * report off the UI thread. Two one-permit semaphores coordinate callers: taskLock is held while
 * that task runs and animationLock while hideControls fades the oval. Timers go on handlers that
 * onPause clears, and the paused flag stops work already posted.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the session's view controller, as the light sensor's low-light callback through
 * onLowLight, and as the Runnable that startPulsing schedules to pulse the feedback bar.
 */
public final class ZoomFragment extends Fragment implements View.OnClickListener, LightSensorController.LowLightCallback, Runnable {
    /**
     * Taken from the activity's presenter in onCreateView; when that is null, the view is returned
     * unwired and the session never starts.
     */
    public FaceSession sessionManager;
    /**
     * Registered on sessionManager in onCreateView, then removed and nulled in
     * releaseSessionResources, so session events stop reaching this fragment once resources are
     * released.
     */
    public SessionListener cameraListener;
    /**
     * Last status seen by onResult; a change away from a non-null value triggers hold-steady on
     * the oval before the new status is stored.
     */
    public ZoomResultStatus lastFeedback = null; 

    /**
     * 12 dp converted to pixels with the system display metrics, e.g. 36 px at density 3.0; it is
     * doubled when the logo is placed.
     */
    public final int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics());

    public ImageView customBackButton;
    public TextView backButton;
    public TextView authReasonText;

    /**
     * Bottom padding of the logo container in pixels; onCreateView overwrites it with 12 before
     * applying it.
     */
    public int bottomPadding = 30;

    public FeedbackView progressBar;
    public ZoomOvalView ovalView;
    public View instructionsBackground;



    public TextView logoText;
    public TextView logoTextView;
    public LinearLayout logoContainer;


    /**
     * Background job started by launchSessionTask. When the app is in the foreground and a report
     * token exists, it assembles report tags for the session and hands a ReportPayload to
     * CacheWarmer on its own thread. It ends by releasing sessionLock, which the launcher
     * acquired, so awaitTaskLock can return.
     */
    public static final class MessageTask extends BackgroundTask {

        public int requestCode;
        public ZoomSessionType sessionType;
        public String result;
        /**
         * The fragment's taskLock; the launcher holds it and doWork releases it at the end.
         */
        public Semaphore sessionLock;
        public Boolean isFirstRequest;

        /**
         * runImmediately is stored as isFirstRequest. launchSessionTask passes TRUE only for
         * SecretCache.Status.FIRST.
         */
        public MessageTask(Context context, int requestCode, ZoomSessionType sessionType, Semaphore sessionLock, Boolean runImmediately) {
            super(context);
            this.requestCode = requestCode;
            this.sessionType = sessionType;
            result = null;
            this.sessionLock = sessionLock;
            isFirstRequest = runImmediately;
        }

        @Override
        public void doWork() {
            // Only the FIRST request keeps the pool thread's normal priority; every other code
            // runs at lowest priority.
            if (requestCode != SecretCache.Status.FIRST) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
            }
            Context context = this.appContext;
            ZoomSessionType type = sessionType;
            Boolean enrollmentIncomplete = Boolean.TRUE;
            int code = requestCode;
            Boolean firstRequest = isFirstRequest;
            // The report is built only while the activity is in the foreground and has a non-empty
            // token; in either case the lock is released at the end.
            if (ActivityHelper.isForeground()) {
                String token = fnkey.getReportToken(ActivityHelper.getIdentifier());
                if (!token.equals("") || !"".equals("")) {
                    boolean featureEnabled = fnkey.isFeatureEnabled();
                    boolean modeActive = fnkey.isModeActive();
                    ReportDetailFactory liveness = fnkey.getPartialLiveness();
                    // 1 for enrollment sessions and 0 otherwise; it selects between the
                    // enrollment-outcome tags and the request-code tags below.
                    int isEnroll = type == ZoomSessionType.ENROLL ? 1 : 0;

                    // Tags describing the session and its outcome for the report
                    ArrayList<String> tags = new ArrayList<>();
                    // Example: a VERIFY session with code SECOND, feature enabled, mode inactive
                    // and undetermined liveness yields eight tags: SESSION_OTHER, COMMON,
                    // RESULT_PRIMARY, FEATURE_ENABLED, COMMON_SECOND, COMMON_THIRD, MODE_INACTIVE,
                    // LIVENESS_UNDETERMINED.
                    if (type == ZoomSessionType.ENROLL) {
                        tags.add(TagFormatter.format(ReportTag.SESSION_ENROLL));
                    } else if (type == ZoomSessionType.AUTHENTICATE) {
                        tags.add(TagFormatter.format(ReportTag.SESSION_AUTHENTICATE));
                    } else {
                        tags.add(TagFormatter.format(ReportTag.SESSION_OTHER));
                    }
                    tags.add(TagFormatter.format(ReportTag.COMMON));
                    if (isEnroll != 0) {
                        ZoomResultStatus lastStatus = fnkey.getLastStatus();
                        // A last status of MID_ENROLLMENT_GLASSES or PROCESSING_COMPLETE_SUCCESS
                        // counts as a completed enrollment, and a timeout gets its own tag. Any
                        // other status is tagged as a first or repeat attempt plus incomplete.
                        if (lastStatus != ZoomResultStatus.MID_ENROLLMENT_GLASSES && lastStatus != ZoomResultStatus.PROCESSING_COMPLETE_SUCCESS) {
                            if (lastStatus == ZoomResultStatus.PROCESSING_COMPLETE_TIMED_OUT) {
                                tags.add(TagFormatter.format(ReportTag.ENROLL_TIMED_OUT));
                            } else {
                                if (firstRequest) {
                                    tags.add(TagFormatter.format(ReportTag.FIRST_ATTEMPT));
                                } else {
                                    tags.add(TagFormatter.format(ReportTag.REPEAT_ATTEMPT));
                                }
                                if (enrollmentIncomplete) {
                                    tags.add(TagFormatter.format(ReportTag.ENROLL_INCOMPLETE));
                                }
                            }
                        } else {
                            tags.add(TagFormatter.format(ReportTag.ENROLL_COMPLETED));
                        }
                    } else if (code == SecretCache.Status.SECOND) {
                        tags.add(TagFormatter.format(ReportTag.RESULT_PRIMARY));
                    } else if (code == SecretCache.Status.THIRD) {
                        tags.add(TagFormatter.format(ReportTag.RESULT_SECONDARY));
                    } else {
                        tags.add(TagFormatter.format(ReportTag.RESULT_OTHER));
                    }
                    tags.add(TagFormatter.format(featureEnabled ? ReportTag.FEATURE_ENABLED : ReportTag.FEATURE_DISABLED));
                    tags.add(TagFormatter.format(ReportTag.COMMON_SECOND));
                    tags.add(TagFormatter.format(ReportTag.COMMON_THIRD));
                    if (modeActive) {
                        tags.add(TagFormatter.format(ReportTag.MODE_ACTIVE));
                    } else {
                        tags.add(TagFormatter.format(ReportTag.MODE_INACTIVE));
                    }
                    // Liveness is compared by identity against two constants, so any other value,
                    // including null, is tagged as calculated.
                    if (liveness == ReportDetailFactory.LIVENESS_UNDETERMINED) {
                        tags.add(TagFormatter.format(ReportTag.LIVENESS_UNDETERMINED));
                    } else if (liveness == ReportDetailFactory.LIVENESS_NOT_CALCULATED) {
                        tags.add(TagFormatter.format(ReportTag.LIVENESS_NOT_CALCULATED));
                    } else {
                        tags.add(TagFormatter.format(ReportTag.LIVENESS_CALCULATED));
                    }

                    // Session and user ids are read from FaceSession's static fields as they stand
                    // when doWork runs.
                    ReportPayload request = new ReportPayload(token, tags, null, "", FaceSession.sessionId, FaceSession.userId);
                    Context applicationContext = context.getApplicationContext().getApplicationContext();
                    CacheWarmer uploader = new CacheWarmer(request, false, applicationContext);
                    // The payload goes to CacheWarmer on a separate minimum-priority thread, and
                    // doWork does not wait for that thread before releasing the lock.
                    Thread thread = new PriorityThread(uploader);
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.start();
                }
            }
            // Returns the permit taken in launchSessionTask, which lets awaitTaskLock proceed and
            // brings taskLock back to one permit.
            sessionLock.release();
        }
    }

    /**
     * Bound to the main looper; entry timers and the success handoff use it, and onPause clears
     * it.
     */
    public Handler mainHandler;
    /**
     * Bound to the looper of the thread running onCreateView; onPause clears it.
     */
    public Handler handler;
    /**
     * Created only in startPulsing when pulsating text is enabled, and holds the delayed pulse
     * start.
     */
    public Handler pulseHandler;

    /**
     * Set in onPause; the logo-entry runnable and onResult return early once it is true.
     */
    public boolean paused = false;
    public boolean introShown = false;
    /**
     * Becomes true on the first onResult whose guidance is not FACE_NOT_FOUND. It gates cancel
     * events, hold-steady and launchSessionTask.
     */
    public boolean zoomReady = false;
    /**
     * True while an attempt recorded in onResult is outstanding; onResultBytes removes that
     * attempt and clears the flag.
     */
    public boolean needsRetry = false;
    public boolean enrollmentFlag = false;
    /**
     * One-permit semaphore: hideControls takes the permit and the oval's fade callback returns it,
     * and awaitAnimation waits on it.
     */
    public Semaphore animationLock;
    /**
     * One-permit semaphore held from launchSessionTask until MessageTask.doWork finishes;
     * awaitTaskLock waits on it.
     */
    public Semaphore taskLock;
    /**
     * True when a custom cancel image is configured; the entry animation then fades in
     * customBackButton instead of backButton.
     */
    public boolean usingCustomBack = false;

    /**
     * Built on a pool thread in onCreateView, so it may still be null when the start timer fires;
     * stopped and nulled in releaseSessionResources.
     */
    public LightSensorController camera;

    /**
     * Limits launchSessionTask to one MessageTask per fragment instance; only onCreate resets it.
     */
    public boolean verifyStarted;
    /**
     * Set once the oval has been told to hold steady; cleared on every status change so the next
     * change can trigger it again.
     */
    public boolean holdSteadyReached = false;
    /**
     * Reset when the logo enters and set in onResult once the version text fades in, so that fade
     * runs only once.
     */
    public boolean lowLightPending = false;
    /**
     * Self-reference passed to camera.start, so low-light events come back to onLowLight.
     */
    public final LightSensorController.LowLightCallback listener = this;
    public Runnable pendingAction = null;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Session flags start cleared for each new fragment instance, which lets launchSessionTask
        // run once more for that instance.
        zoomReady = false;
        verifyStarted = false;
        needsRetry = false;
        enrollmentFlag = false;

        // Both locks start with one permit that holders take and give back, so waiters use them as
        // barriers.
        animationLock = new Semaphore(1);
        taskLock = new Semaphore(1);

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // On exit the view fades from opaque to transparent over 400 ms; the fragment manager sets
        // the animator's target, so null is passed here. On enter the default animator is used.
        if (!enter) {
            return ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(400);
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();

        // Builds the light sensor controller on the thread pool; the 85 ms start timer below skips
        // starting it if it is not built yet.
        new RunnableTask(new Runnable() {
            public void run() {
                camera = new LightSensorController(context);
            }
        }).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);

        View root = inflater.inflate(R.layout.fragment_zoom, container, false);

        // The host must be a ZoomActivityBase, or this cast throws.
        ZoomActivityBase zoomActivity = (ZoomActivityBase) getActivity();

        sessionManager = zoomActivity.presenter;
        // Without a presenter nothing is wired: no listener, no handlers and no session start.
        // onPause copes because it checks each handler for null.
        if (sessionManager == null) {
            return root;
        }

        cameraListener = new SessionListener();
        sessionManager.addListener(cameraListener);

        logoContainer = root.findViewById(R.id.zoomLogoContainer);

        logoText = root.findViewById(R.id.zoomLogo);
        logoText.setTypeface(CacheWarmer.fontBold);
        logoTextView = root.findViewById(R.id.zoomLogoText);

        String packageName = zoomActivity.getPackageName();

        logoText.setText(R.string.zoom_sdk_icon_zoom_logo_prod);
        // Logo size scales with the frame size ratio: a ratio of 1.0 gives 28 sp and 0.5 gives 14
        // sp. The version text below uses 8 sp scaled by the same ratio.
        logoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZoomSDK.currentCustomization.frameCustomization.sizeRatio * 28);
        bottomPadding = 12;

        logoTextView.setVisibility(View.VISIBLE);
        logoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZoomSDK.currentCustomization.frameCustomization.sizeRatio * 8);
        if (packageName.contains("com.jalvolia.zoomlogin")) {
            logoTextView.setText("ZoOm Login v7.0.13");
        } else {
            // The 64-bit suffix is added only when Build.CPU_ABI reports arm64-v8a.
            logoTextView.setText("v7.0.13" + (Build.CPU_ABI.equals("arm64-v8a") ? " 64-bit" : ""));
        }
        
        logoContainer.setPadding(0, 0, 0,bottomPadding);

        ovalView  = root.findViewById(R.id.zoomOval);
        instructionsBackground = root.findViewById(R.id.instructionsBackground);
        backButton = root.findViewById(R.id.backButton);
        customBackButton = root.findViewById(R.id.backButtonCustom);
        authReasonText = root.findViewById(R.id.authReasonText);
        progressBar = root.findViewById(R.id.zoomProgressBar);
        progressBar.setup();

        // Margins change only when the bar's layout params support margins; the cast to
        // RelativeLayout params assumes the parent is a RelativeLayout.
        if (progressBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

            int topMargin =  ZoomSDK.currentCustomization.feedbackCustomization.topMargin;
            // A top margin of 0 means the bar is centred in its parent. Any other value is in dp,
            // e.g. 20 dp becomes 40 px at density 2.0.
            if (topMargin == 0) {
                p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                topMargin = 0;
            } else {
                topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, Resources.getSystem().getDisplayMetrics());
            }

            int defaultTopMargin = topMargin;

            int leftRightMargins;
            if (ZoomSDK.currentCustomization.feedbackCustomization.size == null) {
                // Without a custom size, the bar gets 15 dp margins on each side. With one, it
                // spans the full width.
                leftRightMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem().getDisplayMetrics());
            } else {
                leftRightMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, Resources.getSystem().getDisplayMetrics());
            }

            ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(leftRightMargins, defaultTopMargin, leftRightMargins, 0);
            progressBar.requestLayout();
        }
        
        backButton.setTypeface(CacheWarmer.fontBold);
        authReasonText.setTypeface(CacheWarmer.fontItalic);

        ViewStyler.applyForegroundColor(authReasonText);

        // Session start, sensor start and logo entry are posted on this main-looper handler so
        // onPause can cancel them together.
        mainHandler = new Handler(Looper.getMainLooper());
        
        handler = new Handler();

        paused = false;

        final Fragment fragment = this;

        // The session starts 20 ms after view creation, and only if the fragment is still attached
        // by then.
        mainHandler.postDelayed(new Runnable() {
            public void run() { 
                if (!fragment.isAdded()) {
                    return;
                }
                sessionManager.startSession();
            }
        }, 20);

        // The light sensor starts 65 ms after the session, and only if the fragment is attached
        // and visible and the controller has been built. Low-light events then arrive at
        // onLowLight.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                if (!(fragment.isAdded() && !fragment.isHidden()) || camera == null) {
                    return;
                }
                camera.start(listener, sessionManager);
            }
        }, 85);

        backButton.setOnClickListener(this);
        // Behaves like onClick for the text button: a cancel event is recorded only after capture
        // has begun, and then the activity is notified.
        customBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
                if (activity == null) {
                    return;
                }
                if (zoomReady) {
                    EventCache.recordEvent(activity, ResultKind.CANCEL_REQUESTED);
                }
                activity.onTorchChanged(false);
            }
        });

        // Both buttons start disabled, and the branch below enables only the one that matches the
        // customization.
        backButton.setEnabled(false);
        customBackButton.setEnabled(false);

        // A non-zero drawable id selects the image button and hides the text button; zero keeps
        // the text button.
        if (ZoomSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
            customBackButton.setEnabled(true);
            usingCustomBack = true;
            customBackButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(zoomActivity, ZoomSDK.currentCustomization.cancelButtonCustomization.customImage));
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setEnabled(true);
            customBackButton.setVisibility(View.GONE);
        }
        // CUSTOM and DISABLED hide both buttons and TOP_RIGHT moves them; any other location keeps
        // the layout's placement.
        switch (ZoomSDK.currentCustomization.cancelButtonCustomization.location) {
            case CUSTOM: {
                backButton.setVisibility(View.GONE);
                customBackButton.setVisibility(View.GONE);
                break;
            }
            case TOP_RIGHT: {
                RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                // Rule 9 is RelativeLayout.ALIGN_PARENT_LEFT and rule 11 is ALIGN_PARENT_RIGHT, so
                // each button moves from the left edge to the right edge.
                buttonLayoutParams.removeRule(9);
                buttonLayoutParams.addRule(11);
                RelativeLayout.LayoutParams buttonLayoutParamsCustom = (RelativeLayout.LayoutParams) customBackButton.getLayoutParams();
                buttonLayoutParamsCustom.removeRule(9);
                buttonLayoutParamsCustom.addRule(11);
                backButton.setLayoutParams(buttonLayoutParams);
                customBackButton.setLayoutParams(buttonLayoutParamsCustom);
                break;
            }
            case DISABLED: {
                backButton.setVisibility(View.GONE);
                customBackButton.setVisibility(View.GONE);
                break;
            }
            default: {

            }
        }

        introShown = false;

        int delay = 0;
        // The entry delay is a fraction of the transition time, capped at 2.5 s. For 2.0 s it is
        // 1000 ms with a pre-enrollment screen and 750 ms without one (0.375 of it). For 4.0 s the
        // cap applies, giving 1250 ms or 937 ms.
        double delaySeconds = Math.min(ZoomSDK.currentCustomization.zoomInterfaceEntryTransitionTime, 2.5);
        if (ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
            delay = (int) ((delaySeconds * 0.5) * 1000);
        } else {
            delay = (int) ((delaySeconds * 0.375) * 1000);
        }

        // The oval starts transparent and fades in over 200 ms once the entry delay has passed.
        ovalView.setAlpha(0);
        // This handler uses the current thread's looper, not mainHandler, so onPause does not
        // remove this runnable; the runnable checks for the activity instead.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
                if (activity == null) {
                    return;
                }
                ovalView.setVisibility(View.VISIBLE);
                FeedbackView progressBar = ZoomFragment.this.progressBar;
                progressBar.postDelayed(new FeedbackView$3(progressBar), 50);
                ovalView.animate().alpha(1f).setDuration(200).start();
                // The cancel buttons fade in over 750 ms only for top-left or top-right placement.
                if (ZoomSDK.currentCustomization.cancelButtonCustomization.location == ZoomCancelButtonCustomization.ButtonLocation.TOP_LEFT || ZoomSDK.currentCustomization.cancelButtonCustomization.location == ZoomCancelButtonCustomization.ButtonLocation.TOP_RIGHT) {
                    if (!usingCustomBack) {
                        backButton.setVisibility(View.VISIBLE);
                        backButton.setAlpha(0);
                        backButton.animate().alpha(1).setDuration(750).setStartDelay(50);
                    } else {
                        customBackButton.setVisibility(View.VISIBLE);
                        customBackButton.setAlpha(0);
                        customBackButton.animate().alpha(1).setDuration(750).setStartDelay(50);
                    }
                }
                // Fades the activity's background colour view to transparent over 750 ms.
                activity.backgroundColorView.animate().alpha(0).setDuration(750).setStartDelay(0);
                // Half a second later the logo is placed and faded in, unless the fragment has
                // detached or paused in the meantime.
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!fragment.isAdded() || paused) {
                            return;
                        }
                        logoContainer.setAlpha(0);
                        logoContainer.setVisibility(View.VISIBLE);
                        logoTextView.setAlpha(0);
                        lowLightPending = false;
                        ovalView.prepareLayout();
                        // treshold is the available width minus twice iconPadding, and treshoeld
                        // is the available height minus the logo height and twice iconPadding. The
                        // logo moves to treshoeld unless that is smaller, in which case it goes to
                        // treshold minus its height. E.g. width 1080, height 1920, logo 100 px and
                        // padding 36 give treshold 1008 and treshoeld 1748, so y is 1748.
                        int availableWidth = ovalView.getAvailableWidth();
                        int treshold = availableWidth - (iconPadding << 1);
                        int availableHeight = ovalView.getAvailableHeight();
                        int treshoeld = availableHeight - logoContainer.getHeight() - (iconPadding << 1);
                        if (treshoeld < treshold) {
                            logoContainer.animate().alpha(1).y(treshold - logoContainer.getHeight()).setDuration(500);
                        } else {
                            logoContainer.animate().alpha(1).y(treshoeld).setDuration(500);
                        }
                    }
                }, 500);
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1400);
            }
        }, delay);

        // Sets the initial logo colour, which is black only when the activity is already in its
        // low-light state.
        updateTextColor();

        // If the activity is already flagged for low light, the mode is applied at once instead of
        // waiting for a sensor callback.
        if (zoomActivity.isReady) {
            enableLowLightMode();
        }
        
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Set first so that later onResult calls and the logo runnable return early.
        paused = true;

        if (mainHandler != null) {
            // A null token removes every pending callback and message on the handler, including
            // the session start, sensor start, logo entry and pulse.
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        
        if (pulseHandler != null) {
            pulseHandler.removeCallbacksAndMessages(null);
        }

        // Stops the sensor, ends the brightness boost and detaches the session listener, so a
        // paused fragment receives no further events.
        releaseSessionResources();
    }

    @Override
    public void onClick(View v) {
        final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
        if (activity == null) {
            return;
        }
        if (zoomReady) {
            EventCache.recordEvent(activity, ResultKind.CANCEL_REQUESTED);
        }
        activity.onTorchChanged(false);
    }

    /**
     * Each step checks for null first, so it can run from onPause, handleFailure and onResultBytes
     * in any order; the first run nulls the camera and listener fields.
     */
    private void releaseSessionResources() {
        if (camera != null) {
            camera.stop();
            camera = null;
        }

        ZoomActivityBase activity = (ZoomActivityBase) getActivity();

        if (activity != null) {
            activity.stopBrightnessBoost();
        }

        if (sessionManager != null) {
            sessionManager.removeListener(cameraListener);
            cameraListener = null;
        }
    }
    
    @Override
    public void run() {
        progressBar.startPulse();
    }

    private void updateTextColor() {
        final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
        if (activity == null) {
            return;
        }
        int res;
        // Black when the activity is in its low-light state, the oval is inactive and low-light
        // mode is enabled; white otherwise. E.g. once startPulsing activates the oval, the logo
        // turns white again.
        if (activity.isReady && !ovalView.isActive() && ZoomSDK.currentCustomization.enableLowLightMode) {
            res = ContextCompat.getColor(activity, android.R.color.black);
        } else {
            res = ContextCompat.getColor(activity, android.R.color.white);
        }
    
        logoText.setTextColor(res);
        logoTextView.setTextColor(res);
    }

    private void triggerHoldSteady() {
        // Hold-steady is sent at most once between status changes, and only after capture has
        // begun.
        if (!holdSteadyReached && zoomReady) {
            ovalView.holdSteady();
            holdSteadyReached = true;
        }
    }

    private void startPulsing() {
        // Does nothing while the oval is already active, so each activation schedules only one
        // pulse timer.
        if (!ovalView.isActive()) {
            ovalView.activate();
            updateTextColor();
            if (ZoomSDK.currentCustomization.feedbackCustomization.enablePulsatingText) {
                // Pulsing is driven by this fragment's run()
                pulseHandler = new Handler();
                pulseHandler.postDelayed(this, 3000);
            }
        }
    }

    private synchronized void onFeedback(ZoomResultStatus status, FaceStatus guidance) {
        // Moving too far pauses an active oval and refreshes the colours, which can turn the logo
        // black again in the low-light state.
        if (status == ZoomResultStatus.ZOOM_FAR && ovalView.isActive()) {
            ovalView.pause();
            updateTextColor();
        }
        // HOLD_STEADY guidance always triggers hold-steady, unlike triggerHoldSteady, which checks
        // holdSteadyReached and zoomReady.
        if (guidance == FaceStatus.HOLD_STEADY) {
            ovalView.holdSteady();
            holdSteadyReached = true;
        }
        progressBar.setHint(guidance);
    }

    /**
     * Runs at most once per fragment and only after capture has begun, so the first caller's code
     * wins and a later outcome in the same fragment sends no second report. The Handler below is
     * created on the calling thread, which must have a Looper.
     */
    private synchronized void launchSessionTask(int requestCode) {
        if (!verifyStarted && zoomReady) {
            verifyStarted = true;
        } else {
            return;
        }

        // Only FIRST marks the report as a first attempt, and only FIRST keeps normal thread
        // priority in doWork.
        final Boolean isFirstRequest = requestCode == SecretCache.Status.FIRST ? Boolean.TRUE : Boolean.FALSE;

        final ZoomSessionType sessionType = ZoomSessionType.VERIFY;


        // verifyStarted stays true even when this returns early, so this fragment launches no task
        // afterwards.
        final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
        if (activity == null) {
            return;
        }

        // Outside the foreground no permit is taken and no task runs.
        if (ActivityHelper.isForeground()) {
            try {
                // MessageTask.doWork releases the permit taken here; the task starts 100 ms later
                // on the thread pool.
                taskLock.acquire();

                new Handler().postDelayed(new Runnable() {
                    public String tag = null;

                    public void run() {
                        MessageTask task = new MessageTask(activity, requestCode, sessionType, taskLock, isFirstRequest);
                        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }, 100);

            } catch (InterruptedException e) {
                // When the wait is interrupted, the error is reported and no task starts.
                ErrorReporter.reportError(e);
            }
        }
    }

    public boolean isReady() {
        return zoomReady;
    }

    /**
     * Launches the task with code FIRST; does nothing unless capture has begun and no task has
     * been launched yet.
     */
    public void startAuthentication() {
        launchSessionTask(SecretCache.Status.FIRST);
    }

    @Override
    public void onLowLight() {
        enableLowLightMode();
    }

    /**
     * Stops the sensor without nulling it, flags the activity as low-light and stores a config
     * value, then updates the UI through runOnUiThread so the method works from whichever thread
     * calls onLowLight.
     */
    private void enableLowLightMode() {
        if (camera != null) {
            camera.stop();
        }

        final ZoomActivityBase activity = (ZoomActivityBase) getActivity();
        if (activity == null) {
            return;
        }

        activity.isReady = true;
        fnkey.setIntValue("fnkey_ZOOMSDK_LIGHTINGMODE", 0);
        fnkey.updateConfig();

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The activity is read again because the fragment may have detached before this
                // runs.
                ZoomActivityBase activity = (ZoomActivityBase) getActivity();
                if (activity == null) {
                    return;
                }
                activity.startBrightnessBoost();
                // The back button text turns black only when low-light mode is enabled, while the
                // oval always goes dark; updateTextColor applies the same setting to the logo.
                if (ZoomSDK.currentCustomization.enableLowLightMode) {
                    backButton.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
                }
                ovalView.setIsDark(true);
                updateTextColor();
            }
        });
    }
    /**
     * Resets the oval and starts its fade, then takes the animationLock permit so that
     * awaitAnimation blocks until the fade callback returns it. The permit count goes 1, then 0
     * here, then 1 when the fade ends. The remaining controls are hidden at once, without a fade.
     */
    public void hideControls(boolean skipSound) {
        ovalView.reset();
        ovalView.fadeOut(new Runnable() {
            public void run() {
                animationLock.release();
            }
        }, skipSound);
        try {
            animationLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        backButton.setVisibility(View.INVISIBLE);
        customBackButton.setVisibility(View.INVISIBLE);
        instructionsBackground.setVisibility(View.INVISIBLE);
        authReasonText.setVisibility(View.INVISIBLE);
        logoContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Forces hold-steady if it has not been reached, then over 400 ms fades the logo, bar and
     * buttons to transparent while moving the logo down and the bar up by half their heights.
     * onComplete runs right after start(), while the fade is still running.
     */
    private void fadeOutThenRun(Runnable onComplete) {
        if (!holdSteadyReached && zoomReady) {
            ovalView.holdSteady();
            holdSteadyReached = true;
        }
        AnimatorSet animatorSet = new AnimatorSet().setDuration(400);

        animatorSet.playTogether(
            ObjectAnimator.ofFloat(logoContainer, View.ALPHA, 0.0f),
            ObjectAnimator.ofFloat(progressBar, View.ALPHA, 0.0f),
            ObjectAnimator.ofFloat(backButton, View.ALPHA, 0.0f),
            ObjectAnimator.ofFloat(customBackButton, View.ALPHA, 0.0f),
            ObjectAnimator.ofFloat(logoContainer, View.TRANSLATION_Y, logoContainer.getHeight()/2),
            ObjectAnimator.ofFloat(progressBar, View.TRANSLATION_Y, -progressBar.getHeight()/2)
        );
        animatorSet.start();
        onComplete.run();
    }

    /**
     * Shared path for timeouts and cancellations: it releases resources, updates the lockout,
     * launches the THIRD (timeout) or FOURTH report task, then either shows the retry screen or
     * passes the result to the activity.
     */
    public void handleFailure(boolean timedOut, boolean journeyCancelled) {
        releaseSessionResources();

        final ZoomActivityBase activity = (ZoomActivityBase) getActivity();

        if (!isAdded() || activity == null) {
            return;
        }

        LockoutManager.updateAttempt(activity);

        if (zoomReady) {
            EventCache.recordEvent(activity, ResultKind.CANCEL_REQUESTED);
        }

        if (timedOut) {
            // Has an effect only if no report task has been launched for this fragment yet.
            launchSessionTask(SecretCache.Status.THIRD);
        } else {
            launchSessionTask(SecretCache.Status.FOURTH);
        }

        // 0 skips the retry path, so a locked-out user reaches it only when the journey itself was
        // cancelled. E.g. locked out and timed out gives 0, so onFrameProcessed is called; not
        // locked out gives 1, the retry path.
        final int showRetryScreenFinal = LockoutManager.isLockedOut(activity) && !journeyCancelled ? 0 : 1;

        final ZoomFaceBiometricMetrics metrics = new ZoomFaceBiometricMetrics();
        // Timeouts leave the retry reason and liveness unset; other failures record the retry
        // reason and the score, with liveness fixed at undetermined.
        if (!timedOut) {
            metrics.setZoomRetryReason(fnkey.getRetryReason());
            metrics.setDevicePartialLiveness(ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED);
            metrics.setDevicePartialLivenessScore(fnkey.getPartialLivenessScore());
        }

        final boolean timedOutFinal = timedOut;

        // Retry path: the metrics go to the activity first and an analytics event is posted. Then
        // either the retry fragment replaces this one after the fade, or the activity is told
        // directly.
        if (showRetryScreenFinal != 0) {
            activity.onMetricsReady(metrics);
            AnalyticsLogger.postEvent("Auth Zoom Retry Required", null);
            if (ZoomSDK.currentCustomization.showRetryScreen) {
                fadeOutThenRun(new Runnable() {
                    public void run() {
                        // The arguments carry the timeout flag and a warning flag set to false.
                        final Fragment fragmentToUse = new RetryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("RetryWarningFlag", false);
                        bundle.putBoolean("zoomTimeout", timedOutFinal);
                        fragmentToUse.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                            .replace(R.id.signupContainer, fragmentToUse, "RetryZoom")
                            .commit();
                    }
                });
            }
            else {
                if (timedOutFinal) {
                    activity.onFrameProcessed();
                    return;
                }
                activity.onFinish(false, metrics);
            }
            return;
        }

        // Non-retry path: onMetricsReady is not called; timeouts go to onFrameProcessed and
        // anything else finishes as unsuccessful.
        if (timedOutFinal) {
            activity.onFrameProcessed();
            return;
        }
        activity.onFinish(false, metrics);
    }


    /**
     * Waits up to 5 s for the report task to finish and returns the permit at once. Returns
     * without waiting on timeout, on interrupt, or when onCreate has not yet run.
     */
    public void awaitTaskLock() {
        if (taskLock == null) {
            return;
        }
        try {
            if (taskLock.tryAcquire(5, TimeUnit.SECONDS)) {
                taskLock.release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits up to 2 s for the hideControls fade to end, then gives the permit back; on timeout or
     * interrupt it returns without the permit.
     */
    public void awaitAnimation() {
        if (animationLock == null) {
            return;
        }
        try {
            if (animationLock.tryAcquire(2000, TimeUnit.MILLISECONDS)) {
                animationLock.release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives FaceSession events and feeds them back into the fragment: onResult for progress,
     * onTimeout, onCancelled, and onResultBytes on success.
     */
    public final class SessionListener implements FaceSession.SessionListener {
        public SessionListener() { }

        @Override
        public void onResult(ZoomResultStatus status, FaceStatus guidance) {
            final ZoomActivityBase activity = (ZoomActivityBase) getActivity();


            if (!isAdded() || activity == null) {
                return;
            }

            // The first HOLD_STEADY while the oval is active fades in the version text;
            // lowLightPending limits this to once per logo entry.
            if (ovalView.isActive() && guidance == FaceStatus.HOLD_STEADY && !lowLightPending) {
                logoTextView.animate().alpha(1).setDuration(500).setStartDelay(0);
                lowLightPending = true;
            }

            // The first guidance other than FACE_NOT_FOUND marks capture as begun: one attempt is
            // recorded and flushed, the counters are stored and the activity is notified. This
            // runs even while paused.
            if (!isReady() && guidance != FaceStatus.FACE_NOT_FOUND) {
                zoomReady = true;
                if (!needsRetry) {
                    needsRetry = true;
                    LockoutManager.recordAttempt(activity);
                    LockoutManager.flushState(activity);
                }
                fnkey.storeCounters(LockoutManager.hasAttemptsLeft(), LockoutManager.isLocked());
                activity.onCaptureStarted();
            }

            if (!isAdded() || paused) {
                return;
            }

            // On a status change, a pending hold-steady for the previous status is sent first,
            // then the flag is cleared for the new status. The first status, when lastFeedback is
            // null, sends no hold-steady.
            if (lastFeedback != status) {
                if (lastFeedback != null) {
                    triggerHoldSteady();
                }
                lastFeedback = status;
                holdSteadyReached = false;
            }

            // ZOOM_CLOSE activates the oval and may schedule pulsing; onFeedback then applies the
            // far and hold-steady rules and sets the bar's hint.
            if (status == ZoomResultStatus.ZOOM_CLOSE) {
                startPulsing();
            }

            onFeedback(status, guidance);
        }

        @Override
        public void onTimeout() {
            // Timeout: the shared failure path, where retry is allowed unless the user is locked
            // out.
            handleFailure(true, false);
        }

        @Override
        public void onCancelled(boolean cancelledByJourney) {
            ZoomActivityBase activity = (ZoomActivityBase) getActivity();

            if (!isAdded() || activity == null) {
                return;
            }
            // Every cancel is recorded. A journey cancel clears the lock and keeps the retry path
            // open; any other cancel updates the lock flag.
            EventCache.recordEvent(activity, ResultKind.ACTIVITY_CANCELLED);

            if (cancelledByJourney) {
                LockoutManager.clearLock(activity);
            } else {
                LockoutManager.updateLockFlag(activity);
            }

            handleFailure(false, cancelledByJourney);
        }

        @Override
        public void onResultBytes(byte[] data) {
            final ZoomActivityBase activity = (ZoomActivityBase) getActivity();

            if (!isAdded() || activity == null) {
                return;
            }

            // Counters are reset when attempts remain and the lock flag is set, and then the
            // failure record is written.
            if (LockoutManager.hasAttemptsLeft() && LockoutManager.isLocked()) {
                LockoutManager.resetCounters(activity);
            }
            LockoutManager.recordFailure(activity);

            // Resources are released before reporting, so no further session events arrive.
            releaseSessionResources();

            // Removes the attempt that onResult recorded when capture began.
            if (needsRetry) {
                LockoutManager.removeLastAttempt(activity);
                needsRetry = false;
            }

            EventCache.recordEvent(activity, ResultKind.RESULT_RECEIVED);
            // Code SECOND tags the report as RESULT_PRIMARY; the task runs only if no task was
            // launched earlier.
            launchSessionTask(SecretCache.Status.SECOND);

            // The metrics are built after the fade starts, with the partial liveness converted to
            // its result form, and are delivered on the main looper as a successful finish.
            fadeOutThenRun(new Runnable() {
                public void run() {
                    final ZoomFaceBiometricMetrics metrics = new ZoomFaceBiometricMetrics();
                    metrics.setDevicePartialLiveness(fnkey.getPartialLiveness().toPartialResult());
                    metrics.setDevicePartialLivenessScore(fnkey.getPartialLivenessScore());
                    mainHandler.post(new Runnable() {
                        public void run() {
                            activity.onFinish(true, metrics);
                        }
                    });
                }
            });
        }
    }

}
