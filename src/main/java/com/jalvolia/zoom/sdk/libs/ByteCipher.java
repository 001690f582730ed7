package com.jalvolia.zoom.sdk.libs;

/**
 * Block step of the SDK's string protection (four chars against a key table). The algorithm is not
 * part of this source tree and is not reconstructed here, so the protected strings stay encoded.
 */
public final class ByteCipher {
	private ByteCipher() {
	}

	public static void transform(char[] block, int[] key, boolean encrypt) {
		// This always throws UnsupportedOperationException, so block and key are never changed
		// here.
		throw new UnsupportedOperationException("protected string runtime not available");
	}
}
