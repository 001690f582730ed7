/*
 * Shows a lockout screen that counts down to an end time passed in the arguments and then offers a
 * retry. After the base class calls onContentReady, a one-second timer writes mm:ss into the
 * second text line. When the timer ends, the action button fades in and a back press is posted for
 * a minute later. onPause, the retry path (onFadeOutComplete) and the back path (onActionClicked)
 * each drop that pending task.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LockoutFragment2 extends ZoomDialogFragment {
    public CountDownTimer lockoutTimer = null;
    /**
     * Created only in onFinish to post the delayed back press; each exit path removes its
     * callbacks and nulls it.
     */
    public Handler retryHandler;
    public Long lockoutEndTime;
    public boolean afterZoom;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong and getBoolean return 0 and false for missing keys, so the catch is reached when
        // there is no arguments bundle; it then clears retryHandler and calls the activity's
        // onLightingChanged.
        try {
            this.lockoutEndTime = this.getArguments().getLong("lockout_end_time");
            this.afterZoom = this.getArguments().getBoolean("after_zoom");
        } catch (Exception e) {
            if (this.retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler = null;
            }
            ((ZoomActivityBase) this.getActivity()).onLightingChanged(this.afterZoom);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden for the whole countdown; the base class enables it when content is ready, but it
        // only becomes visible in onFinish.
        this.actionButton.setEnabled(false);
        this.actionButton.setVisibility(View.INVISIBLE);
        this.backgroundLayout.setAlpha(1.0f);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.lockoutTimer != null) {
            this.lockoutTimer.cancel();
            this.lockoutTimer = null;
        }

        if (this.retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
    }

    @Override
    public void onContentReady() {
        this.showMessage(R.string.zoom_locked_try_again_in);
        // This is zero or negative once the end time has passed, and then CountDownTimer calls
        // onFinish straight from start.
        final long timeout = lockoutEndTime - System.currentTimeMillis();

        final LockoutFragment2 fragment = this;

        if (this.afterZoom) {
            this.iconText.setText(R.string.zoom_sdk_icon_user_fail_fill);
            this.headerText.setText(R.string.zoom_locked_header);
            this.actionButton.setText(R.string.zoom_action_try_again);
        }
        else {
            this.iconText.setText(R.string.zoom_sdk_icon_close_circle_fill);
            this.headerText.setText(R.string.zoom_locked_header);
            this.actionButton.setText(R.string.zoom_action_try_again);
        }
        this.setSubtext("");

        final class LockoutCountDown extends CountDownTimer implements Runnable {
            LockoutCountDown(long millisInFuture) {
                super(millisInFuture, 1000);
            }

            @Override
            public void onFinish() {
                fragment.retryHandler = new Handler();
                // Runs run() after 60 s unless the user leaves first.
                fragment.retryHandler.postDelayed(this, 60000);

                fragment.iconText.setText(R.string.zoom_sdk_icon_check);
                fragment.headerText.setText(R.string.zoom_locked_header_ready);
                fragment.setSubtext("00:00");

                fragment.actionButton.setEnabled(true);
                fragment.actionButton.setVisibility(View.VISIBLE);
                fragment.actionButton.setAlpha(0f);
                fragment.actionButton.animate().alpha(1).setDuration(300);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 125400 ms gives 125 s, then 2 min 5 s and the text 02:05;
                // minutes are not capped at 59.
                int secondsUntilFinished = (int) (millisUntilFinished / 1000);

                int minutes = secondsUntilFinished / 60;
                int seconds = secondsUntilFinished % 60;

                String subtext = String.format("%02d:%02d", minutes, seconds);

                fragment.setSubtext(subtext);
            }

            ///
            /// Runs 60s after the countdown finishes and navigates back.
            ///
            @Override
            public void run() {
                ZoomActivityBase activity = (ZoomActivityBase) fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }

        this.lockoutTimer = new LockoutCountDown(timeout);

        this.lockoutTimer.start();
    }

    @Override
    public void onFadeOutComplete() {
        // Retry path, reached after the base class fades the action button out; the pending back
        // press is dropped before the activity moves on.
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacksAndMessages(null);
            this.retryHandler = null;
        }
        ZoomActivityBase activity = (ZoomActivityBase) this.getActivity();
        if (activity != null) {
            activity.onFaceVisible(this.afterZoom);
        }
    }

    @Override
    public void onActionClicked() {
        // Back path: dropping the task keeps the delayed back press from firing after the activity
        // moves on.
        if (this.retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }

        ((ZoomActivityBase) this.getActivity()).onLightingChanged(this.afterZoom);
    }
}
