package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Public entry point of the SDK. The state and the licence checks live in ZoomInitializer; this class
 * hands the calls on to it and keeps the customization the screens read.
 */
public final class ZoomSDK {

	/**
	 * ZoomOvalView reads this in onDraw and prepareLayout, so a replacement reaches views already
	 * shown on their next draw or layout.
	 */
	public static ZoomCustomization currentCustomization = new ZoomCustomization();

	private ZoomSDK() {
	}

	public static String version() {
		return "7.0.13";
	}

	public static ZoomSDKStatus getStatus(Context context) {
		return ZoomInitializer.getStatus(context);
	}

	public static void preload(Context context) {
		ZoomInitializer.preload(context);
	}

	/** Public key (PEM text) used to encrypt the facemap of each session. */
	public static void setFacemapEncryptionKey(String publicKey) {
		RegistrationStep.parseConfig(publicKey);
	}

	public static void setAuditTrailType(ZoomAuditTrailType type) {
		ZoomInitializer.setAuditTrailType(type);
	}

	/** Online initialisation against the licence server; the result goes to the callback. */
	public static void initialize(Activity activity, String licenseKey, @Nullable InitializeCallback callback) {
		// callback may be null.
		ZoomInitializer.initialize(activity, licenseKey, callback);
	}

	public static void setCustomization(ZoomCustomization customization) {
		// A null argument stores the defaults, so this method never stores null.
		currentCustomization = customization != null ? customization : new ZoomCustomization();
	}

	public static CameraPermissionStatus checkCameraPermission(Context context) {
		return ZoomInitializer.checkCameraPermission(context);
	}

	public abstract static class InitializeCallback {
		public InitializeCallback() {
		}

		public abstract void onCompletion(boolean success);
	}

	public enum CameraPermissionStatus {
		GRANTED,
		NOT_YET_REQUESTED
	}
}
