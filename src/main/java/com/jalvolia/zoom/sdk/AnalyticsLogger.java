/*
 * Records analytics events by handing each one to a background task, with a shared OkHttp client
 * and a simple session state kept in static fields. postEvent stops early when ActivityHelper
 * reports analytics disabled. Otherwise it stamps the current time and picks a session value,
 * which is the session start time while sendInProgress is set. It then wraps an EventSender in
 * RunnableTask2 and runs it on AsyncTask's serial executor. sendEventSafe and logEvent open and
 * close that session around the events they post. EventSender calls prepareSend, which builds the
 * client under the class lock, before it reads the client through getHttpClient.
 */
package com.jalvolia.zoom.sdk;

import android.os.AsyncTask;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

public final class AnalyticsLogger implements ZoomEncryptStrings {
    // Control-flow counters; their parity picks the branches below, some of which throw.
    public static int ticker = 1;
    /**
     * decodeString copies slices out of this array by offset and length, so any offsets passed to
     * it only have meaning against these exact contents.
     */
    public static char[] stringTable = {};
    /**
     * Shared client, null until initHttpClient first runs; getHttpClient returns whatever is here
     * without building it.
     */
    public static OkHttpClient httpClient = null;
    /**
     * Start of the open session in epoch milliseconds, or -1 when none is open; postEvent sends it
     * only while sendInProgress is true.
     */
    public static long sessionStartTime = -1L;
    /**
     * True between the start and end of a session; postEvent reads it on every call to choose the
     * session value.
     */
    public static boolean sendInProgress = false;
    public static int altTicker;

    static {
        int i = ticker + 101;
        altTicker = i % 128;
    }

    /**
     * Never builds the client, so callers must run prepareSend or initHttpClient first, as
     * EventSender.run does, or they get null.
     */
    public static OkHttpClient getHttpClient() {
        int i = altTicker + 71;
        ticker = i % 128;
        if (i % 2 != 0) {
            return httpClient;
        }
        int i3 = 18 / 0;
        return httpClient;
    }

    /**
     * Makes sure the shared client exists before an event is sent.
     */
    public static void prepareSend() {
        int i = ticker + 79;
        altTicker = i % 128;
        initHttpClient();
        int i2 = ticker + 55;
        altTicker = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 23 / 0;
        }
    }

    /**
     * Starts a new session and posts str inside it. If a session is already open, it first posts a
     * closing event and resets the state, so two sessions never overlap.
     */
    public static void sendEventSafe(String str) {
        int i = ticker + 17;
        altTicker = i % 128;
        if (i % 2 != 0) {
            int i2 = 70 / 0;
        }
        if (sendInProgress) {
            int i3 = altTicker + 101;
            ticker = i3 % 128;
            // Posted while sendInProgress is still true, so this closing event carries the old
            // session's start time; the reset comes after it.
            postEvent(decodeString("", new int[]{}, true).intern(), null);
            sendInProgress = false;
            sessionStartTime = -1L;
        }
        // Set before the posts below, because postEvent reads both fields at call time to fill the
        // session value.
        sendInProgress = true;
        sessionStartTime = System.currentTimeMillis();
        postEvent(decodeString("", new int[]{}, true).intern(), null);
        postEvent(str, null);
    }

    /**
     * Synchronized so that concurrent first callers cannot build two clients; later calls find
     * httpClient already set.
     */
    public static synchronized void initHttpClient() {
        int i = altTicker + 123;
        ticker = i % 128;
        if (httpClient == null) {
            // Limits connections to OkHttp's MODERN_TLS spec; evictAll then drops any idle
            // connections in the new pool.
            httpClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS)).build();
            httpClient.connectionPool().evictAll();
        }
        int i2 = ticker + 99;
        altTicker = i2 % 128;
    }

    /**
     * Posts str and then a second event. The counter's parity decides whether that second string
     * is built with reversal and whether sendInProgress ends true or false.
     */
    public static void logEvent(String str) {
        int i = ticker + 15;
        altTicker = i % 128;
        if (i % 2 != 0) {
            postEvent(str, null);
            postEvent(decodeString("", new int[]{}, false).intern(), null);
            sendInProgress = true;
        } else {
            postEvent(str, null);
            postEvent(decodeString("", new int[]{}, true).intern(), null);
            sendInProgress = false;
        }
        // Cleared only after both posts, so both still carried whatever session value held before
        // the call.
        sessionStartTime = -1L;
        int i3 = ticker + 99;
        altTicker = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 92 / 0;
        }
    }

    // Rebuilds a string from a slice of the shared char table.
    public static String decodeString(String str, int[] iArr, boolean z) {
        // The slice is transformed in a fixed order: optional chaining with the bytes of str,
        // rotation by iArr[3], reversal when z is true, and then subtraction of iArr[2]. iArr[0]
        // is the offset into stringTable and iArr[1] is the length.
        byte[] bytes;
        try {
            bytes = str != null ? str.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        int i = iArr[0];
        int i2 = iArr[1];
        int i3 = iArr[2];
        int i4 = iArr[3];
        char[] table = stringTable;
        char[] cArr = new char[i2];
        System.arraycopy(table, i, cArr, 0, i2);
        if (bytes != null) {
            char[] cArr2 = new char[i2];
            char c = 0;
            for (int i5 = 0; i5 < i2; i5++) {
                // Each output char depends on the previous output char c. For example, with c = 3
                // and input 10, a byte of 1 gives (1 - 3) + 20 = 18, and any other byte gives 20 -
                // 3 = 17.
                if (bytes[i5] == 1) {
                    cArr2[i5] = (char) ((1 - c) + (cArr[i5] << 1));
                    ticker = (altTicker + 5) % 128;
                } else {
                    cArr2[i5] = (char) ((cArr[i5] << 1) - c);
                }
                c = cArr2[i5];
            }
            cArr = cArr2;
        }
        // Rotates left by i4, moving the first i4 chars to the end; for example, "abcde" with i4 =
        // 2 becomes "cdeab".
        if (i4 > 0) {
            char[] cArr3 = new char[i2];
            System.arraycopy(cArr, 0, cArr3, 0, i2);
            System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
            System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
            altTicker = (ticker + 15) % 128;
        }
        if (z) {
            int i6 = ticker + 51;
            altTicker = i6 % 128;
            char[] cArr4 = new char[i2];
            // An odd counter starts the reversal at the second slot.
            int i7 = i6 % 2 != 0 ? 1 : 0;
            while (true) {
                if (!(i7 < i2)) {
                    break;
                }
                // Mirrors the positions. From a start of 0, "abc" becomes "cba"; from a start of
                // 1, slot 0 of cArr4 stays '\0', giving "\0ba".
                cArr4[i7] = cArr[(i2 - i7) - 1];
                i7++;
                ticker = (altTicker + 95) % 128;
            }
            cArr = cArr4;
        }
        // Runs only when the amount is positive; char arithmetic wraps modulo 65536 when cast
        // back.
        if (i3 > 0) {
            for (int i9 = 0; i9 < i2; i9++) {
                cArr[i9] = (char) (cArr[i9] - iArr[2]);
            }
        }
        String decoded = new String(cArr);
        int i10 = ticker + 9;
        altTicker = i10 % 128;
        if (i10 % 2 == 0) {
            return decoded;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return decoded;
    }

    /**
     * Queues one event unless analytics is disabled. The argument order is swapped for
     * EventSender: str2 becomes its debugMessage and str its event type. The same clock reading
     * serves as the event time and, as decimal text, as the timestamp.
     */
    public static void postEvent(String str, String str2) {
        if (!ActivityHelper.isAnalyticsEnabled()) {
            int i = ticker + 107;
            altTicker = i % 128;
            if (i % 2 != 0) {
                int i1 = 7 / 0;
            }
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String l = Long.toString(currentTimeMillis);
        String str3;
        // The session value is the open session's start time as text, or otherwise a decoded
        // fallback string.
        if (sendInProgress) {
            str3 = Long.toString(sessionStartTime);
            int i2 = ticker + 87;
            altTicker = i2 % 128;
        } else {
            str3 = decodeString("", new int[]{}, false).intern();
        }
        // SERIAL_EXECUTOR runs queued AsyncTasks one at a time, in submission order, and is shared
        // process-wide with other serial AsyncTasks.
        new RunnableTask2(new EventSender(str2, str, currentTimeMillis, str3, l)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    /**
     * Throws a checked exception without wrapping it. The cast to T is erased, so no checked
     * exception has to be declared, and the RuntimeException return type lets a caller write throw
     * rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
