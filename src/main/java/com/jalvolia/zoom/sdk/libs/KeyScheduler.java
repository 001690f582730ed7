package com.jalvolia.zoom.sdk.libs;

/**
 * Per-character key step of the SDK's string protection. The algorithm is not part of this source
 * tree and is not reconstructed here, so the protected strings stay encoded.
 */
public final class KeyScheduler {
	private KeyScheduler() {
	}

	public static void step(char[] keyState, char[] seedState, int index) {
		// This always throws UnsupportedOperationException, so neither state array is changed.
		throw new UnsupportedOperationException("protected string runtime not available");
	}
}
