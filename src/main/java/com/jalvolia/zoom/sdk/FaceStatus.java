package com.jalvolia.zoom.sdk;

/**
 * Positioning hint for the user during capture, read from the native engine as an ordinal
 * (NativeCore.getNativeState) and shown by FeedbackView.setHint. The constants follow the order in
 * which FeedbackView handles them; the native engine's own numbering is not part of this source tree.
 */
public enum FaceStatus {
	/**
	 * Read by ordinal: inserting or reordering constants changes which hint each native state
	 * shows.
	 */
	HOLD_STEADY,
	MOVE_FACE_CLOSER,
	MOVE_FACE_EVEN_CLOSER,
	MOVE_FACE_FURTHER_AWAY,
	FACE_CENTERED_TOO_FAR_TOP,
	FACE_CENTERED_TOO_FAR_BOTTOM,
	FACE_CENTERED_TOO_FAR_LEFT,
	FACE_CENTERED_TOO_FAR_RIGHT,
	MOVE_FACE_AWAY_A_LITTLE,
	FACE_ROTATED_TOO_FAR_LEFT,
	FACE_ROTATED_TOO_FAR_RIGHT,
	FACE_NOT_FOUND,
	MOVE_PHONE_TO_EYE_LEVEL,
	FACE_NOT_LOOKING_STRAIGHT_AHEAD,
	USE_EVEN_LIGHTING
}
