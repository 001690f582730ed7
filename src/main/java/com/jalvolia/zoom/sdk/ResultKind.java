package com.jalvolia.zoom.sdk;

/**
 * Kind of a session event recorded through EventCache. FIRST and SECOND also carry the user id.
 */
public enum ResultKind {
	STARTED,
	SUCCESS,
	CANCELLED,
	FAILURE,
	FIRST,
	SECOND,
	CANCEL_REQUESTED,
	ACTIVITY_CANCELLED,
	RESULT_RECEIVED
}
