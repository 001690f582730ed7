package com.jalvolia.zoom.sdk;

import android.graphics.Rect;

/**
 * Where the cancel button sits on the capture screen, and an optional drawable resource in place of
 * the default icon (0 keeps the default). customLocation, when set, places the back button of the
 * verification screen in dp: left and top give the position, right and bottom its width and height.
 */
public final class ZoomCancelButtonCustomization {
	public ButtonLocation location;
	public int customImage;
	/**
	 * Unlike usual Rect use, right and bottom hold a width and a height, not edge coordinates.
	 * Null leaves the default placement.
	 */
	public Rect customLocation;

	public ZoomCancelButtonCustomization() {
		this.location = ButtonLocation.TOP_LEFT;
		this.customImage = 0;
		this.customLocation = null;
	}

	public enum ButtonLocation {
		TOP_LEFT,
		TOP_RIGHT,
		CUSTOM,
		DISABLED
	}
}
