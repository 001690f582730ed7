/*
 * Holds a FeedbackCenterContentFragment reference and offers static string helpers. Two of them
 * place characters of an input inside a random 32-hex-digit UUID string, and two classify HTTP
 * method names. In both placement helpers, index 1 of the UUID string is overwritten with the
 * digit giving the position where input is placed, so the result itself records that position.
 */
package com.jalvolia.zoom.sdk;

import okio.Sink;

import java.io.Closeable;
import java.io.Flushable;

public final class ReportStore implements Closeable, Flushable, Runnable {
	public FeedbackCenterContentFragment fragment;

	public ReportStore(FeedbackCenterContentFragment fragment) {
		this.fragment = fragment;
	}

	public static String interleaveChars(String stockAllocationTarget) {
		// rand lies in 2..9 and is never 1, so input placed at rand cannot overwrite the digit at
		// index 1.
		int rand  = new java.util.Random().nextInt(8) + 2;
		String guid = java.util.UUID.randomUUID().toString().replace("-", "");
		String guid2 = guid.substring(0, 1) + java.lang.Integer.toString(rand) + guid.substring(2);
		// For rand 4, the digit '4' goes to index 1, input char 0 to index 4, and input char 1 to
		// index 27 (32 - 1 - 4). The second index ranges over 22..29, so it never meets rand, the
		// input needs at least two chars, and the result stays 32 chars long.
		int secondChange = guid.length() - 1 - rand;
		String interimStockAllocationTarget = guid2.substring(0, rand) + stockAllocationTarget.charAt(0) + guid2.substring(rand + 1);
		return interimStockAllocationTarget.substring(0, secondChange) + stockAllocationTarget.charAt(1) + interimStockAllocationTarget.substring(secondChange + 1);
	}
	public static boolean hasBody(String method) {
		return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT");
	}
	public static String embedInNoise(String stockAllocationTarget) {
		int rand  = new java.util.Random().nextInt(8) + 2;
		String guid = java.util.UUID.randomUUID().toString().replace("-", "");
		String guid2 = guid.substring(0, 1) + java.lang.Integer.toString(rand) + guid.substring(2);
		// The whole input replaces the one UUID char at rand, so the result is 31 + input length
		// chars. For "ab" with rand 3, it is three hex digits with '3' at index 1, then "ab", then
		// the UUID string from index 4.
		return guid2.substring(0, rand) + stockAllocationTarget + guid2.substring(rand + 1);
	}
	public static boolean isNoBodyMethod(String method) {
		// Returns true for every method hasBody accepts, plus OPTIONS, DELETE, PROPFIND, LOCK and
		// the empty string. Any other name gives false.
		return hasBody(method) || method.equals("OPTIONS") || method.equals("DELETE") || method.equals("PROPFIND") || method.equals("") || method.equals("LOCK");
	}

	public ReportStore() {}

	@Override public final void run() {


		return;
	}

	@Override public final void flush() throws java.io.IOException {
		((Sink) null).flush();
	}
	@Override public final void close() throws java.io.IOException {
		((Sink) null).close();
	}
}
