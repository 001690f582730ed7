/*
 * Keeps diagnostic events as a JSON array in an encrypted file in the app cache directory and
 * posts them to a server. When an offline key is set, a recorded event is posted at once on a
 * serial executor; otherwise, or when a post fails, it is appended to the cache file. The static
 * semaphore guards each read-modify-write of that file. The synced flag is set after a successful
 * append and cleared when a read deletes the file, so the next successful post knows to flush the
 * cache.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;
import com.jalvolia.zoom.sdk.libs.ByteCipher;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.Request;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Class to handle caching diagnostic events to disk
 */

public final class EventCache implements ZoomEncryptStrings {
    // Key used by decryptString
    public static int[] stringKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Single-permit semaphore, so only one thread at a time reads and rewrites the cache file. The
     * acquire/release pairs are in appendEvents and in the runnable of sendCachedEvents;
     * readEvents takes no lock itself.
     */
    public static Semaphore lock = new Semaphore(1);
    /**
     * Volatile, so a value written on a worker thread is visible to the OkHttp callback thread
     * that reads it in onResponse.
     */
    public static volatile boolean synced = false;

    public static Semaphore getLock() {
        return lock;
    }

    /**
     * One cached event; the SerializedName keys fix the JSON field names in the file, so renaming
     * a Java field does not break files already written.
     */
    public static class CachedEvent {
        @SerializedName("time")
        public long time = 0;

        @SerializedName("event")
        public String event;

        @SerializedName("diagnosticSessionId")
        public String diagnosticSessionId = null;

        @SerializedName("diagnosticId")
        public String diagnosticId = null;



        public CachedEvent(String event, long time, String diagnosticSessionId,
                           String diagnosticId) {
            this.event = event;
            this.time = time;
            this.diagnosticSessionId = diagnosticSessionId;
            this.diagnosticId = diagnosticId;
        }
    }

    public static boolean isSynced() {
        return synced;
    }

    /**
     * Serializes the whole list and hands it to EventSender.writeEncryptedFile with an HMAC key
     * derived from the device signing key. Callers pass the complete event set, as appendEvents
     * does, because the file holds everything in one JSON array.
     */
    public static void saveEvents(Context context, List<CachedEvent> events)
        throws Exception {

        String events_json;
        Gson serializer = new Gson();
        if (events != null) {
            events_json = serializer.toJson(events, events.getClass());
        } else {
            // A null list is written as JSON null rather than an empty array.
            events_json = serializer.toJson(JsonNull.INSTANCE);
        }

        // Get HMAC key
        byte[] signing_key = ActivityHelper.getSigningKey(context);
        // readEvents derives the same key with the same label; the two must stay identical or
        // saved files cannot be read back.
        byte[] hmac_key = CryptoUtils2.hmacSha256Of(signing_key,
            decryptString(new int[]{398384248, -1476525156, -1393626699, -926580642, 2104454469, 1215402772,
                    681531458, -161041614, -1835859440, 1246921892}, 18).intern());

        // This file name is repeated in readEvents and must match it.
        File file = new File(context.getCacheDir(),
                decryptString(new int[]{-923317284, 1276447274, 1736810917, -357998950, 505137808, -1058186793,
                        766242765, -1384316966, -1696375278, -1846672883, 2012666894, 742516163}, 21).intern());
        EventSender.writeEncryptedFile(file, hmac_key,
            events_json.getBytes(decryptString(new int[]{-1877943430, -850817735, -462344212, 451023378}, 5)
                    .intern()));
    }

    /**
     * Loads and deletes the cache under the lock, then uploads outside the lock. The application
     * context is passed on, so a failed upload writes the events back through appendEvents.
     */
    public static void sendCachedEvents(Context context) {
        final Context applicationContext = context.getApplicationContext();
        Runnable event_loader  = new Runnable() {
            @Override
            public void run() {
                List<CachedEvent> events = null;
                try  {
                    getLock().acquire();
                    events = loadEvents(applicationContext, true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getLock().release();
                }

                // An absent file yields an empty list and a failed read leaves null; neither case
                // starts an upload.
                if (events != null && !events.isEmpty()) {
                    uploadEvents(applicationContext, events);
                }
            }
        };
        // On AsyncTask's serial executor, this task runs only after tasks queued earlier on that
        // executor.
        new RunnableTask2(event_loader).executeOnExecutor(
            AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Returns a mutable list, or an empty one when the file does not exist. With reset true, the
     * file is deleted and synced cleared only after decryption and parsing succeed, so an
     * exception leaves the cached data in place.
     */
    public static List<CachedEvent> readEvents(Context context,
                                                Boolean reset) throws Exception {

        File file = new File(context.getCacheDir(),
            decryptString(new int[]{-923317284, 1276447274, 1736810917, -357998950, 505137808, -1058186793,
                    766242765, -1384316966, -1696375278, -1846672883, 2012666894, 742516163}, 21).intern());
        CachedEvent[] events = null;

        if (file.exists()) {
            // Get HMAC Key
            byte[] signing_key = ActivityHelper.getSigningKey(context);
            byte[] hmac_key = CryptoUtils2.hmacSha256Of(signing_key,
                decryptString(new int[]{398384248, -1476525156, -1393626699, -926580642, 2104454469, 1215402772,
                        681531458, -161041614, -1835859440, 1246921892}, 18).intern());

            byte[] decrypted_bytes = EventSender.readDecryptedFile(file,
                hmac_key);
            String events_json = new String(decrypted_bytes,
                decryptString(new int[]{-1877943430, -850817735, -462344212, 451023378}, 5).intern());

            Gson serializer = new Gson();
            Object parsed = serializer.fromJson(events_json, CachedEvent[].class);
            // Primitives.wrap returns non-primitive types unchanged, so this is a checked cast of
            // the parsed array.
            events = (CachedEvent[]) Primitives.wrap(CachedEvent[].class).cast(parsed);
            if (reset) {
                 file.delete();
                 synced = false;
            }
            // Arrays.asList is fixed-size, so it is copied into an ArrayList, which lets
            // appendEvents call addAll on the result.
            return new ArrayList<>(Arrays.asList(events));
        }
        return new ArrayList<>();
    }

    /**
     * On a network failure the events are written back to the cache when a context is given.
     */
    public static void uploadEvents(List events) {
        // With a null context, a failed upload is dropped instead of being written back to the
        // cache.
        uploadEvents(null, events);
    }

    /**
     * Posts the list asynchronously. onResponse does nothing, so any HTTP response counts as
     * delivered. Only a network failure with a non-null context puts the events back in the cache.
     */
    private static void uploadEvents(final Context context, final List events) {
        String url = decryptString(new int[]{447255105, 275103685, -230801579, -243218569, -1984673106,
                -1193947510, -923317284, 1276447274, -810102455, -424378314, -782453314, 263645301, -956266075,
                -214652669, 304805668, -1538811290, -923317284, 1276447274, -2072922367, -2119806294, -1643043304,
                -863360012, 1505485130, -894474236, 1609043980, -854124790}, 52).intern();
        try {
            // If building the request throws DecryptException, the events are neither sent nor
            // cached.
            Request request = ZoomStringDecoder.buildPostRequest(url, events);

            DeviceInfoReporter.httpClient
            .newCall(request)
            .enqueue(new Callback() {
               @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (context != null) {
                        appendEvents(context, events);
                    }
                }
            });
        } catch (ZoomStringDecoder.DecryptException decrypt_error) {
            String tag = decryptString(new int[]{-1392230540, -1195703140, -326469353, 440587861}, 7).intern();
            String error_prefix = decryptString(new int[]{62400709, 1024248376, -2138897792, -810688904,
                    113280595, 1211117935, 1713584563, -1874147277, 2067645036, -1548886092, -1295335220,
                    1796175622, 1919495723, 341097665, 245488611, 1565766994, 1731578551, -1786029233, 755205909,
                    1091698070, 727453453, -544791696, 1384737303, 1438756409}, 47).intern();
            decrypt_error.getMessage();
        }
    }

    public static List loadEvents(Context application, Boolean reset) throws Exception {
        return readEvents(application, reset);
    }

    /**
     * Reads the current file without reset, adds the new events and rewrites the whole set, all
     * under the lock. synced becomes true only if saveEvents returns normally. Any exception is
     * printed and the new events are lost.
     */
    public static void appendEvents(Context context, List<CachedEvent> events) {

        try {
            getLock().acquire();
            List<CachedEvent> all_events = readEvents(context, false);
            all_events.addAll(events);
            saveEvents(context, all_events);
            synced = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getLock().release();
        }
    }

    /**
     * Wraps one event in a list for appendEvents.
     */
    public static void appendEvent(android.content.Context context, String event,
                                   long time,
                                   String diagnosticSessionId,
                                   String diagnosticId) {

        List<CachedEvent> events = new ArrayList<>(1);
        events.add(new CachedEvent(event, time, diagnosticSessionId, diagnosticId));

        appendEvents(context, events);
    }

    /**
     * Does nothing unless the license check passes. diagnosticId is attached only for FIRST and
     * SECOND. The callback is used only on the upload path and runs only from onFailure: it does
     * not run on success, on DecryptException, or when the event is cached directly.
     */
    public static void recordEventWithCallback(final android.content.Context context,
        ResultKind eventType, final Runnable callback) {

        if (!ZoomInitializer.isLicenseValid()) {
            return;
        }

        String event = ReportStore.embedInNoise(eventType.toString());
        long current_time = new java.util.Date().getTime();

        String diagnosticId = null;
        if (eventType == ResultKind.FIRST
            || eventType == ResultKind.SECOND) {
            diagnosticId = FaceSession.userId;
        }

        String diagnosticSessionId = FaceSession.sessionId;
        final android.content.Context applicationContext =
            context.getApplicationContext();

        // A non-null offlineKey is appended to the decoded URL prefix and selects immediate
        // upload; a null key sends the event straight to the cache.
        if (ZoomInitializer.offlineKey != null) {
           String url = decryptString(new int[]{447255105, 275103685, -230801579, -243218569, -1984673106,
                   -1193947510, -923317284, 1276447274, -810102455, -424378314, -782453314, 263645301, -956266075,
                   -214652669, 304805668, -1538811290, -923317284, 1276447274, -2072922367, -2119806294,
                   -1643043304, -863360012, -638481621, -584456541}, 45).intern()
                        + ZoomInitializer.offlineKey;
            // send the event to the server now
            class EventUploadTask implements Callback, Runnable  {
                public String eventType;
                public String diagnosticSessionId;
                public String diagnosticId;
                public String url;
                /**
                 * Set true in the constructor and not changed in this class, so every failed post
                 * caches the event.
                 */
                public boolean saveOnFailure;
                public Context appContext;
                public long eventTime;
                public Runnable callback;

                public EventUploadTask(String event,
                                       String sessionId,
                                       String userId,
                                       String url,
                                       Context applicationContext,
                                       long eventTime,
                                       Runnable callback) {
                  eventType = event;
                  diagnosticSessionId = sessionId;
                  diagnosticId = userId;
                  this.url = url;
                  saveOnFailure = true;
                  appContext = applicationContext;
                  this.eventTime = eventTime;
                  this.callback = callback;
                }

                /**
                 * Builds the form from e, diagnosticSessionId and, when present, diagnosticId,
                 * then enqueues with this object as its own callback. If building the request
                 * throws DecryptException, the event is cached instead.
                 */
                @Override
                public void run() {
                    FormBody.Builder configBuilder =
                        new FormBody.Builder().add("e", eventType);
                    configBuilder.add("diagnosticSessionId",
                        diagnosticSessionId);
                    if (diagnosticId != null) {
                        configBuilder.add("diagnosticId", diagnosticId);
                    }

                    try {
                        Request request = ZoomStringDecoder.buildDefaultRequest(this.url)
                        .post(configBuilder.build())
                        .build();
                        DeviceInfoReporter.httpClient.newCall(request).enqueue(this);
                    } catch (ZoomStringDecoder.DecryptException decrypt_error) {
                        appendEvent(appContext, eventType,
                            eventTime, diagnosticSessionId, diagnosticId);
                    }
                }

                /**
                 * Called with the server response.
                 *
                 * @param response - the response
                 */
                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Send any cached events to server
                    if (isSynced()) {
                        // synced is true only after an earlier append, so a successful post
                        // flushes any events that were cached before it.
                        sendCachedEvents(appContext);
                    }
                }

                /**
                 * OkHttp runs this on its own dispatcher thread, so the callback runs there too,
                 * after the event has been appended.
                 */
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (saveOnFailure) {
                       appendEvent(appContext, eventType,
                            eventTime, diagnosticSessionId, diagnosticId);
                    }
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            EventUploadTask upload_task = new EventUploadTask(event,
                diagnosticSessionId, diagnosticId, url, applicationContext,
                current_time, callback);

            // Queued on the same serial executor as sendCachedEvents, so uploads and cache flushes
            // run in submission order.
            new RunnableTask2(upload_task).executeOnExecutor(
                AsyncTask.SERIAL_EXECUTOR);
        } else {
            // or persist them until a later time
            appendEvents(context, Collections.singletonList(
                new CachedEvent(event, current_time, diagnosticSessionId,
                        diagnosticId)));
        }
    }

    /**
     * @param context - the application context
     * @param eventType - the event type
     */
    public static void recordEvent(final android.content.Context context,
                                           ResultKind eventType) {
        // Same as recordEventWithCallback with no callback.
        recordEventWithCallback(context, eventType, null);
    }

    /**
     * Decrypt a string stored as pairs of ints, four characters per pair,
     * and cut it to `length` characters.
     */
    public static String decryptString(int[] encrypted, int length) {
        // Each pair of ints gives four chars, the high then low 16 bits of each int.
        // ByteCipher.transform works on each block in place with a copy of stringKey, so the
        // shared key array is never changed. The array length must be even and length at most
        // twice it; for example, four ints give eight chars, and length 5 keeps the first five.
        char[] block = new char[4];
        char[] chars = new char[encrypted.length << 1];
        int[] key = (int[]) stringKey.clone();
        for (int i = 0; i < encrypted.length; i += 2) {
            block[0] = (char) (encrypted[i] >> 16);
            block[1] = (char) encrypted[i];
            block[2] = (char) (encrypted[i + 1] >> 16);
            block[3] = (char) encrypted[i + 1];
            ByteCipher.transform(block, key, false);
            // Pair index i maps to char index 2i: i=2 fills chars 4 to 7.
            int offset = i << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        return new String(chars, 0, length);
    }
}
