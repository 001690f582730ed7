/*
 * Drives a face capture session around NativeCore: startSession prepares the engine, process hands
 * camera frames to a single background thread, processFrame analyses them and updates state, and
 * dispatchOutcome posts the outcome to listeners on the UI thread. A one-permit semaphore plus the
 * processing flag keep at most one frame in flight, and frames arriving meanwhile are dropped.
 * sessionState, processingResult, resultBytes and resultDetails are shared by the caller's thread,
 * the executor thread and UI callbacks. endSession finishes the native session and close tears
 * down listeners and the executor.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;

import androidx.annotation.MainThread;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class FaceSession {
    public final Activity activity;
    public ExecutorService executor;
    /**
     * Latest status from NativeCore.getNativeStatus(); dispatchOutcome uses it to decide which
     * listener callback fires.
     */
    public ZoomResultStatus processingResult;
    public ArrayList<SessionListener> listeners;
    public byte[] resultBytes;
    public FaceStatus resultDetails;

    /**
     * Set after the first MID_ENROLLMENT_GLASSES result so that case is handled once per session;
     * the constructor and endSession reset it.
     */
    public boolean glassesPrompted;
    /**
     * Holds one of the SessionState constants and decides the branch in startSession, whether
     * processFrame analyses a frame and whether endSession calls into NativeCore.
     */
    public int sessionState;
    /**
     * Reset by startSession and counted up per frame in processFrame; frames reach NativeCore.b
     * only once it is 4 or more.
     */
    public int failureCount;
    public ZoomSessionType sessionType;
    public FrameData frameData;

    public Semaphore processingPermit;
    public boolean processing;
    /**
     * Static, so shared by every FaceSession in the process.
     */
    public volatile static String sessionId = "";
    public volatile static String userId = "";

    public FaceSession(Activity activity) {
        this.sessionState = SessionState.STATE_IDLE;
        this.processingPermit = new Semaphore(1);
        this.processing = false;
        this.activity = activity;
        this.executor = Executors.newSingleThreadExecutor();
        this.listeners = new ArrayList<>(2);
        clearGlassesPrompt();
        // Clears the static userId for all sessions, so the next regenerateUserId call creates a
        // new UUID.
        userId = null;
    }

    public static void regenerateSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Replaces userId with a new random UUID when it is null or any non-empty value; only an exact
     * empty string is kept.
     */
    public static void regenerateUserId() {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        else if (!userId.equals("")) {
            userId = UUID.randomUUID().toString();
        }
    }

    public final synchronized void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Forces the type to VERIFY and resets the frame counter. From IDLE or DONE the engine is
     * started with NativeCore.d; from ACTIVE NativeCore.v is called; from STARTING no branch
     * matches, yet the calls after the switch still run. In every case userId, the device hash,
     * the SDK tag and the package name are then passed to NativeCore.
     */
    public final synchronized void startSession() {
        this.sessionType = ZoomSessionType.VERIFY;
        this.failureCount = 0;
        switch (this.sessionState) {
            case SessionState.STATE_IDLE:
            case SessionState.STATE_DONE:
                NativeCore.d(this.sessionType, null, 0, 0, null);
                this.sessionState = SessionState.STATE_STARTING;
                if (DeviceInfoReporter.isNetworkAvailable(this.activity)) {
                    NativeCore.g();
                }
                if (ActivityHelper.isSupported(this.activity)) {
                    NativeCore.i();
                }
                regenerateUserId();
                break;
            case SessionState.STATE_FINISHING:
                if (this.sessionType == ZoomSessionType.AUTHENTICATE) {
                    NativeCore.d(this.sessionType, null, 0, 0, null);
                    this.sessionState = SessionState.STATE_STARTING;
                    if (DeviceInfoReporter.isNetworkAvailable(this.activity)) {
                        NativeCore.g();
                    }
                    if (ActivityHelper.isSupported(this.activity)) {
                        NativeCore.i();
                    }
                    regenerateUserId();
                } else {
                    NativeCore.v();
                    this.sessionState = SessionState.STATE_STARTING;
                    regenerateUserId();
                }
                break;
            case SessionState.STATE_ACTIVE:
                NativeCore.v();
                this.sessionState = SessionState.STATE_STARTING;
                regenerateUserId();
                break;
        }
        NativeCore.u(userId);
        // The hash is computed on demand only while DeviceInfoReporter has none cached.
        if (DeviceInfoReporter.deviceHash == null) {
            NativeCore.w(DeviceInfoReporter.computeDeviceHash(this.activity));
        } else {
            NativeCore.w(DeviceInfoReporter.deviceHash);
        }
        NativeCore.x(NativeCore.sdkTag);
        NativeCore.B(this.activity.getPackageName());
    }

    /**
     * True only in STARTING or ACTIVE with no frame in flight, so callers can skip frames that
     * process would drop.
     */
    public final synchronized boolean isReady() {
        return (this.sessionState == SessionState.STATE_STARTING ||
                this.sessionState == SessionState.STATE_ACTIVE) &&
                !this.processing;
    }

    /**
     * The frame is stored before the permit is taken, so getFrameData shows the latest frame even
     * when this one is dropped; FrameData gets x as offset and y as length. tryAcquire does not
     * block, so a busy session returns at once.
     */
    public final void process(byte[] frameData, int x, int y, int z, Boolean flag) {
        this.frameData = new FrameData(frameData, x, y);
        if (!this.processingPermit.tryAcquire()) {
            return;
        }
        this.processing = true;
        try {
            this.executor.execute(()-> {
                try {
                    processFrame(frameData, x, y, z, flag);
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // Releasing in finally frees the permit even when processFrame throws;
                    // otherwise every later frame would be dropped.
                    releaseProcessing();
                }
            });
        } catch (RejectedExecutionException rej) {
            this.processing = false;
            this.processingPermit.release();
        }
    }

    /**
     * Runs on the executor thread and analyses only states outside DONE, FINISHING and ACTIVE,
     * such as IDLE and STARTING. After startSession resets failureCount, frames 1 to 3 only raise
     * the counter and frame 4 onward goes to NativeCore.b.
     */
    private void processFrame(byte[] frameData, int x, int y, int z, Boolean flag) {
        if (this.sessionState != SessionState.STATE_DONE &&
            this.sessionState != SessionState.STATE_FINISHING &&
            this.sessionState != SessionState.STATE_ACTIVE) {
            this.failureCount++;
            if (this.failureCount >= 4) {
                NativeCore.b(frameData, flag, x, y, z);
                this.processingResult = NativeCore.getNativeStatus();
                this.resultDetails = NativeCore.getNativeState();
                // A final success or failure moves to FINISHING; result bytes are fetched only for
                // an ENROLL success or an AUTHENTICATE success.
                if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_FAILURE ||
                    this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_SUCCESS) {
                    this.sessionState = SessionState.STATE_FINISHING;
                    if (this.sessionType == ZoomSessionType.ENROLL &&
                        (this.processingResult != ZoomResultStatus.PROCESSING_COMPLETE_FAILURE &&
                         this.processingResult != ZoomResultStatus.PROCESSING_COMPLETE_TIMED_OUT)) {
                        NativeCore.a();
                        this.resultBytes = NativeCore.t();
                    } else if (this.sessionType == ZoomSessionType.AUTHENTICATE &&
                               this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_SUCCESS) {
                        NativeCore.a();
                        this.resultBytes = NativeCore.t();
                    }
                }
                // A timeout also moves to FINISHING, after which processFrame skips every later
                // frame.
                if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_TIMED_OUT ||
                    this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_FAILURE ||
                    this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_SUCCESS) {
                    this.sessionState = SessionState.STATE_FINISHING;
                }
                dispatchOutcome();
            }
        }
    }

    /**
     * Maps processingResult to one callback: none while STILL_COMPUTING, onTimeout for a timeout,
     * onCancelled(false) for failure, onResultBytes or onCancelled(true) for success depending on
     * lockout, and onResult for any other status except MID_ENROLLMENT_GLASSES. Callbacks run
     * later on the UI thread and read the session fields at that time.
     */
    private synchronized void dispatchOutcome() {
        final FaceSession session = this;
        if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_STILL_COMPUTING) {
            return;
        }
        else if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_TIMED_OUT) {
            this.activity.runOnUiThread(()-> session.notifyTimeout());
        }
        else if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_FAILURE) {
            this.activity.runOnUiThread(()-> session.notifyCancelled(false));
        }
        else if (this.processingResult == ZoomResultStatus.PROCESSING_COMPLETE_SUCCESS) {
            this.activity.runOnUiThread(()-> {
                // A success becomes a cancellation with lockout true only when both LockoutManager
                // checks report a lockout.
                if (!(LockoutManager.isLocked() && LockoutManager.isLockedOut(session.activity))) {
                    session.notifyResultBytes(session.resultBytes);
                } else {
                    session.notifyCancelled(true);
                }
            });
        }
        else if (this.processingResult != ZoomResultStatus.MID_ENROLLMENT_GLASSES) {
            this.activity.runOnUiThread(()-> session.notifyResult());
        }
        else if (this.sessionState == SessionState.STATE_STARTING && !this.glassesPrompted) {
            this.sessionState = SessionState.STATE_ACTIVE;
            this.glassesPrompted = true;
            this.activity.runOnUiThread(()-> session.notifyEmpty());
        }
    }

    private synchronized void clearGlassesPrompt() {
        this.glassesPrompted = false;
    }

    private void releaseProcessing() {
        this.processing = false;
        this.processingPermit.release();
    }

    /**
     * Only STARTING or FINISHING reach NativeCore.c and move to DONE; from IDLE, ACTIVE or DONE
     * the call only resets the glasses flag.
     */
    public final synchronized void endSession(boolean cancelled) {
        clearGlassesPrompt();
        if (this.sessionState == SessionState.STATE_STARTING ||
            this.sessionState == SessionState.STATE_FINISHING) {
            NativeCore.c(cancelled);
            this.sessionState = SessionState.STATE_DONE;
        }
    }

    /**
     * Listeners are cleared first so callbacks still queued on the UI thread reach nobody. The
     * executor gets up to two seconds to finish a frame in flight, and an interrupt ends the wait
     * early and is ignored.
     */
    public final synchronized void close() {
        this.listeners.clear();
        endSession(true);
        this.executor.shutdown();
        try {
            this.executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException ie) {
        }
    }

    public final FrameData getFrameData() {
        return this.frameData;
    }

    @MainThread
    private synchronized void notifyEmpty() {
        // Listeners get no callback for the glasses prompt
        for (Object listener : listeners) {
        }
    }

    @MainThread
    private synchronized void notifyTimeout() {
        for (SessionListener listener : listeners) {
            listener.onTimeout();
        }
    }

    @MainThread
    private synchronized void notifyResult() {
        for (SessionListener listener : listeners) {
            listener.onResult(processingResult, resultDetails);
        }
    }

    @MainThread
    private synchronized void notifyResultBytes(byte[] bytes) {
        for (SessionListener listener : listeners) {
            listener.onResultBytes(bytes);
        }
    }

    @MainThread
    private synchronized void notifyCancelled(boolean lockout) {
        for (SessionListener listener : listeners) {
            listener.onCancelled(lockout);
        }
    }

    /**
     * States numbered 1 to 5; stateValues lists them in ascending order.
     */
    public static final class SessionState {
        public static final int STATE_ACTIVE = 3;
        public static final int[] stateValues;
        public static final int STATE_DONE = 5;
        public static final int STATE_FINISHING = 4;
        public static final int STATE_IDLE = 1;
        public static final int STATE_STARTING = 2;
        protected SessionState() {}
        static {
            stateValues = new int[]{SessionState.STATE_IDLE, SessionState.STATE_STARTING, SessionState.STATE_ACTIVE, SessionState.STATE_FINISHING, SessionState.STATE_DONE};
        }
    }

    /**
     * Keeps the caller's frame array by reference without copying it.
     */
    public static final class FrameData {
        public final byte[] data;
        public final int length;
        public final int offset;
        public FrameData(byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
    }

    /**
     * Each method is invoked on the UI thread through runOnUiThread; onCancelled receives true
     * when a success was blocked by lockout and false for a processing failure.
     */
    public interface SessionListener {
        void onCancelled(boolean lockout);
        void onResultBytes(byte[] result);
        void onResult(ZoomResultStatus status, FaceStatus details);
        void onTimeout();
    }
}
