package com.jalvolia.zoom.sdk.libs;

/**
 * Pair step of the SDK's string protection (two chars against four key chars). The algorithm is not
 * part of this source tree and is not reconstructed here, so the protected strings stay encoded.
 */
public final class ByteCipher2 {
	private ByteCipher2() {
	}

	public static void decryptPair(char[] pair, char keyA, char keyB, char keyC, char keyD) {
		// This always throws UnsupportedOperationException, so pair is never changed, whatever the
		// keys.
		throw new UnsupportedOperationException("protected string runtime not available");
	}
}
