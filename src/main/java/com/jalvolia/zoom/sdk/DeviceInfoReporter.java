/*
 * Holds process-wide static state for reporting device and session details to a server over
 * OkHttp. initialize fills the client, key, package name, device id and hash once, and the other
 * methods read those fields, so it must run first. requestSession posts an empty form and passes a
 * successful body to handleResponse, which parses it with Gson, pushes session values into other
 * classes and reports a Result2 on an AsyncTask thread. postReport builds a JSON body from a
 * ReportPayload plus device fields and posts it to one of two endpoints. Keys, endpoints and
 * service names come from decodeString.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class DeviceInfoReporter implements ZoomEncryptStrings {

	public static String packageName;
	public static TelephonyManager telephonyManager;
	public static String apiKey;
	public static OkHttpClient httpClient;
	public static String sessionKey;
	public static String deviceId;

	/**
	 * First 16 characters of CryptoUtils2.hmacHex keyed by the signing key, or a fixed decoded
	 * fallback when hashing throws; set by initialize.
	 */
	public static String deviceHash;

	/**
	 * Guards initialize so later calls keep the first context's values; nothing in this class
	 * resets it.
	 */
	public static boolean initialized = false;

	/**
	 * Counts postReport uploads answered with a 2xx status.
	 */
	public static int successCount = 0;

	// Encoded character table and key used by decodeString.
	public static char[] encodedChars = new char[]{};
	/**
	 * Multiplied by each character's index in decodeString, so equal table entries decode
	 * differently at different positions.
	 */
	public static long decodeKey = -3082614549038463887L;


	/**
	 * Gson target for the session response: meta carries the ok flag and mode, data the session
	 * values.
	 */
	public static class ApiResponse {
		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("meta")
		public ResponseMeta meta;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("data")
		public SessionData data;

		public static class ResponseMeta {
			@SuppressWarnings("unused")
			@com.google.gson.annotations.SerializedName("ok")
			public Boolean success;

			@SuppressWarnings("unused")
			@com.google.gson.annotations.SerializedName("code")
			public Integer statusCode;

			@SuppressWarnings("unused")
			@com.google.gson.annotations.SerializedName("mode")
			public String mode;
		}
	}

	/**
	 * Field initializers act as defaults when the JSON omits a key; expired, lockedOut and
	 * licensed have no serialized name, so Gson matches them by field name.
	 */
	public static class SessionData {
		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("id")
		public String sessionId;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("ck")
		public String checkToken;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("v0")
		public Double version0;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("v1")
		public Double version1;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("at")
		public Boolean allowTracking = false;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("ds")
		public Integer dataSampling = 10;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("gp")
		public Integer groupId = 0;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("se")
		public Boolean sendEvents = true;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("sd")
		public Boolean sendDiagnostics = false;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("st")
		public Double startTime = 0.0;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("ai")
		public Integer attemptCount;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("rf")
		public Integer retryFlag;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("vd")
		public Boolean verifyDevice = false;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("lv")
		public Boolean logVerbose = true;

		@SuppressWarnings("unused")
		@com.google.gson.annotations.SerializedName("am")
		public Boolean allowMonitoring = false;

		public Boolean expired, lockedOut, licensed;
	}

	public abstract static class Callback {
		/**
		 * result is null when the call failed or returned a status other than 2xx or 401.
		 */
		public abstract void onResult(@Nullable Result2 result);
	}

	public static final class Result2 {
		public boolean wasSuccessful;
		public boolean verified;

		public Result2(boolean wasSuccessful, boolean verified) {
			this.wasSuccessful = wasSuccessful;
			this.verified = verified;
		}
	}

	/**
	 * Only the first call has effect; if createHttpClient throws, initialized stays false and a
	 * later call starts over.
	 */
	@SuppressLint("HardwareIds")
	public static void initialize(Context context, String apiKey) {
		if (!initialized) {
			httpClient = createHttpClient();
			DeviceInfoReporter.apiKey = apiKey;
			telephonyManager = ((TelephonyManager) context.getSystemService(decodeString('\0', 5, 0).intern()));
			packageName = context.getPackageName();
			deviceId = DeviceIdHelper.getDeviceId(context);
			// computeDeviceHash catches its own errors, so this step cannot leave deviceHash
			// unset.
			deviceHash = computeDeviceHash(context);
			initialized = true;
		}
	}

	/**
	 * Returns a decoded prefix followed by eight values joined by a decoded one-character
	 * separator; before initialize the static fields appear as the text null.
	 */
	public static String buildDeviceInfo(String captureSdkVersion) {
		String c;
		c = decodeString('\0', 1, 59).intern();
		Locale locale = Locale.getDefault();
		return decodeString('\0', 24, 35).intern() +
				packageName + c +
				captureSdkVersion + c +
				deviceHash + c +
				Build.MODEL + c +
				ZoomSDK.version() + c +
				locale.toString() + c +
				locale.getLanguage() + c +
				FaceSession.userId;
	}

	public static String computeDeviceHash(Context context) {
		try {
			decodeString('\ued79', 20, 5).intern();
			// substring(0, 16) needs at least 16 characters of output; shorter output throws and
			// takes the fallback below.
			return CryptoUtils2.hmacHex(ActivityHelper.getSigningKey(context), decodeString('\ued79', 20, 5).intern()).substring(0, 16);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
		// Reached only when hashing throws; returns a fixed decoded seven-character string.
		return decodeString('\0', 7, 25).intern();
	}

	/**
	 * Moves the callback off OkHttp's thread onto AsyncTask's executor; a null callback drops the
	 * result.
	 */
	public static void dispatchResult(Callback callback, Result2 result) {
		if (callback != null) {
			AsyncTask.execute(new ResultCallbackRunnable(callback, result));
		}
	}

	/**
	 * True only for a connected Wi-Fi network; mobile data or no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(decodeString('\0', 12, 60).intern())).getActiveNetworkInfo();
		if (activeNetwork != null) {
			// Network type 1 is Wi-Fi.
			boolean isWifi = activeNetwork.getType() == 1;
			if (activeNetwork.isConnected() & isWifi) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same trust manager is given to SSLContext and to OkHttp, so OkHttp's certificate checks
	 * match the socket factory wrapped in TlsSocketFactory.
	 */
	public static OkHttpClient createHttpClient() {
		try {
			X509TrustManager trustManager = TrustStoreFactory.createTrustManager();
			SSLContext sslContext = SSLContext.getInstance(decodeString('\0', 3, 32).intern());
			sslContext.init(null, new TrustManager[]{trustManager}, null);
			TlsSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
			OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager).build();
			client.connectionPool().evictAll();
			return client;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			// Security setup failures surface as a RuntimeException with no message or cause.
			throw new RuntimeException();
		}
	}

	/**
	 * The lock covers only building and enqueueing; the response arrives later on an OkHttp thread
	 * outside it.
	 */
	public static synchronized void requestSession(Context context, Callback callback) {
		// Captured so the async callback holds the application context, not the caller's.
		Context appContext = context.getApplicationContext();
		try {
			Request request = ZoomStringDecoder.buildValidatedRequest(decodeString('\ud451', 44, 72).intern(), Boolean.FALSE)
					.post(new FormBody.Builder()
							.build())
					.build();
			httpClient.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public final void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						ResponseBody responseBody = response.body();
						// A missing body becomes an empty string, which handleResponse cannot
						// parse and reports as Result2(false, false).
						handleResponse(appContext, responseBody != null ? responseBody.string() : "", callback);
					} else if (response.code() == 401) {
						// 401 gives a non-null failed result, letting callers tell rejection apart
						// from network or server errors, which give null.
						dispatchResult(callback, new Result2(false, false));
					} else {
						dispatchResult(callback, null);
					}
				}

				@Override
				public final void onFailure(Call call, IOException e) {
					dispatchResult(callback, null);
				}
			});
		} catch (ZoomStringDecoder.DecryptException e) {
			// If the request cannot be built, the callback receives null on the AsyncTask
			// executor.
			AsyncTask.execute(new ResultCallbackRunnable(callback, null));
		}
	}

	public static void handleResponse(Context context, String responseBody, Callback callback) {
		boolean success = false;
		boolean verified = false;
		try {

			ApiResponse response = (ApiResponse) com.google.gson.internal.Primitives.wrap(ApiResponse.class).cast(new com.google.gson.Gson().fromJson(responseBody, ApiResponse.class));
			// success is set before the session values are applied, so a later exception still
			// reports success true with whatever verified held.
			if (response.meta.success) {
				success = true;

				// The flag is true only when meta.mode equals a decoded three-character string; a
				// null mode throws and is caught below.
				ActivityHelper.applySession(context, response.meta.mode.equals(decodeString('\ua4bc', 3, 116).intern()), response.data);
				ZoomInitializer.offlineKey = response.data.sessionId;
				sessionKey = response.data.checkToken;
				verified = response.data.verifyDevice;
				ZoomInitializer.counter = response.data.attemptCount;
				// Positive values add that many attempts through LockoutManager; zero or negative
				// adds none.
				if (response.data.retryFlag > 0) {
					LockoutManager.addAttempts(context, response.data.retryFlag);
				}
				// Both values are unboxed, so a null version throws and skips the native step.
				double version0 = response.data.version0;
				double version1 = response.data.version1;
				if (!Double.isNaN(version0)) {
					if (!Double.isNaN(version1)) {
						NativeCore.loadNativeLibrary();
						NativeCore.f(version0, version1);
					}
				}
			}
		} catch (Throwable t) {
			try {
				decodeString('\u4fd5', 7, 119).intern();
				decodeString('\0', 39, 126).intern();
				t.getMessage();
			} catch (Throwable inner) {
				inner.printStackTrace();
			}
		}
		// A result is built on every path, so a parse failure reaches the callback as false,
		// false.
		Result2 result = new Result2(success, verified);
		if (callback != null) {
			AsyncTask.execute(new ResultCallbackRunnable(callback, result));
		}
		(new SecretCache.SecretLoadTask(context)).execute(new Void[0]);
		EventCache.sendCachedEvents(context);
	}

	public abstract static class ResultListener {
		public void onSuccess() {
		}

		public void onFailure() {
		}
	}

	public static void postReport(ReportPayload payload, boolean sendDiagnostics, ResultListener listener) {
		// HTML escaping is off, so characters such as < and > in payload.json are sent unescaped.
		com.google.gson.Gson gson = (new com.google.gson.GsonBuilder()).disableHtmlEscaping().create();
		com.google.gson.JsonObject json = new com.google.gson.JsonObject();
		json.addProperty(decodeString('\u3ad3', 14, 165).intern(), payload.json);
		ArrayList<String> tags = payload.tags;
		com.google.gson.JsonElement tagsElement;
		// Null tags are written as JSON null rather than omitted.
		if (tags == null) {
			tagsElement = com.google.gson.JsonNull.INSTANCE;
		} else {
			Class<?> clazz = tags.getClass();
			com.google.gson.internal.bind.JsonTreeWriter builder = new com.google.gson.internal.bind.JsonTreeWriter();
			// Serializing with the runtime class writes the list into a JSON tree element instead
			// of a string.
			gson.toJson(tags, clazz, builder);
			tagsElement = builder.get();
		}
		json.add(decodeString('\ua026', 2, 179).intern(), tagsElement);

		// When set, adds a one-element array holding a fixed decoded string.
		if (sendDiagnostics) {
			com.google.gson.JsonArray blank = new com.google.gson.JsonArray();
			blank.add(decodeString('\ua81a', 13, 181).intern());
			json.add(decodeString('\0', 4, 194).intern(), blank);
		}
		json.addProperty(decodeString('\ue97f', 19, 198).intern(), payload.enrollmentSessionId);
		json.addProperty(decodeString('\u551d', 19, 217).intern(), payload.diagnosticSessionId);
		json.addProperty(decodeString('\0', 12, 236).intern(), payload.diagnosticId);
		json.addProperty(decodeString('\0', 8, 248).intern(), deviceHash);
		json.addProperty(decodeString('\u88f8', 10, 256).intern(), Build.MANUFACTURER);
		json.addProperty(decodeString('\uafe8', 11, 266).intern(), Build.MODEL);
		json.addProperty(decodeString('\0', 15, 277).intern(), Build.VERSION.RELEASE);
		json.addProperty(decodeString('\uaa9f', 12, 292).intern(), decodeString('\0', 7, 304).intern());
		json.addProperty(decodeString('\ucba6', 13, 311).intern(), packageName);
		json.addProperty(decodeString('\u680d', 11, 324).intern(), ZoomSDK.version());
		json.addProperty(decodeString('\ufd82', 13, 335).intern(), Integer.valueOf(ZoomInitializer.counter));

		String errorMessage = payload.errorMessage;
		String endpoint;
		// A non-empty errorMessage adds the message and selects the 53-character endpoint; null or
		// empty selects the 46-character one.
		if (errorMessage != null && !errorMessage.isEmpty()) {
			json.addProperty(decodeString('\0', 15, 348).intern(), errorMessage);
			endpoint = decodeString('\uf79e', 53, 363).intern();
		} else {
			endpoint = decodeString('\u764b', 46, 416).intern();
		}

		try {
			Request request = ZoomStringDecoder.buildPostRequest(endpoint, json);

			httpClient.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public final void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						// listener runs on OkHttp's thread and must not be null.
						successCount++;
						listener.onSuccess();
					} else {
						listener.onFailure();
					}
				}

				@Override
				public final void onFailure(Call call, IOException e) {
					listener.onFailure();
				}
			});
		} catch (ZoomStringDecoder.DecryptException e) {
			// If the request cannot be built, the listener is never called.
			e.printStackTrace();
		}
	}

	// Decodes a string from the encoded character table.
	public static String decodeString(char key, int length, int offset) {
		// Each char is table[offset + i] XOR (i * decodeKey) XOR key, cut to 16 bits; with key 0
		// at i 0 the table entry comes back unchanged. offset + length must stay within
		// encodedChars.
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			result[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
		}
		return new String(result);
	}

}
