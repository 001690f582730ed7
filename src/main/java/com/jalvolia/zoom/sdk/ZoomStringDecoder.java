/*
 * Builds OkHttp requests for the SDK's endpoints and decodes the string constants used as header
 * names, header values and messages. buildPostRequest turns a body into JSON with Gson, wraps it
 * in a body of contentType and posts it through buildValidatedRequest. buildValidatedRequest adds
 * the shared headers taken from SdkSession and, when asked, a SHA-256 header over
 * DeviceInfoReporter.apiKey. Every method here also updates the static counters flowCounter and
 * flowState as it runs.
 */
package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.nio.charset.StandardCharsets;

import java.nio.charset.Charset;

public final class ZoomStringDecoder implements ZoomEncryptStrings {
	public static int flowCounter = 1;
	public static int flowState = 0;
	/**
	 * The mask that decode XORs into each character. Only its low 16 bits reach the resulting
	 * char.
	 */
	public static long xorKey = 876599679832637759L;
	/**
	 * Parsed once when the class loads. buildPostRequest checks it for null before it reads a
	 * charset from it.
	 */
	public static final MediaType contentType = MediaType.parse(decode("").intern());

	static {
		int step = flowCounter + 35;
		flowState = step % 128;
		int parity = step % 2;
	}

	public static Request buildPostRequest(String endpoint, Object body) throws ZoomStringDecoder.DecryptException {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		String json;
		if((body == null ? 70 : 10) != 10) {
			int step = flowCounter + 95;
			flowState = step % 128;
			if((step % 2 != 0 ? 1 : 0) != 0) {
				json = gson.toJson(JsonNull.INSTANCE);
				try {
					int length = ((Object[]) null).length;
				} catch (Throwable e) {
					throw e;
				}
			} else {
				json = gson.toJson(JsonNull.INSTANCE);
			}
		} else {
			// Serializing with the runtime class includes the fields of a subclass passed as a
			// more general type. A null body becomes the JSON literal null instead.
			json = gson.toJson(body, body.getClass());
		}

		MediaType mediaType = contentType;
		Charset charset = StandardCharsets.UTF_8;
		// Uses the charset declared in the media type. If none is declared, it uses UTF-8 and
		// re-parses the type with a suffix appended. If the type itself is null, UTF-8 is used and
		// the null type is passed on.
		if(mediaType != null) {
			charset = mediaType.charset((Charset) null);
			if(charset == null) {
				charset = StandardCharsets.UTF_8;
				mediaType = MediaType.parse(new StringBuilder().append(mediaType).append("").toString());
			}
		}

		RequestBody httpEntity = RequestBody.create(mediaType, json.getBytes(charset));
		// Always passes TRUE, so every POST carries the API-key hash header.
		Request request = buildValidatedRequest(endpoint, Boolean.TRUE).post(httpEntity).build();
		int step = flowCounter + 111;
		flowState = step % 128;
		if(step % 2 != 0) {
			try {
				((ZoomStringDecoder) null).superHashCode();
				return request;
			} catch (Throwable e) {
				throw e;
			}
		}

		return request;
	}

	public static Request.Builder buildValidatedRequest(String endpoint, Boolean validate) throws ZoomStringDecoder.DecryptException {
		// header() replaces any earlier value of the same name. Two of these headers come from
		// SdkSession.clientInfo, one raw and one encoded.
		Request.Builder builder = new Request.Builder().url(endpoint)
				.header(decode("").intern(), SdkSession.clientInfo)
				.header(decode("").intern(), SdkSession.encodeHeader(SdkSession.clientInfo))
				.header(decode("").intern(), decode("").intern());
		if((validate.booleanValue() ? 3 : 98) != 98) {
			int step = flowCounter + 63;
			flowState = step % 128;
			int parity = step % 2;
			// Checked before hashing because StringBuilder would append a null key as the text
			// "null" and hash that without any error.
			if(DeviceInfoReporter.apiKey == null) {
				throw new ZoomStringDecoder.DecryptException(decode("").intern());
			}

			try {
				// The hex digest is lowercased so the header value has a stable case whatever case
				// sha256Hex returns.
				String tokenHash = CryptoUtils2.sha256Hex(new StringBuilder()
						.append(decode("").intern()).append(DeviceInfoReporter.apiKey).toString()).toLowerCase();
				builder.header(decode("").intern(), tokenHash);
			} catch (Exception e) {
				throw new ZoomStringDecoder.DecryptException(decode("").intern());
			}

			int next = flowCounter + 1;
			flowState = next % 128;
			int nextParity = next % 2;
		}

		return builder;
	}

	/**
	 * Both branches build the same thing as buildValidatedRequest(endpoint, TRUE), so the default
	 * request also carries the API-key hash.
	 */
	public static Request.Builder buildDefaultRequest(String endpoint) throws ZoomStringDecoder.DecryptException {
		int step = flowCounter + 45;
		flowState = step % 128;
		Request.Builder builder;
		if((step % 2 != 0 ? 96 : 57) != 57) {
			builder = buildValidatedRequest(endpoint, Boolean.TRUE);
			try {
				int quotient = 21 / 0;
			} catch (Throwable e) {
				throw e;
			}
		} else {
			builder = buildValidatedRequest(endpoint, Boolean.TRUE);
		}

		int next = flowCounter + 7;
		flowState = next % 128;
		int parity = next % 2;
		return builder;
	}

	// Each character after the first is XORed with its index times the first character and with xorKey.
	public static String decode(String encoded) {
		Object source = encoded;
		int step = flowState + 79;
		flowCounter = step % 128;
		if(step % 2 == 0) {
			try {
				int quotient = 26 / 0;
			} catch (Throwable e) {
				throw e;
			}
			if(encoded != null) {
				source = encoded.toCharArray();
			}
		} else if((encoded != null ? 14 : 8) != 8) {
			source = encoded.toCharArray();
		}

		char[] chars = (char[]) source;
		// The first character is only the seed and is not part of the output, so the result is one
		// character shorter than the input.
		char seed = chars[0];
		char[] decoded = new char[chars.length - 1];
		int index = 1;
		while((index < chars.length ? 1 : 0) != 0) {
			// The XOR is worked out in long because xorKey is a long. The casts to int and then
			// char keep the low 16 bits. Example: at index 2 with seed 3, the input char is XORed
			// with 6 and with the key's low bits.
			decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ xorKey);
			index++;
			int loopStep = flowState + 73;
			flowCounter = loopStep % 128;
			int loopParity = loopStep % 2;
		}

		String result = new String(decoded);
		int next = flowCounter + 23;
		flowState = next % 128;
		int parity = next % 2;
		return result;
	}

	/**
	 * A checked exception thrown by the request builders when the API key is missing or hashing
	 * fails. Its message comes from decode.
	 */
	public static final class DecryptException extends Exception {
		public DecryptException(String message) {
			super(message);
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
