package com.jalvolia.zoom.sdk;

/**
 * FaceSession.SessionListener with empty handlers, for listeners that care about only some of the
 * session callbacks.
 */
public abstract class BaseFaceListener implements FaceSession.SessionListener {
	/**
	 * Every handler is empty, so a subclass that skips one never hears of that outcome.
	 */
	@Override
	public void onCancelled(boolean lockout) {
	}

	@Override
	public void onResultBytes(byte[] result) {
	}

	@Override
	public void onResult(ZoomResultStatus status, FaceStatus details) {
	}

	@Override
	public void onTimeout() {
	}
}
