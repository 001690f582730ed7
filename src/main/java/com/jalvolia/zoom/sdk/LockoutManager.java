/*
 * Keeps a time-ordered list of attempt timestamps plus a few flags and counters in static fields,
 * decides from them whether a lockout is in force, and persists everything as an encrypted JSON
 * file in the app cache directory. init must run first: it creates the list, reads the package
 * name and a secure-settings value that feed the key and file name, then loads saved state.
 * Mutators end with saveAsync, which starts a low-priority thread running LockoutWriter, which
 * calls writeState. getLockoutEndTime drops old attempts, turns enough remaining ones into a
 * lockout and reports when it ends.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logic for maintaining lockout state
 */
public final class LockoutManager implements ZoomEncryptStrings {

    /**
     * Runnable that saveAsync hands to a new thread; it holds the context weakly, so a pending
     * write does not keep it alive, and it skips the write if the context has already been
     * collected.
     */
    public static final class LockoutWriter implements Runnable {
        public WeakReference<Context> contextRef;


        public LockoutWriter(final Context context) {
            // The application context is stored instead of the caller's, so an Activity passed in
            // is never retained by the writer.
            this.contextRef = new WeakReference<Context>(context.getApplicationContext());

        }

        @Override
        public final void run() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // Errors from key derivation, JSON building or file writing are caught here, so they
            // never escape the background thread.
            try {
                final File dir = context.getCacheDir();
                writeState(dir);
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder("Lockout logging failed: ");
                String message = e.getMessage();
                builder.append(message == null ? "Unknown Error" : message).toString();
            }

        }
    }

    public static int rotation = 1;
    public static int rotationBase;
    /**
     * Source table for decryptString; each call reads length entries starting at offset.
     */
    public static char[] keyChars = new char[]{};
    /**
     * Multiplied by the character index in decryptString, so each position gets a different mask.
     */
    public static long xorKey = -7254588607617145792L;

    /**
     * Decodes a string from the key table.
     */
    public static String decryptString(char key, int length, int offset) {
        int rotation1 = rotation + 77;
        rotationBase = rotation1 % 128;
        char[] cArr = new char[length];
        int rotation2 = rotation + 93;
        rotationBase = rotation2 % 128;
        for (int i = 0; i < length; i++) {
            int rotation3 = rotationBase + 85;
            rotation = rotation3 % 128;
            // Each char is table char XOR (i * xorKey) XOR key, cut to 16 bits by the cast; for i
            // = 0 the middle term is zero, so cArr[0] = keyChars[offset] ^ key. offset + length
            // must not exceed keyChars.length, or ArrayIndexOutOfBoundsException is thrown.
            cArr[i] = (char) (int) (keyChars[offset + i] ^ i * xorKey ^ key);
        }
        return new String(cArr);
    }

    // Value holders
    public static String packageName = "";
    /**
     * Set once by init; recordAttempt, removeLastAttempt and updateAttempt do nothing until it is
     * true, and a second init returns at once.
     */
    public static boolean initialized = false;
    /**
     * Result of loadState in init; while true, addAttempts leaves the loaded timestamps untouched.
     */
    public static boolean loadedOk = false;
    /**
     * Read from Settings.Secure in init and mixed into both the cache key and the file name, so
     * the saved file is tied to this value and the package name.
     */
    public static String secureSettingsId = "";

    /**
     * Epoch-millisecond timestamps, oldest first; created by init, so init must run before
     * getLockoutEndTime, isLockedOut or writeState, which use it without checking.
     */
    public static LinkedList<Long> attemptTimes;
    /**
     * Timestamp of the attempt that started the latest lockout, or 0 when none has been recorded.
     */
    public static long lastLockoutTime;
    /**
     * Set by trimAttempts and persisted, so trimming happens at most once per saved state.
     */
    public static boolean pruned;
    /**
     * Selects a 600,000 ms window and a 12-attempt threshold in getLockoutEndTime instead of
     * 300,000 ms and 6.
     */
    public static boolean extendedLockout = false;
    public static int failedAttempts = 0;
    public static boolean locked = false;

    static {
        int i = rotationBase + 49;
        rotation = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Resets the failure count and the lock flag, then saves.
     */
    public static void resetCounters(final Context context) {
        int i = rotationBase + 85;
        rotation = i % 128;
        // Both values are cleared before saveAsync, so the file written reflects the reset.
        failedAttempts = 0;
        locked = false;
        saveAsync(context);
        int i2 = rotationBase + 79;
        rotation = i2 % 128;
    }

    /**
     * Records count attempts at the current time unless stored state was loaded.
     */
    public static synchronized void addAttempts(final Context context, int count) {
        int i1 = rotationBase + 33;
        rotation = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // When stored state was loaded, the persisted timestamps win and this bulk seeding is
        // skipped.
        if (loadedOk) {
            return;
        }
        // A count of zero or less posts no event, adds nothing and saves nothing.
        if (count > 0) {
            AnalyticsLogger.postEvent(decryptString('\0', 37, 41).intern(), null);
            // All entries added by one call share this single timestamp, so they fall inside or
            // outside the window together.
            long currentTime = new Date().getTime();
            int i = 0;
            while (i < count) {
                int i5 = rotation + 37;
                rotationBase = i5 % 128;
                if (i5 % 2 != 0) {
                    attemptTimes.add(currentTime);
                    i += 20;
                } else {
                    attemptTimes.add(currentTime);
                    i++;
                }
                int i6 = rotation + 45;
                rotationBase = i6 % 128;
            }
            saveAsync(context);
        }
    }

    /**
     * @return true if more than three failures are recorded
     */
    public static boolean hasAttemptsLeft() {
        int i = rotation + 71;
        rotationBase = i % 128;
        if (failedAttempts <= 3) {
            int i2 = rotation + 125;
            rotationBase = i2 % 128;
            if (i2 % 2 != 0) {
                ((Object) null).hashCode();
            }
            return false;
        }
        return true;
    }

    /**
     * Records an attempt at the current time.
     */
    public static synchronized void recordAttempt(final Context context) {
        int i = rotationBase + 79;
        rotation = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // Calls before init are dropped.
        if (!initialized) {
            return;
        }
        // Appending at the tail keeps the list ascending as long as the clock does not move
        // backwards.
        attemptTimes.add(new Date().getTime());
        saveAsync(context);
        int i1 = rotationBase + 63;
        rotation = i1 % 128;
    }


    /**
     * Removes the most recent attempt.
     */
    public static synchronized void removeLastAttempt(final Context context) {
        int i = rotation + 121;
        rotationBase = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (!initialized) {
            return;
        }
        // With an empty list nothing is removed and nothing is saved.
        if (attemptTimes.isEmpty()) {
            decryptString('\ubc7c', 7, 10).intern();
            decryptString('\0', 24, 17).intern();
            return;
        }
        int i1 = rotationBase + 43;
        rotation = i1 % 128;
        attemptTimes.removeLast();
        saveAsync(context);
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = rotationBase + 111;
        rotation = i2 % 128;
    }

    /**
     * Flush the current state to storage
     */
    public static void flushState(final Context context) {
        int i = rotation + 29;
        rotationBase = i % 128;
        saveAsync(context);
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
        int i2 = rotation + 77;
        rotationBase = i2 % 128;
    }

    /**
     * Initialize the manager and load from storage
     */
    public static synchronized void init(final Context context) {
        int i = rotationBase + 109;
        rotation = i % 128;
        if (initialized) {
            return;
        }
        // A fresh list is needed before loadState, which clears and refills it.
        attemptTimes = new LinkedList<Long>();
        lastLockoutTime = 0L;
        pruned = false;
        // The package name and secure setting must be set before loadState, because getCacheKey
        // and getCacheFileName read them.
        packageName = context.getPackageName();
        secureSettingsId = Settings.Secure.getString(context.getContentResolver(), decryptString('\0', 10, 0).intern());
        // False when the file is missing or cannot be decrypted or parsed.
        loadedOk = loadState(context);
        initialized = true;
        int i2 = rotation + 117;
        rotationBase = i2 % 128;
    }

    /**
     * Replaces the most recent attempt with one at the current time and saves.
     */
    public static synchronized void updateAttempt(final Context context) {
        int i = rotation + 25;
        rotationBase = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
        if (!initialized) {
            return;
        }
        // With an empty list nothing is removed but the new timestamp is still appended, so the
        // list grows by one; otherwise its size stays the same.
        if (attemptTimes.isEmpty()) {
            decryptString('\ubc7c', 7, 10).intern();
            decryptString('\0', 24, 17).intern();
        } else {
            attemptTimes.removeLast();
        }

        if (initialized) {
            attemptTimes.add(new Date().getTime());

            saveAsync(context);
            int i1 = rotation + 89;
            rotationBase = i1 % 128;
        }
    }

    /**
     * Returns the persisted locked flag as last set by a mutator or by loadState.
     */
    public static boolean isLocked() {
        int i = rotationBase + 39;
        rotation = i % 128;
        boolean flag = locked;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i3 = rotationBase + 111;
        rotation = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return flag;
    }

    public static void clearLock(final Context context) {
        int i = rotation + 97;
        rotationBase = i % 128;
        locked = i % 2 == 0;
        saveAsync(context);
    }

    /**
     * @return true while the lockout end time lies in the future
     */
    public static boolean isLockedOut(final Context context) {
        int i = rotationBase + 1;
        rotation = i % 128;
        // getLockoutEndTime may also prune the list, start a lockout and save, so this check has
        // side effects.
        long endTime = getLockoutEndTime(context);
        // An end time of 0 means no lockout has ever been recorded.
        if (endTime > 0L) {
            if (new Date().getTime() >= endTime) {
                return false;
            }
            int i2 = rotationBase + 15;
            rotation = i2 % 128;
            return i2 % 2 != 0;
        }
        return false;
    }

    /**
     * Drops attempts outside the time window, starts a lockout once enough attempts remain
     * and returns when the current lockout ends, or 0 if there is none.
     */
    public static synchronized long getLockoutEndTime(final Context context) {
        int i = rotation + 69;
        rotationBase = i % 128;
        if (!attemptTimes.isEmpty()) {
            int i2 = rotation + 97;
            rotationBase = i2 % 128;
            // The original size is kept so a save happens only if pruning or clearing changed the
            // list.
            long count = attemptTimes.size();
            // The window is anchored on the newest attempt, not on the current time.
            long lastAttempt = attemptTimes.peekLast().longValue();
            if (i2 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            long window;
            if (!extendedLockout) {
                window = 300000L;
            } else {
                int i5 = rotation + 45;
                rotationBase = i5 % 128;
                window = 600000L;
            }
            // Example: newest attempt at 1,000,000 ms with the 300,000 ms window gives cutoff
            // 700,000; entries below 700,000 are dropped, one at exactly 700,000 is kept.
            long cutoff = lastAttempt - window;
            // Pruning stops at the first in-window entry, which relies on the list being
            // ascending; loadState sorts it for that reason.
            while (!attemptTimes.isEmpty() && attemptTimes.peekFirst().longValue() < cutoff) {
                int i5 = rotation + 63;
                rotationBase = i5 % 128;
                attemptTimes.removeFirst();
            }
            long lockoutAttempts;
            if (extendedLockout) {
                lockoutAttempts = 12L;
                int i5 = rotation + 41;
                rotationBase = i5 % 128;
            } else {
                lockoutAttempts = 6L;
            }
            // Example: six attempts left in the normal window set lastLockoutTime to the newest
            // one and empty the list, so the same attempts cannot start a second lockout.
            if (attemptTimes.size() >= lockoutAttempts) {
                lastLockoutTime = lastAttempt;
                attemptTimes.clear();
            }
            if (attemptTimes.size() != count) {
                saveAsync(context);
            }
        }
        // The lockout lasts 300,000 ms in both modes; only the window and threshold differ.
        // Example: lastLockoutTime 1,000,000 returns 1,300,000, even after that time has passed,
        // so callers compare it with the clock.
        if (lastLockoutTime != 0L) {
            int i2 = rotation + 77;
            rotationBase = i2 % 128;
            return lastLockoutTime + 300000L;
        }
        return 0L;
    }

    /**
     * Writes the state on a background thread.
     */
    public static void saveAsync(final Context context) {
        int i = rotation + 17;
        rotationBase = i % 128;
        // Each call starts its own thread; writeState holds the class lock and writes whatever
        // state exists when it runs.
        if (context != null) {
            Thread thread = new Thread(new LockoutWriter(context));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            return;
        }
        // With a null context nothing is written.
        int i2 = rotation + 71;
        rotationBase = i2 % 128;
        decryptString('\ubc7c', 7, 10).intern();
        decryptString('\u930e', 47, 103).intern();
    }

    /**
     * Synchronized on the class like the list mutators, so the iteration below cannot meet a
     * concurrent change from them.
     */
    public static synchronized void writeState(final File cacheDir) throws Exception {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Iterator<Long> it = attemptTimes.iterator();
        int i = rotation + 73;
        rotationBase = i % 128;
        while (it.hasNext()) {
            int i2 = rotationBase + 125;
            rotation = i2 % 128;
            jsonArray.put(it.next().longValue());
        }
        // These keys come from the same table entries that loadState reads, so both sides agree on
        // the field names.
        jsonObject.put(decryptString('\uc314', 12, 155).intern(), jsonArray);
        jsonObject.put(decryptString('\0', 15, 167).intern(), lastLockoutTime);
        jsonObject.put(decryptString('\u8498', 11, 182).intern(), pruned);
        jsonObject.put(decryptString('\ub0c2', 22, 193).intern(), failedAttempts);
        jsonObject.put(decryptString('\0', 22, 215).intern(), locked);

        // Random-length random filler
        String fillerKey = decryptString('\0', 6, 237).intern();
        SecureRandom random = new SecureRandom();
        // nextInt(129) yields 0 to 128, so 16 to 144 random bytes are added hex-encoded and the
        // file length varies between writes; loadState ignores this field.
        jsonObject.put(fillerKey, CryptoUtils2.toHex(random.generateSeed(random.nextInt(129) + 16)));

        // The key and file name are recomputed on every write from packageName and
        // secureSettingsId, matching what loadState uses.
        byte[] cacheKey = getCacheKey();
        EventSender.writeEncryptedFile(new File(cacheDir, getCacheFileName()), cacheKey, jsonObject.toString().getBytes(decryptString('\0', 5, 150).intern()));
    }

    /**
     * Sets the failure count depending on the rotation state and saves.
     */
    public static void recordFailure(final Context context) {
        int i = rotation + 79;
        rotationBase = i % 128;
        failedAttempts = i % 2 != 0 ? 1 : 0;
        saveAsync(context);
    }

    /**
     * Updates the lock flag and saves.
     */
    public static void updateLockFlag(final Context context) {
        int i = rotation + 93;
        rotationBase = i % 128;
        locked = i % 2 != 0;
        saveAsync(context);
        int i1 = rotationBase + 17;
        rotation = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Once only: marks the list as pruned and keeps the last three attempts.
     */
    public static synchronized void trimAttempts(final Context context) {
        int i = rotation + 31;
        rotationBase = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // Once the persisted flag is set, later calls change nothing.
        if (pruned) {
            return;
        }
        pruned = true;
        // Removing from the head keeps the three newest timestamps; for five entries the two
        // oldest go. Lists of three or fewer are unchanged, yet the flag is still set and saved.
        while (attemptTimes.size() > 3) {
            attemptTimes.removeFirst();
        }
        saveAsync(context);
        int i3 = rotationBase + 75;
        rotation = i3 % 128;
    }

    /**
     * Decrypts the cache file, parses it as JSON and replaces the in-memory state; returns true
     * only if every step succeeds.
     */
    public static synchronized boolean loadState(final Context context) {
        try {
            byte[] cacheKey = getCacheKey();
            // On first run the file does not exist and the FileNotFoundException path returns
            // false.
            byte[] bArr = EventSender.readDecryptedFile(new File(context.getCacheDir(), getCacheFileName()), cacheKey);
            JSONObject obj = new JSONObject(new String(bArr, 0, bArr.length, decryptString('\0', 5, 150).intern()));
            // The list is cleared only after decryption and parsing succeed, so a failure before
            // this point leaves the current list as it was.
            attemptTimes.clear();
            JSONArray jSONArray = obj.optJSONArray(decryptString('\uc314', 12, 155).intern());
            if (jSONArray != null) {
                int i = rotationBase + 89;
                rotation = i % 128;
                int i1 = rotation + 121;
                rotationBase = i1 % 128;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    attemptTimes.add(jSONArray.getLong(i2));
                }
                // Sorting restores the ascending order that the head pruning in getLockoutEndTime
                // depends on.
                Collections.sort(attemptTimes);
            }
            // Missing keys fall back to defaults: 0, false, 0 and false.
            lastLockoutTime = obj.optLong(decryptString('\0', 15, 167).intern(), 0L);
            pruned = obj.optBoolean(decryptString('\u8498', 11, 182).intern(), false);
            failedAttempts = obj.optInt(decryptString('\ub0c2', 22, 193).intern(), 0);
            locked = obj.optBoolean(decryptString('\0', 22, 215).intern(), false);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception e2) {
            decryptString('\ubc7c', 7, 10).intern();
            StringBuilder stringBuilder = new StringBuilder().append(decryptString('\0', 24, 78).intern());
            String message = e2.getMessage();
            if (message == null) {
                message = "Unknown Error";
            } else {
                int i7 = rotation + 111;
                rotationBase = i7 % 128;
            }
            stringBuilder.append(message).append(decryptString('\u1254', 1, 102).intern()).append(e2.getStackTrace()).toString();
            return false;
        }
    }

    /**
     * SHA-256 of package name, secure setting and a fixed table string gives a deterministic key,
     * so a change of the secure setting makes the existing file unreadable and loadState returns
     * false.
     */
    public static byte[] getCacheKey() throws Exception {
        byte[] key = CryptoUtils2.sha256Bytes(packageName + secureSettingsId + decryptString('\u97ce', 11, 264).intern());
        int i = rotation + 19;
        rotationBase = i % 128;
        return key;
    }

    /**
     * Hashes the same two inputs with a different suffix, so the file name differs from the key
     * yet is just as stable.
     */
    public static String getCacheFileName() throws Exception {
        String out = CryptoUtils2.sha256Hex(packageName + secureSettingsId + decryptString('\0', 21, 243).intern());
        int i = rotation + 111;
        rotationBase = i % 128;
        if (i % 2 != 0) {
            int i1 = 14 / 0;
        }
        return out;
    }
}
