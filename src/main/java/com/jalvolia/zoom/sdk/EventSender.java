/*
 * Builds and sends one analytics event, and also provides static helpers for encrypted and
 * serialized file storage. run fills a JSON event from the constructor's fields plus device and
 * app details and form-encodes it with an api_key field. It posts the result on AnalyticsLogger's
 * shared client, passing this instance as the OkHttp callback. The file helpers read whole files
 * into memory and pass the bytes through AesCipher with a key from the caller. SecretCache uses
 * the encrypted helpers for its payload files.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.Request;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class EventSender implements Callback, Runnable {
    /**
     * Free text sent under user_properties; run replaces a null with "(none)".
     */
    public String debugMessage;
    public String eventType;
    public long eventTime;
    /**
     * Session value as text, taken from AnalyticsLogger.postEvent.
     */
    public String sessionId;
    /**
     * The same moment as eventTime, as a decimal string.
     */
    public String timestamp;

    /**
     * Encrypts in memory before the file is opened, so a failure in AesCipher leaves any existing
     * file untouched. Otherwise the file is replaced, and the stream is closed even if write
     * throws.
     */
    public static void writeEncryptedFile(File file, byte[] bArr, byte[] bArr2) throws Exception {
        byte[] encrypt = new AesCipher(bArr).encrypt(bArr2);
        OutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(encrypt);
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Inverse of writeEncryptedFile when given the same key; errors from reading or from AesCipher
     * reach the caller.
     */
    public static byte[] readDecryptedFile(File file, byte[] bArr) throws Exception {
        return new AesCipher(bArr).decrypt(readAllBytes(new FileInputStream(file)));
    }

    /**
     * Same as readDecryptedFile, except that the file is looked up by name in the app's private
     * files directory.
     */
    public static byte[] readEncryptedFile(Context context, String str, byte[] bArr) throws Exception {
        return new AesCipher(bArr).decrypt(readAllBytes(context.openFileInput(str)));
    }

    public static byte[] readInternalFile(Context context, String str) throws Exception {
        return readAllBytes(context.openFileInput(str));
    }

    /**
     * The buffer is sized to the file's length and the loop runs while available() reports more
     * bytes; an empty file gives an empty array.
     */
    public static byte[] readAllBytes(FileInputStream fileInputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[((int) fileInputStream.getChannel().size())];
        while (fileInputStream.available() > 0) {
            // Appends only the count that read reports, so a short read simply takes another pass.
            byteArrayOutputStream.write(bArr, 0, fileInputStream.read(bArr));
        }
        fileInputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void run() {
        // Must come first, since getHttpClient returns the shared client without creating it.
        AnalyticsLogger.prepareSend();
        String str = this.debugMessage;
        JsonObject userProperties = new JsonObject();
        userProperties.addProperty("deviceName", Build.PRODUCT);
        userProperties.addProperty("deviceModel", Build.MODEL);
        userProperties.addProperty("deviceOsVersion", Build.VERSION.RELEASE);
        userProperties.addProperty("deviceOsType", "Android");
        if (str == null) {
            str = "(none)";
        }
        userProperties.addProperty("debugMessage", str);
        // These values come from static fields set elsewhere; zoomAppName is filled from
        // DeviceInfoReporter.deviceId.
        userProperties.addProperty("zoomAppToken", ZoomInitializer.licenseKey);
        userProperties.addProperty("zoomAppNamespace", DeviceInfoReporter.packageName);
        userProperties.addProperty("zoomAppName", DeviceInfoReporter.deviceId);
        JsonObject event = new JsonObject();
        event.addProperty("device_id", DeviceInfoReporter.deviceHash);
        event.addProperty("event_type", this.eventType);
        event.addProperty("time", Long.valueOf(this.eventTime));
        event.addProperty("platform", "Android");
        event.addProperty("os_version", Build.VERSION.RELEASE);
        event.addProperty("session_id", this.sessionId);
        event.addProperty("timestamp", this.timestamp);
        event.addProperty("app_version", ZoomSDK.version());
        event.addProperty("device_brand", Build.BRAND);
        event.addProperty("device_type", Build.MODEL);
        TelephonyManager telephonyManager = DeviceInfoReporter.telephonyManager;
        // The carrier key is left out entirely when no TelephonyManager is available.
        if (telephonyManager != null) {
            event.addProperty("carrier", telephonyManager.getNetworkOperatorName());
        }
        event.addProperty("language", Locale.getDefault().toString());
        event.add("user_properties", userProperties);
        // The whole event JSON travels as a single form field next to the API key.
        FormBody body = new FormBody.Builder().add("api_key", "").add("event", event.toString()).build();
        Request request = new Request.Builder().url("https://api.amplitude.com/httpapi").post(body).build();
        // enqueue returns at once, and OkHttp later calls onResponse or onFailure on this object
        // from its own thread.
        AnalyticsLogger.getHttpClient().newCall(request).enqueue(this);
    }

    /**
     * Deserializes one object from path str with an unchecked cast, so a wrong type shows up as a
     * ClassCastException where the caller uses it. Any Exception is printed and gives null, and
     * every exit marks the file for deletion when the VM exits.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readObjectFromFile(String str) {
        File file = new File(str);
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            T readObject = (T) objectInputStream.readObject();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            file.deleteOnExit();
            return readObject;
        } catch (Exception e3) {
            e3.printStackTrace();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            file.deleteOnExit();
            return null;
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            file.deleteOnExit();
            throw th;
        }
    }

    /**
     * Serializes obj into a file named str in the app cache directory, replacing any existing one,
     * and returns its path. A non-Serializable obj makes writeObject throw an IOException, so null
     * is returned.
     */
    public static String writeObjectToCache(Context context, String str, Object obj) {
        ObjectOutputStream objectOutputStream = null;
        File file = new File(context.getCacheDir(), str);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(obj);
            String path = file.getPath();
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return path;
        } catch (IOException e3) {
            Log.getStackTraceString(e3);
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Parameter order matches the call in AnalyticsLogger.postEvent: message, type, time, session,
     * timestamp.
     */
    public EventSender(String str, String str2, long j, String str3, String str4) {
        this.debugMessage = str;
        this.eventType = str2;
        this.eventTime = j;
        this.sessionId = str3;
        this.timestamp = str4;
    }

    public EventSender() {
    }

    /**
     * Both callbacks have empty bodies, so nothing is done with the result of the send.
     */
    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws IOException {
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
    }
}
