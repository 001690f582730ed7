/*
 * Holds the settings for the SDK's screens: which optional screens appear, colors, fonts, entry
 * transition time, logo, low-light mode, exit animation styles and nested customization objects.
 * The constructor gives every field a default and picks fonts and exit animations by Android API
 * level. The setters for nested objects replace null with a fresh default instance. The exit-style
 * setters turn null into CIRCLE_FADE and apply the same API-level rule as the constructor. Values
 * stored through these setters are therefore never null.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Typeface;
import android.os.Build;

public final class ZoomCustomization {
	public ZoomCancelButtonCustomization cancelButtonCustomization;
	public ZoomExitAnimationStyle exitAnimationSuccessStyle;
	/**
	 * Starts at -1 in the constructor. It is read only by code outside this class.
	 */
	public int exitAnimationSuccessResourceID;
	public ZoomExitAnimationStyle exitAnimationUnsuccessStyle;
	public int exitAnimationUnsuccessResourceID;
	public ZoomFeedbackCustomization feedbackCustomization;
	public ZoomFrameCustomization frameCustomization;
	public ZoomInstructions instructionsImages;
	public ZoomOvalCustomization ovalCustomization;
	public boolean showPreEnrollmentScreen;
	public boolean showUserLockedScreen;
	public boolean showRetryScreen;
	public Typeface screenSubtextFont;
	public Typeface screenButtonFont;
	public Typeface screenHeaderFont;
	public int mainBackgroundColor;
	public int mainForegroundColor;
	public int resultsScreenBackground;
	public int resultsScreenForegroundColor;
	public double zoomInterfaceEntryTransitionTime;
	public int brandingLogo;
	public boolean enableLowLightMode;

	public int buttonBackgroundHighlightColor;
	public int buttonBackgroundNormalColor;
	public int buttonTextHighlightColor;
	public int buttonTextNormalColor;
	public ZoomCustomization() {
		// All three optional screens are on by default.
		this.showPreEnrollmentScreen = true;
		this.showUserLockedScreen = true;
		this.showRetryScreen = true;

		this.mainBackgroundColor = 0;
		this.mainForegroundColor = 0;
		this.resultsScreenBackground = 0;
		this.resultsScreenForegroundColor = 0;
		this.buttonTextNormalColor = 0;
		this.buttonBackgroundNormalColor = 0;
		this.buttonTextHighlightColor = 0;
		this.buttonBackgroundHighlightColor = 0;
		// The entry transition time defaults to 2.0. Its unit is set by the code that reads it.
		this.zoomInterfaceEntryTransitionTime = 2.0;
		this.brandingLogo = 0;
		this.enableLowLightMode = true;

		// Each nested object starts as its own fresh instance, so no two customizations share one
		// by default.
		this.instructionsImages = new ZoomInstructions();
		this.frameCustomization = new ZoomFrameCustomization();
		this.feedbackCustomization = new ZoomFeedbackCustomization();
		this.ovalCustomization = new ZoomOvalCustomization();
		this.cancelButtonCustomization = new ZoomCancelButtonCustomization();

		// In Typeface.create, style 0 is NORMAL and 1 is BOLD. On API 21 and above, buttons and
		// headers use the medium family. Below that they fall back to bold sans-serif.
		this.screenSubtextFont = Typeface.create("sans-serif-light", 0);
		Typeface font;
		if(Build.VERSION.SDK_INT >= 21) {
			font = Typeface.create("sans-serif-medium", 0);
		} else {
			font = Typeface.create("sans-serif", 1);
		}

		this.screenButtonFont = font;
		if(Build.VERSION.SDK_INT >= 21) {
			font = Typeface.create("sans-serif-medium", 0);
		} else {
			font = Typeface.create("sans-serif", 1);
		}

		this.screenHeaderFont = font;
		ZoomExitAnimationStyle exitStyle;
		// CIRCLE_FADE is chosen only on API 23 and above. Older devices get NONE for both success
		// and unsuccess exits, the same rule the exit-style setters enforce.
		if(Build.VERSION.SDK_INT >= 23) {
			exitStyle = ZoomExitAnimationStyle.CIRCLE_FADE;
		} else {
			exitStyle = ZoomExitAnimationStyle.NONE;
		}

		this.exitAnimationSuccessStyle = exitStyle;
		if(Build.VERSION.SDK_INT >= 23) {
			exitStyle = ZoomExitAnimationStyle.CIRCLE_FADE;
		} else {
			exitStyle = ZoomExitAnimationStyle.NONE;
		}

		this.exitAnimationUnsuccessStyle = exitStyle;
		this.exitAnimationUnsuccessResourceID = -1;
		this.exitAnimationSuccessResourceID = -1;
	}

	public final ZoomCancelButtonCustomization getCancelButtonCustomization() {
		return this.cancelButtonCustomization;
	}

	public final ZoomExitAnimationStyle getExitAnimationSuccessCustom() {
		return this.exitAnimationSuccessStyle;
	}

	public final ZoomExitAnimationStyle getExitAnimationUnsuccessCustom() {
		return this.exitAnimationUnsuccessStyle;
	}

	public final ZoomFeedbackCustomization getFeedbackCustomization() {
		return this.feedbackCustomization;
	}

	public final ZoomFrameCustomization getFrameCustomization() {
		return this.frameCustomization;
	}

	public final ZoomInstructions getInstructionsImages() {
		return this.instructionsImages;
	}

	public final ZoomOvalCustomization getOvalCustomization() {
		return this.ovalCustomization;
	}

	/**
	 * Null resets to a new default instance instead of being stored. A non-null argument is stored
	 * by reference, so later changes to that object show up here.
	 */
	public final void setCancelButtonCustomization(ZoomCancelButtonCustomization cancelButton) {
		ZoomCancelButtonCustomization customization;
		if(cancelButton == null) {
			customization = new ZoomCancelButtonCustomization();
		} else {
			customization = cancelButton;
		}

		this.cancelButtonCustomization = customization;
	}

	/**
	 * Null means CIRCLE_FADE, which is then downgraded below API 23. For example, passing null or
	 * CIRCLE_FADE on API 22 stores NONE. The RIPPLE styles and NONE are kept on any level.
	 */
	public final void setExitAnimationSuccessCustom(ZoomExitAnimationStyle exitAnimationSuccess) {
		ZoomExitAnimationStyle style;
		if(exitAnimationSuccess == null) {
			style = ZoomExitAnimationStyle.CIRCLE_FADE;
		} else {
			style = exitAnimationSuccess;
		}

		this.exitAnimationSuccessStyle = style;
		if(this.exitAnimationSuccessStyle == ZoomExitAnimationStyle.CIRCLE_FADE && Build.VERSION.SDK_INT < 23) {
			this.exitAnimationSuccessStyle = ZoomExitAnimationStyle.NONE;
		}

	}

	/**
	 * Follows the same rules as the success setter, applied to the unsuccessful exit.
	 */
	public final void setExitAnimationUnsuccessCustom(ZoomExitAnimationStyle exitAnimationUnsuccess) {
		ZoomExitAnimationStyle style;
		if(exitAnimationUnsuccess == null) {
			style = ZoomExitAnimationStyle.CIRCLE_FADE;
		} else {
			style = exitAnimationUnsuccess;
		}

		this.exitAnimationUnsuccessStyle = style;
		if(this.exitAnimationUnsuccessStyle == ZoomExitAnimationStyle.CIRCLE_FADE && Build.VERSION.SDK_INT < 23) {
			this.exitAnimationUnsuccessStyle = ZoomExitAnimationStyle.NONE;
		}

	}

	/**
	 * Null becomes a fresh default instance, as in the other nested-object setters.
	 */
	public final void setFeedbackCustomization(ZoomFeedbackCustomization feedbackCustomization) {
		ZoomFeedbackCustomization customization;
		if(feedbackCustomization == null) {
			customization = new ZoomFeedbackCustomization();
		} else {
			customization = feedbackCustomization;
		}

		this.feedbackCustomization = customization;
	}

	public final void setFrameCustomization(ZoomFrameCustomization frameCustomization) {
		ZoomFrameCustomization customization;
		if(frameCustomization == null) {
			customization = new ZoomFrameCustomization();
		} else {
			customization = frameCustomization;
		}

		this.frameCustomization = customization;
	}

	public final void setInstructionsImages(ZoomInstructions instructionsImages) {
		ZoomInstructions instructions;
		if(instructionsImages == null) {
			instructions = new ZoomInstructions();
		} else {
			instructions = instructionsImages;
		}

		this.instructionsImages = instructions;
	}

	public final void setOvalCustomization(ZoomOvalCustomization ovalCustomization) {
		ZoomOvalCustomization customization;
		if(ovalCustomization == null) {
			customization = new ZoomOvalCustomization();
		} else {
			customization = ovalCustomization;
		}

		this.ovalCustomization = customization;
	}
}
