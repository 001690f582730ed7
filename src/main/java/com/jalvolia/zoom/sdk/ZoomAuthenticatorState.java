/*
 * Four outcomes of an authenticator run. Each carries a display label, which toString returns in
 * place of the constant name.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomAuthenticatorState {
	COMPLETED("Completed"),
	FAILED("Failed"),
	CANCELLED("Cancelled"),
	UNUSED("Unused");

	public final String label;

	private ZoomAuthenticatorState(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
