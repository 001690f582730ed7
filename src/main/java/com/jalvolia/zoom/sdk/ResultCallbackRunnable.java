/*
 * Carries a callback and its result so the callback can run later on an executor; run passes the
 * result, which may be null.
 */
package com.jalvolia.zoom.sdk;

public final class ResultCallbackRunnable implements Runnable {
	public DeviceInfoReporter.Callback callback;
	public DeviceInfoReporter.Result2 result;

	public ResultCallbackRunnable(DeviceInfoReporter.Callback callback, DeviceInfoReporter.Result2 result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		callback.onResult(result);
	}
}
