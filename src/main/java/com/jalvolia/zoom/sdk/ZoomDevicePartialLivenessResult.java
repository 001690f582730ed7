/*
 * The two partial liveness results a device can report. Each carries a readable label that
 * toString returns, so printing a constant shows, for example, "Partial Liveness Success".
 */
package com.jalvolia.zoom.sdk;

public enum ZoomDevicePartialLivenessResult {
	LIVENESS_UNDETERMINED("Liveness Undetermined"),
	PARTIAL_LIVENESS_SUCCESS("Partial Liveness Success");

	public final String label;

	private ZoomDevicePartialLivenessResult(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
