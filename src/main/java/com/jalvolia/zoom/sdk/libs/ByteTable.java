package com.jalvolia.zoom.sdk.libs;

/**
 * Resolves the SDK's protected helper classes from encoded tables. The tables and the algorithm are
 * not part of this source tree and are not reconstructed here.
 */
public final class ByteTable {
	private ByteTable() {
	}

	public static Object invokeWithIntsAndChar(int index, int length, char key) {
		// This always throws UnsupportedOperationException; nothing is returned, whatever the
		// index, length or key.
		throw new UnsupportedOperationException("protected string runtime not available");
	}
}
