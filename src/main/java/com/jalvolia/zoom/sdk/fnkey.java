package com.jalvolia.zoom.sdk;

/**
 * Readable names for the native engine calls the capture screen uses. Each call goes straight to
 * NativeCore (or to its typed wrapper where one exists).
 */
public final class fnkey {
	private fnkey() {
	}

	/** Report token for the given identifier; empty when the engine has nothing to report. */
	public static String getReportToken(int identifier) {
		// Calls pass straight through with no null or range checks, so inputs reach the engine as
		// given.
		return NativeCore.k(identifier);
	}

	public static boolean isFeatureEnabled() {
		return NativeCore.h();
	}

	public static boolean isModeActive() {
		return NativeCore.n();
	}

	public static ReportDetailFactory getPartialLiveness() {
		return NativeCore.getLivenessState();
	}

	public static ZoomResultStatus getLastStatus() {
		return NativeCore.getNativeStatus();
	}

	public static void setIntValue(String key, int value) {
		NativeCore.y(key, value);
	}

	/** Applies the values set since the last call. */
	public static void updateConfig() {
		// Nothing in this class synchronizes calls; the order of setIntValue and updateConfig
		// calls is up to the callers.
		NativeCore.j();
	}

	/** Hands the lockout state (attempts left, locked) to the engine. */
	public static void storeCounters(boolean attemptsLeft, boolean locked) {
		NativeCore.l(attemptsLeft, locked);
	}

	public static ZoomRetryReason getRetryReason() {
		return NativeCore.getRetryReason();
	}

	public static float getPartialLivenessScore() {
		return NativeCore.readFloatValue();
	}
}
