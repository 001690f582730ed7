/*
 * Shows a retry screen chosen from NativeCore.getRetryReason. onCreate picks the header, message
 * and screen type, adds a FeedbackCenterContentFragment into the center frame, and posts itself on
 * a Handler to run after 60 seconds. When the content is ready, it may slide a warning banner in
 * and out. It then either plays the reason's animation or, when the battery is below 15%, resets
 * the content instead. The content fragment reports back through the Code callbacks: a button
 * click or the timed run reports the permission result to ZoomActivityBase, and a fade-out
 * completion calls its onTimeout. stopTimeout cancels the pending run.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

public final class RetryFragment extends ZoomDialogFragment implements FeedbackCenterContentFragment.Code, Runnable {
	public FeedbackCenterContentFragment contentFragment;
	public Handler timeoutHandler;
	public boolean timedOut;
	public boolean retryWarning;
	public FeedbackCenterContentFragment.ScreenType screenType;
	public boolean stopped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enterAnimator = ObjectAnimator.ofFloat(null, "alpha", 0, 1.0f).setDuration(700);

		timeoutHandler = new Handler();
		// After 60000 ms run() fires and makes the same onPermissionResult call that
		// onActionClicked makes; stopTimeout cancels it.
		timeoutHandler.postDelayed(this, 60000L);

		// getArguments() must be non-null here; each flag reads as false when its key is missing.
		retryWarning = getArguments().getBoolean("RetryWarningFlag");
		timedOut = getArguments().getBoolean("zoomTimeout");

		// Check for Error Type
		switch(NativeCore.getRetryReason()) {
			case GENERIC:
				contentFragment = FeedbackCenterContentFragment.newInstance(
						getResources().getString(R.string.zoom_retry_generic_header),
						getResources().getString(R.string.zoom_retry_generic_message),
						FeedbackCenterContentFragment.ScreenType.RETRY);
				screenType = FeedbackCenterContentFragment.ScreenType.RETRY;
				break;
			case BAD_LIGHTING:
				contentFragment = FeedbackCenterContentFragment.newInstance(
						getResources().getString(R.string.zoom_retry_bad_lighting_header),
						getResources().getString(R.string.zoom_retry_bad_lighting_message),
						FeedbackCenterContentFragment.ScreenType.LIGHTING);
				screenType = FeedbackCenterContentFragment.ScreenType.LIGHTING;
				break;
			case BAD_LIGHTING_FAILURE_TO_ACQUIRE:
				contentFragment = FeedbackCenterContentFragment.newInstance(
						getResources().getString(R.string.zoom_retry_bad_lighting_header),
						getResources().getString(R.string.zoom_retry_bad_lighting_message),
						FeedbackCenterContentFragment.ScreenType.LIGHTING);
				screenType = FeedbackCenterContentFragment.ScreenType.LIGHTING;
				break;
			case NOT_AVAILABLE:
				contentFragment = FeedbackCenterContentFragment.newInstance(
						getResources().getString(R.string.zoom_retry_generic_header),
						getResources().getString(R.string.zoom_retry_generic_message),
						FeedbackCenterContentFragment.ScreenType.RETRY);
				screenType = FeedbackCenterContentFragment.ScreenType.RETRY;
				break;
			case FACE_ANGLE:
				contentFragment = FeedbackCenterContentFragment.newInstance(
						getResources().getString(R.string.zoom_retry_face_angle_header),
						getResources().getString(R.string.zoom_retry_face_angle_message),
						FeedbackCenterContentFragment.ScreenType.FACE_ANGLE);
				screenType = FeedbackCenterContentFragment.ScreenType.FACE_ANGLE;
				break;
		}

		// Then Create the View
		getFragmentManager().beginTransaction().add(R.id.centerContentFrameLayout, contentFragment).commitAllowingStateLoss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen cancels the 60-second run so it cannot fire while paused.
		stopTimeout();
	}

	@Override
	public void run() {
		ZoomActivityBase activity = (ZoomActivityBase)getActivity();
		// getActivity returns null once the fragment is detached, and the callback is then
		// skipped.
		if(activity != null) activity.onPermissionResult(timedOut);
	}

	@Override
	public void onContentReady() {
		if(retryWarning) {
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)warningBanner.getLayoutParams();

			// Places the banner just above its top edge and slides it down by its height plus top
			// margin over one second; after three seconds it slides back by the same amount.
			warningBanner.setY(-warningBanner.getHeight());
			warningBanner.setVisibility(View.VISIBLE);
			warningBanner
					.animate()
					.translationYBy(warningBanner.getHeight() + layoutParams.topMargin)
					.setDuration(1000)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							warningBanner
									.animate()
									.translationYBy(-(warningBanner.getHeight() + layoutParams.topMargin))
									.setDuration(1000)
									.setStartDelay(3000)
									.start();
						}
					})
					.start();
		}

		Intent batteryStatus = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Example: level 12 and scale 100 give 12%, which counts as low; if both extras are
		// missing, both are -1, giving 100% and not low.
		float batteryLevel = ((float) level / (float) scale) * 100.0f;
		boolean isLow = batteryLevel < 15.0;

		centerContent.setVisibility(View.GONE);
		contentFragment.prepareAnimation();
		contentFragment.setListener(this);

		// With low battery the content is reset to its starting state; with normal battery the
		// animation plays straight away.
		switch(NativeCore.getRetryReason()) {
			case GENERIC:
				if (isLow) {
					contentFragment.resetTwoIcons();
					break;
				}
				contentFragment.playDismissal();
				break;
			case BAD_LIGHTING:
				if (isLow) {
					contentFragment.resetAllViews();
					break;
				}
				contentFragment.playEntrance();
				break;
			case BAD_LIGHTING_FAILURE_TO_ACQUIRE:
				if (isLow) {
					contentFragment.resetAllViews();
					break;
				}
				contentFragment.playEntrance();
				break;
			case NOT_AVAILABLE:
				if (isLow) {
					contentFragment.resetTwoIcons();
					break;
				}
				contentFragment.playDismissal();
				break;
			case FACE_ANGLE:
				if (isLow) {
					contentFragment.resetIconsOnly();
					break;
				}
				contentFragment.playFinale();
				break;
		}

		actionButton.setText(R.string.zoom_action_try_again);
		// The button is hidden and disabled only on the animated path, where onAnimationDone later
		// fades it in and enables it; on the low-battery path it is left as it is.
		if(!isLow) {
			actionButton.setAlpha(0.0f);
			actionButton.setEnabled(false);
		}
	}

	@Override
	public void onFadeOutComplete() {
		// A quarter of the entry transition time, capped at 2.5 s: 1.0 s gives a 250 ms delay, and
		// anything of 2.5 s or more gives 625 ms.
		int delay = (int)(Math.min(ZoomSDK.currentCustomization.zoomInterfaceEntryTransitionTime, 2.5) * 0.25 * 1000);

		stopTimeout();

		fadeOutAndRun(new Runnable() {
			@Override
			public void run() {
				ZoomActivityBase activity = (ZoomActivityBase)getActivity();
				if (activity != null) activity.onTimeout();
			}
		}, delay);
	}

	@Override
	public void onActionClicked() {
		final ZoomActivityBase activity = (ZoomActivityBase)getActivity();

		// Reports the stored timeout flag, then cancels the pending timeout so run() does not
		// report a second time.
		activity.onPermissionResult(timedOut);

		stopTimeout();
	}

	@Override
	public void onAnimationDone() {
		// Returns early if the fragment was detached or its button is gone before the animation
		// ends.
		if(actionButton == null || !isAdded()) return;

		actionButton.setEnabled(true);
		actionButton
				.animate()
				.alpha(1.0f)
				.setDuration(800)
				.setStartDelay(0)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// Once the button has faded in, RETRY screens call pulseIcons, while
						// LIGHTING and FACE_ANGLE screens call pulseFirstIcon.
						if(screenType == FeedbackCenterContentFragment.ScreenType.RETRY) {
							contentFragment.pulseIcons();
						} else if(screenType == FeedbackCenterContentFragment.ScreenType.LIGHTING) {
							contentFragment.pulseFirstIcon();
						} else if(screenType == FeedbackCenterContentFragment.ScreenType.FACE_ANGLE) {
							contentFragment.pulseFirstIcon();
						}
					}
				});
	}

	private void stopTimeout() {
		if(timeoutHandler != null) {
			// Removes every pending callback on this handler, including the timeout run, and drops
			// the handler so later calls skip this step.
			timeoutHandler.removeCallbacksAndMessages(null);
			timeoutHandler = null;
		}
		stopped = true;
		// Requires contentFragment to be non-null, which holds once onCreate has set it.
		contentFragment.exitStarted = true;
	}
}
