/*
 * Stores report payloads as encrypted files in the app cache directory and feeds them back one at
 * a time. SecretTaskRunner is the result listener: on failure it starts SecretSaveTask, which
 * writes the payload under a random name. On success it starts SecretLoadTask, which takes one
 * stored file, deletes it and hands the payload to CacheWarmer on a low-priority thread.
 * CacheWarmer posts it again with a new SecretTaskRunner, so successes drain the cache one file
 * per round and a failure stores the payload again. Each file's key comes from
 * CryptoUtils2.hmacSha256Of over the device key and the file name.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.File;
import java.security.SecureRandom;

public final class SecretCache {
    // Names the payload files among the other files of the cache folder.
    private static final String PAYLOAD_FILE_PREFIX = "zoom_payload_";
    public int cacheCount;
    public int cacheLimit;

    public SecretCache() {
    }

    public static final class Status {
        public static final int THIRD = 3;
        public static final int SECOND = 2;
        public static final int FIRST = 1;
        public static final int FOURTH = 4;
        public static final int[] VALUES = {1, 2, 3, 4, 5};

        /**
         * Returns a copy, so callers cannot alter VALUES.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    public static final class SecretTaskRunner extends DeviceInfoReporter.ResultListener {
        public final Context appContext;
        public final ReportPayload cacheEntry;

        @Override
        public final void onSuccess() {
            new SecretLoadTask(this.appContext).execute(new Void[0]);
        }

        @Override
        public final void onFailure() {
            new SecretSaveTask(this.appContext, this.cacheEntry).execute(new Void[0]);
        }

        public SecretTaskRunner(Context context, ReportPayload reportPayload) {
            // Keeps the application context rather than the one passed in, so running tasks do not
            // keep a shorter-lived context such as an Activity reachable.
            this.appContext = context.getApplicationContext();
            this.cacheEntry = reportPayload;
        }
    }

    public static final class SecretLoadTask extends BackgroundTask {
        @Override
        public final void doWork() {
            Context applicationContext = this.appContext.getApplicationContext();
            ReportPayload loadSecret = SecretCache.loadSecret(applicationContext);
            if (loadSecret != null) {
                // useCache is true for payloads loaded from storage, and the post runs on its own
                // thread rather than inside doWork.
                Thread priorityThread = new PriorityThread(new CacheWarmer(loadSecret, true, applicationContext.getApplicationContext()));
                priorityThread.setPriority(1);
                priorityThread.start();
            }
        }

        public SecretLoadTask(Context context) {
            super(context);
        }
    }

    public static final class SecretSaveTask extends BackgroundTask {
        public ReportPayload cacheEntry;

        @Override
        public final void doWork() {
            SecureRandom secureRandom = new SecureRandom();
            StringBuilder stringBuilder = new StringBuilder(PAYLOAD_FILE_PREFIX);
            // nextInt(23) yields 0 to 22, so the name gets 22 to 44 random bytes as hex after the
            // prefix that getOrCreateSecret looks for.
            stringBuilder.append(CryptoUtils2.toHex(secureRandom.generateSeed(secureRandom.nextInt(23) + 22)));
            String stringBuilder2 = stringBuilder.toString();
            File file = new File(this.appContext.getCacheDir(), stringBuilder2);
            try {
                byte[] bytes = this.cacheEntry.toJsonBytes();
                // The key depends on the full file name, so each file gets its own key. A failure
                // here is printed and the payload is dropped.
                EventSender.writeEncryptedFile(file, CryptoUtils2.hmacSha256Of(ActivityHelper.getDeviceKey(this.appContext), "Cached file secret for ".concat(String.valueOf(stringBuilder2))), bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the reference after the attempt, so the task no longer holds the payload.
            this.cacheEntry = null;
        }

        public SecretSaveTask(Context context, ReportPayload reportPayload) {
            super(context);
            this.cacheEntry = reportPayload;
        }
    }

    public static ReportPayload loadSecret(Context context) {
        return getOrCreateSecret(context);
    }

    // Reads the first cached payload and deletes its file.
    public static synchronized ReportPayload getOrCreateSecret(Context context) {
        // listFiles returns null when the directory cannot be read, and the method then returns
        // null. "First" means first in listFiles order, which has no guaranteed order.
        File[] listFiles = context.getCacheDir().listFiles();
        ReportPayload reportPayload = null;
        File file = null;
        if (listFiles != null) {
            for (File file3 : listFiles) {
                if (file3.isFile() && file3.getName().startsWith(PAYLOAD_FILE_PREFIX)) {
                    file = file3;
                    break;
                }
            }
        }
        if (file != null) {
            try {
                String name = file.getName();
                reportPayload = ReportPayload.fromJson(EventSender.readDecryptedFile(file, CryptoUtils2.hmacSha256Of(ActivityHelper.getDeviceKey(context), "Cached file secret for ".concat(String.valueOf(name)))));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Deleting in finally also removes a file that fails to decrypt or parse, so it
                // cannot block later loads; null is returned in that case.
                file.delete();
            }
        }
        return reportPayload;
    }

    public SecretCache(int i, int i2) {
        this.cacheCount = i;
        this.cacheLimit = i2;
    }
}
