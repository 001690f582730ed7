/*
 * A dialog that counts down to a lockout end time and then lets the user continue. onCreate reads
 * the end time from the arguments. onContentReady shows the locked state, starts a one-minute
 * fallback handler, and starts a CountDownTimer that updates the subtext every second and shows
 * the ready state when it finishes. The fallback firing, the action button, or a failed argument
 * read each call onLightingChanged(true) on the host activity, while a finished fade-out calls
 * onFaceVisible(true). onPause cancels both timers.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import java.util.Date;

public final class LockoutFragment extends ZoomDialogFragment implements Runnable {
	public CountDownTimer countDownTimer;
	public Handler handler;
	/**
	 * Holds epoch milliseconds, compared against Date.getTime. It is set only in onCreate.
	 */
	public Long lockoutEndTime;

	public LockoutFragment() {
		this.countDownTimer = null;
		this.handler = null;
	}

	/**
	 * Removes every pending post and then nulls the field, so repeated calls from run, onPause and
	 * the exit paths do nothing after the first. It is synchronized because several callbacks
	 * reach it.
	 */
	private synchronized void stopHandler() {
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages((Object) null);
			this.handler = null;
		}
	}

	/**
	 * A static bridge that lets the anonymous timer below call the private showReadyState.
	 */
	public static void showReadyStateFor(LockoutFragment fragment) {
		fragment.showReadyState();
	}

	private void showReadyState() {
		this.iconText.setText(R.string.zoom_sdk_icon_check);
		this.headerText.setText(R.string.zoom_locked_header_ready);
		this.setSubtext("00:00");
		this.actionButton.setEnabled(true);
		this.actionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			// Any exception here skips the lockout and hands control straight back to the
			// activity.
			this.lockoutEndTime = Long.valueOf(this.getArguments().getLong("lockout_end_time"));
		} catch (Exception e) {
			this.stopHandler();
			((ZoomActivityBase) this.getActivity()).onLightingChanged(true);
		}

	}

	@Override
	public final void onPause() {
		super.onPause();
		this.stopHandler();
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
			this.countDownTimer = null;
		}

	}

	@Override
	public final void run() {
		this.stopHandler();
		((ZoomActivityBase) this.getActivity()).onLightingChanged(true);
	}

	@Override
	public final void onContentReady() {
		this.handler = new Handler();
		// A fallback: after 60000 ms (one minute) run fires and leaves the screen, whether or not
		// the countdown has finished.
		this.handler.postDelayed(this, 60000L);
		this.iconText.setText(R.string.zoom_sdk_icon_user_alert);
		this.showMessage(R.string.zoom_locked_try_again_in);
		this.actionButton.setText(R.string.zoom_locked_button);
		this.actionButton.setEnabled(false);
		this.setSubtext("");
		// Example: an end time 90000 ms ahead gives a 90-second timer that ticks every 1000 ms.
		long millisUntilFinished = this.lockoutEndTime - (new Date()).getTime();
		if (millisUntilFinished > 0L) {
			final LockoutFragment fragment = this;
			this.countDownTimer = new CountDownTimer(millisUntilFinished, 1000L) {
				@Override
				public final void onFinish() {
					LockoutFragment.showReadyStateFor(fragment);
				}

				@Override
				public final void onTick(long millisUntilFinished) {
					// Example: 125000 ms left gives 125 seconds, which is 2 minutes and 5 seconds.
					int secondsRemaining = (int) (millisUntilFinished / 1000L);
					int minutes = secondsRemaining / 60;
					int seconds = secondsRemaining % 60;
					String text = String.format("", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
					fragment.setSubtext(text);
				}
			}.start();
		} else {
			// If the end time has already passed, no timer is made and the button is enabled at
			// once.
			this.showReadyState();
		}

	}

	@Override
	public final void onFadeOutComplete() {
		this.stopHandler();
		((ZoomActivityBase) this.getActivity()).onFaceVisible(true);
	}

	@Override
	public final void onActionClicked() {
		this.stopHandler();
		((ZoomActivityBase) this.getActivity()).onLightingChanged(true);
	}
}
