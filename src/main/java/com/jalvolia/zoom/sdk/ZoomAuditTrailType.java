package com.jalvolia.zoom.sdk;

/**
 * Audit-trail images kept with a session: none, full camera resolution, or scaled to a height of 640.
 */
public enum ZoomAuditTrailType {
	DISABLED,
	FULL_RESOLUTION,
	HEIGHT_640
}
