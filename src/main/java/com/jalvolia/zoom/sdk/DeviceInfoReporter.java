package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.jalvolia.zoom.sdk.libs.br_2;
import com.jalvolia.zoom.sdk.libs.by;
import com.jalvolia.zoom.sdk.libs.ce;
import com.jalvolia.zoom.sdk.libs.ch_2;
import com.jalvolia.zoom.sdk.libs.ck;
import com.jalvolia.zoom.sdk.libs.cl;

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
	public static ce httpClient;
	public static String sessionKey;
	public static String deviceId;

	public static String deviceHash;

	public static boolean initialized = false;

	public static int successCount = 0;

	// Encoded character table and key used by decodeString.
	public static char[] encodedChars = new char[]{};
	public static long decodeKey = -3082614549038463887L;


	public static class ApiResponse {
		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "meta")
		public ResponseMeta meta;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "data")
		public SessionData data;

		public static class ResponseMeta {
			@SuppressWarnings("unused")
			@com.jalvolia.zoom.sdk.libs.t(ˊ = "ok")
			public Boolean success;

			@SuppressWarnings("unused")
			@com.jalvolia.zoom.sdk.libs.t(ˊ = "code")
			public Integer statusCode;

			@SuppressWarnings("unused")
			@com.jalvolia.zoom.sdk.libs.t(ˊ = "mode")
			public String mode;
		}
	}

	public static class SessionData {
		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "id")
		public String sessionId;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "ck")
		public String checkToken;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "v0")
		public Double version0;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "v1")
		public Double version1;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "at")
		public Boolean allowTracking = false;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "ds")
		public Integer dataSampling = 10;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "gp")
		public Integer groupId = 0;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "se")
		public Boolean sendEvents = true;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "sd")
		public Boolean sendDiagnostics = false;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "st")
		public Double startTime = 0.0;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "ai")
		public Integer attemptCount;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "rf")
		public Integer retryFlag;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "vd")
		public Boolean verifyDevice = false;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "lv")
		public Boolean logVerbose = true;

		@SuppressWarnings("unused")
		@com.jalvolia.zoom.sdk.libs.t(ˊ = "am")
		public Boolean allowMonitoring = false;
	}

	public abstract static class Callback {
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

	@SuppressLint("HardwareIds")
	public static void initialize(Context context, String apiKey) {
		if (!initialized) {
			httpClient = createHttpClient();
			DeviceInfoReporter.apiKey = apiKey;
			telephonyManager = ((TelephonyManager) context.getSystemService(decodeString('\0', 5, 0).intern()));
			packageName = context.getPackageName();
			deviceId = DeviceIdHelper.getDeviceId(context);
			deviceHash = computeDeviceHash(context);
			initialized = true;
		}
	}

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
			return CryptoUtils2.hmacHex(ActivityHelper.getSigningKey(context), decodeString('\ued79', 20, 5).intern()).substring(0, 16);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
		return decodeString('\0', 7, 25).intern();
	}

	public static void dispatchResult(Callback callback, Result2 result) {
		if (callback != null) {
			AsyncTask.execute(new ResultCallbackRunnable(callback, result));
		}
	}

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

	public static ce createHttpClient() {
		try {
			X509TrustManager trustManager = CertificateHelper.createTrustManager();
			SSLContext sslContext = SSLContext.getInstance(decodeString('\0', 3, 32).intern());
			sslContext.init(null, new TrustManager[]{trustManager}, null);
			TlsSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
			ce client = new ce.Z().ॱ(sslSocketFactory, trustManager).ˎ();
			client.ˏॱ().ˋ();
			return client;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public static synchronized void requestSession(Context context, Callback callback) {
		Context appContext = context.getApplicationContext();
		try {
			ck request = ZoomStringDecoder.createRequestBuilder(decodeString('\ud451', 44, 72).intern(), Boolean.FALSE)
					.ˏ(new by.B()
							.ˋ())
					.ˎ();
			httpClient.ˋ(request).ˎ(new br_2() {
				@Override
				public final void ˎ(ch_2 response) throws IOException {
					if (response.ˏ()) {
						cl responseBody = response.ʼ();
						handleResponse(appContext, responseBody != null ? responseBody.ॱ() : "", callback);
					} else if (response.ˋ() == 401) {
						dispatchResult(callback, new Result2(false, false));
					} else {
						dispatchResult(callback, null);
					}
				}

				@Override
				public final void ॱ() {
					dispatchResult(callback, null);
				}
			});
		} catch (ZoomStringDecoder.DecryptException e) {
			AsyncTask.execute(new ResultCallbackRunnable(callback, null));
		}
	}

	public static void handleResponse(Context context, String responseBody, Callback callback) {
		boolean success = false;
		boolean verified = false;
		try {

			ApiResponse response = (ApiResponse) com.jalvolia.zoom.sdk.libs.ac.ˎ(ApiResponse.class).cast(new com.jalvolia.zoom.sdk.libs.V().ˎ(responseBody, ApiResponse.class));
			if (response.meta.success) {
				success = true;

				ActivityHelper.applySession(context, response.meta.mode.equals(decodeString('\ua4bc', 3, 116).intern()), response.data);
				ZoomInitializer.offlineKey = response.data.sessionId;
				sessionKey = response.data.checkToken;
				verified = response.data.verifyDevice;
				ZoomInitializer.initStage = response.data.attemptCount;
				if (response.data.retryFlag > 0) {
					LockoutManager.addAttempts(context, response.data.retryFlag);
				}
				double version0 = response.data.version0;
				double version1 = response.data.version1;
				if (!Double.isNaN(version0)) {
					if (!Double.isNaN(version1)) {
						NativeCore.loadNativeLibrary();
						NativeCore.setLocation(version0, version1);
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
		com.jalvolia.zoom.sdk.libs.V gson = (new com.jalvolia.zoom.sdk.libs.D()).ॱ().ˎ();
		com.jalvolia.zoom.sdk.libs.e_2 json = new com.jalvolia.zoom.sdk.libs.e_2();
		json.ॱ(decodeString('\u3ad3', 14, 165).intern(), payload.json);
		ArrayList<String> tags = payload.tags;
		com.jalvolia.zoom.sdk.libs.L tagsElement;
		if (tags == null) {
			tagsElement = com.jalvolia.zoom.sdk.libs.a_2.ˋ;
		} else {
			Class<?> clazz = tags.getClass();
			com.jalvolia.zoom.sdk.libs.aj builder = new com.jalvolia.zoom.sdk.libs.aj();
			gson.ˏ(tags, clazz, builder);
			tagsElement = builder.ˋ();
		}
		json.ॱ(decodeString('\ua026', 2, 179).intern(), tagsElement);

		if (sendDiagnostics) {
			com.jalvolia.zoom.sdk.libs.F blank = new com.jalvolia.zoom.sdk.libs.F();
			blank.ˏ(decodeString('\ua81a', 13, 181).intern());
			json.ॱ(decodeString('\0', 4, 194).intern(), blank);
		}
		json.ॱ(decodeString('\ue97f', 19, 198).intern(), payload.enrollmentSessionId);
		json.ॱ(decodeString('\u551d', 19, 217).intern(), payload.diagnosticSessionId);
		json.ॱ(decodeString('\0', 12, 236).intern(), payload.diagnosticId);
		json.ॱ(decodeString('\0', 8, 248).intern(), deviceHash);
		json.ॱ(decodeString('\u88f8', 10, 256).intern(), Build.MANUFACTURER);
		json.ॱ(decodeString('\uafe8', 11, 266).intern(), Build.MODEL);
		json.ॱ(decodeString('\0', 15, 277).intern(), Build.VERSION.RELEASE);
		json.ॱ(decodeString('\uaa9f', 12, 292).intern(), decodeString('\0', 7, 304).intern());
		json.ॱ(decodeString('\ucba6', 13, 311).intern(), packageName);
		json.ॱ(decodeString('\u680d', 11, 324).intern(), ZoomSDK.version());
		json.ˊ(decodeString('\ufd82', 13, 335).intern(), Integer.valueOf(ZoomInitializer.initStage));

		String errorMessage = payload.errorMessage;
		String endpoint;
		if (errorMessage != null && !errorMessage.isEmpty()) {
			json.ॱ(decodeString('\0', 15, 348).intern(), errorMessage);
			endpoint = decodeString('\uf79e', 53, 363).intern();
		} else {
			endpoint = decodeString('\u764b', 46, 416).intern();
		}

		try {
			ck request = ZoomStringDecoder.buildKeyedString(endpoint, json);

			httpClient.ˋ(request).ˎ(new br_2() {
				@Override
				public final void ˎ(ch_2 response) throws IOException {
					if (response.ˏ()) {
						successCount++;
						listener.onSuccess();
					} else {
						listener.onFailure();
					}
				}

				@Override
				public final void ॱ() {
					listener.onFailure();
				}
			});
		} catch (ZoomStringDecoder.DecryptException e) {
			e.printStackTrace();
		}
	}

	// Decodes a string from the encoded character table.
	public static String decodeString(char key, int length, int offset) {
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			result[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
		}
		return new String(result);
	}

}
