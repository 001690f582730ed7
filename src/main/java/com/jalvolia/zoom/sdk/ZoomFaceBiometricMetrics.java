/*
 * Holds the outcome of a face scan: liveness result and score, retry reason, the facemap and three
 * sets of images. Only small fields and file paths go into a Parcel; bulk data is saved first to
 * randomly named files in the app cache, with the facemap encrypted and also kept in a static
 * memory cache keyed by its content hash for five minutes. When unparceled, the constructor takes
 * the facemap from that cache if the hash matches, else decrypts the file, then deletes it. Image
 * files load on a background thread or lazily in the getters.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public final class ZoomFaceBiometricMetrics implements Parcelable {

    /**
     * Static, so it holds one facemap for the whole process; a new cacheFacemap call replaces the
     * previous one.
     */
    public static byte[] cachedBytes;
    public static Timer expiryTimer;
    public ZoomDevicePartialLivenessResult devicePartialLiveness;
    public float devicePartialLivenessScore;
    public String auditTrailPath;
    public String auditTrailHistoryPath;
    public String timeBasedSessionImagesPath;
    public String facemapPath;
    /**
     * Null means there is no encrypted file to decrypt; the parcel format assumes 32 bytes.
     */
    public byte[] facemapKey = null;
    /**
     * Arrays.hashCode of the cached facemap, used to match a parceled instance with the bytes in
     * cachedBytes.
     */
    public int facemapHash;
    public byte[] zoomFacemap;
    public ZoomRetryReason zoomRetryReason;
    public ArrayList<RawBitmap> auditTrailImages;
    public ArrayList<ArrayList<RawBitmap>> auditTrailHistory;
    public ArrayList<RawBitmap> timeBasedSessionImages;

    public static final Creator<ZoomFaceBiometricMetrics> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new ZoomFaceBiometricMetrics(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ZoomFaceBiometricMetrics[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Both enums must be non-null here, since name() is called on them; the write order must
        // match the Parcel constructor exactly.
        dest.writeString(devicePartialLiveness.name());
        dest.writeFloat(devicePartialLivenessScore);
        dest.writeString(auditTrailPath);
        dest.writeString(auditTrailHistoryPath);
        dest.writeString(timeBasedSessionImagesPath);
        dest.writeString(facemapPath);
        dest.writeInt(facemapHash);
        dest.writeString(zoomRetryReason.name());
        // An int flag tells the reader whether key bytes follow; zoomFacemap and the image lists
        // are never written, only reached through path and hash.
        boolean hasFacemapKey = facemapKey != null;
        dest.writeInt(hasFacemapKey ? 1 : 0);
        if (hasFacemapKey) dest.writeByteArray(facemapKey);
    }

    public ZoomFaceBiometricMetrics(final Parcel in) {
        // Fields are read in exactly the order writeToParcel wrote them.
        devicePartialLiveness = ZoomDevicePartialLivenessResult.valueOf(in.readString());
        devicePartialLivenessScore = in.readFloat();
        auditTrailPath = in.readString();
        auditTrailHistoryPath = in.readString();
        timeBasedSessionImagesPath = in.readString();
        facemapPath = in.readString();
        facemapHash = in.readInt();
        zoomRetryReason = ZoomRetryReason.valueOf(in.readString());
        boolean hasFacemapKey = in.readInt() == 1 ? true : false;
        if (hasFacemapKey) {
            // readByteArray needs the target length to equal the written one, so the key written
            // must be exactly 32 bytes.
            facemapKey = new byte[32];
            in.readByteArray(this.facemapKey);
        }
        // A hit also empties the cache, so a second instance with the same hash falls back to the
        // file.
        zoomFacemap = getCachedFacemap(facemapHash);

        if (facemapPath != null) {
            File file = new File(facemapPath);

            // Decryption runs synchronously and only on a cache miss with a non-empty key, so it
            // finishes before the deletion below is queued.
            if (zoomFacemap == null && facemapKey != null && facemapKey.length > 0) {
                try {
                    zoomFacemap = EventSender.readDecryptedFile(file, facemapKey);
                } catch (Exception ex) {
                    Log.e("ZoomFaceBiometricMetrics", "Could not read facemap file", ex);
                }
            }

            // The file is deleted in the background right away and again marked for deletion on
            // exit.
            file.deleteOnExit();
            new RunnableTask(new Runnable() {
                @Override
                public final void run() {
                    file.delete();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The three loads also run lazily in the getters; because each load is synchronized and
        // clears its path, whichever comes first reads the file and the other finds nothing to do.
        new RunnableTask(new Runnable() {
            @Override
            public final void run() {
                restoreAuditTrail(ZoomFaceBiometricMetrics.this);
                restoreAuditTrailHistory(ZoomFaceBiometricMetrics.this);
                restoreTimeBasedSessionImages(ZoomFaceBiometricMetrics.this);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null path means nothing is pending, so repeat calls leave the loaded list alone; the file
     * itself is not deleted here.
     */
    private synchronized void loadAuditTrail() {
        if (auditTrailPath != null) {
            //noinspection unchecked
            auditTrailImages = ((ArrayList<RawBitmap>) EventSender.readObjectFromFile(auditTrailPath));
            auditTrailPath = null;
        }
    }

    private synchronized void loadAuditTrailHistory() {
        if (auditTrailHistoryPath != null) {
            //noinspection unchecked
            auditTrailHistory = ((ArrayList<ArrayList<RawBitmap>>) EventSender.readObjectFromFile(auditTrailHistoryPath));
            auditTrailHistoryPath = null;
        }
    }

    private synchronized void loadTimeBasedSessionImages() {
        if (timeBasedSessionImagesPath != null) {
            //noinspection unchecked
            timeBasedSessionImages = ((ArrayList<RawBitmap>) EventSender.readObjectFromFile(timeBasedSessionImagesPath));
            timeBasedSessionImagesPath = null;
        }
    }

    /**
     * Static wrappers used by the background restore task started in the Parcel constructor.
     */
    public static void restoreAuditTrail(ZoomFaceBiometricMetrics instance) {
        instance.loadAuditTrail();
    }

    public static void restoreAuditTrailHistory(ZoomFaceBiometricMetrics instance) {
        instance.loadAuditTrailHistory();
    }

    public static void restoreTimeBasedSessionImages(ZoomFaceBiometricMetrics instance) {
        instance.loadTimeBasedSessionImages();
    }

    /**
     * Defaults for a fresh result: no retry reason, liveness undetermined, score 0.
     */
    public ZoomFaceBiometricMetrics() {
        zoomRetryReason = ZoomRetryReason.NOT_AVAILABLE;
        devicePartialLiveness = ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED;
        devicePartialLivenessScore = 0;
    }

    public final void saveAuditTrail(Context context, ArrayList<RawBitmap> auditTrailImages) {
        // An empty list writes no file and leaves the path null, so getAuditTrail later returns an
        // empty list.
        auditTrailPath = auditTrailImages.isEmpty() ? null : saveObjectToFile(context, auditTrailImages);
    }

    public final void saveAuditTrailHistory(Context context, ArrayList<ArrayList<RawBitmap>> auditTrailImagesHistory) {
        auditTrailHistoryPath = auditTrailImagesHistory.isEmpty() ? null : saveObjectToFile(context, auditTrailImagesHistory);
    }

    public final void saveTimeBasedSessionImages(Context context, ArrayList<RawBitmap> timeBasedSessionImages) {
        timeBasedSessionImagesPath = timeBasedSessionImages.isEmpty() ? null : saveObjectToFile(context, timeBasedSessionImages);
    }

    public final void saveZoomFacemap(Context context, byte[] zoomFacemap) {
        try {
            // If any step throws, the exception is swallowed and fields set before the failure
            // keep their new values.
            facemapKey = AesCipher.loadKeyBytes();
            facemapPath = writeFacemapFile(context, zoomFacemap, facemapKey);
            facemapHash = cacheFacemap(zoomFacemap);
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }
    }

    public static String writeFacemapFile(Context context, byte[] zoomFacemap, byte[] key) {
        if (zoomFacemap == null) return null;
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(23) + 22 gives 22 to 44 random bytes, so names vary in length as well as
        // content.
        String facemapFile = "zoom_" + CryptoUtils2.toHex(
                secureRandom.generateSeed(secureRandom.nextInt(23) + 22));
        File file = new File(context.getCacheDir(), facemapFile);
        try {
            EventSender.writeEncryptedFile(file, key, zoomFacemap);
            return file.getPath();
        } catch (Exception ex) {
            Log.e("ZoomFaceBiometricMetrics", "Could not write facemap file", ex);
        } finally {
            // Runs whether the write succeeded or not, so even a partial file is removed when the
            // process exits.
            file.deleteOnExit();
        }
        return null;
    }

    public static String saveObjectToFile(Context context, Object obj) {
        SecureRandom secureRandom = new SecureRandom();
        String hexFilename = "zoom_" + CryptoUtils2.toHex(
                secureRandom.generateSeed(secureRandom.nextInt(23) + 22));
        // Returns the path from writeObjectToCache, which the matching load method later reads
        // back.
        return EventSender.writeObjectToCache(context, hexFilename, obj);
    }

    public final byte[] getZoomFacemap() {
        // Never returns null: callers get an empty array when no facemap was saved or restored.
        byte[] bytes = new byte[0];
        return zoomFacemap != null ? zoomFacemap : bytes;
    }

    public final ZoomDevicePartialLivenessResult getDevicePartialLiveness() {
        return devicePartialLiveness;
    }

    public final float getDevicePartialLivenessScore() {
        return devicePartialLivenessScore;
    }

    public final ArrayList<Bitmap> getAuditTrail() {
        // Loads a pending file first, then converts each stored RawBitmap into a new Bitmap.
        loadAuditTrail();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        if (auditTrailImages != null) {
            for (int i = 0; i < auditTrailImages.size(); i++) {
                bitmaps.add(auditTrailImages.get(i).toBitmap());
            }
        }
        return bitmaps;
    }

    public final ArrayList<ArrayList<Bitmap>> getAuditTrailHistory() {
        // Keeps the outer grouping: each inner list of RawBitmaps becomes its own Bitmap list.
        loadAuditTrailHistory();
        ArrayList<ArrayList<Bitmap>> arrayList = new ArrayList<ArrayList<Bitmap>>();

        if (auditTrailHistory != null) {
            for (int i = 0; i < auditTrailHistory.size(); i++) {
                ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (int j = 0; j < auditTrailHistory.get(i).size(); j++) {
                    bitmaps.add(auditTrailHistory.get(i).get(j).toBitmap());
                }
                arrayList.add(bitmaps);
            }
        }
        return arrayList;
    }


    public final ArrayList<Bitmap> getTimeBasedSessionImages() {
        loadTimeBasedSessionImages();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        if (timeBasedSessionImages != null) {
            for (int i = 0; i < timeBasedSessionImages.size(); i++) {
                // Null entries stay as null placeholders, so indices match the stored list.
                if (timeBasedSessionImages.get(i) != null) {
                    bitmaps.add(timeBasedSessionImages.get(i).toBitmap());
                } else {
                    bitmaps.add(null);
                }
            }
        }
        return bitmaps;
    }

    public final ZoomRetryReason getZoomRetryReason() {
        return zoomRetryReason;
    }

    public final void setDevicePartialLiveness(final ZoomDevicePartialLivenessResult devicePartialLiveness) {
        this.devicePartialLiveness = devicePartialLiveness;
    }

    public final void setDevicePartialLivenessScore(float devicePartialLivenessScore) {
        this.devicePartialLivenessScore = devicePartialLivenessScore;
    }

    public final void setZoomRetryReason(ZoomRetryReason zoomRetryReason) {
        this.zoomRetryReason = zoomRetryReason;
    }

    /**
     * Cancels the timer as well, so a stale expiry cannot clear a facemap cached later.
     */
    public static synchronized void clearCachedBytes() {
        cachedBytes = null;
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }
    }

    public static void clearCache() {
        ZoomFaceBiometricMetrics.clearCachedBytes();
    }

    /**
     * Replaces any earlier facemap and restarts the expiry; a null facemap leaves the cache empty
     * and returns hash 0.
     */
    public static synchronized int cacheFacemap(final byte[] facemap) {
        clearCachedBytes();
        expiryTimer = new Timer();
        expiryTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Runs on the timer's own thread and goes through the synchronized clear.
                ZoomFaceBiometricMetrics.clearCache();
            }
        }, 1000 * 60 * 5L); // 5 minutes
        cachedBytes = facemap;
        return Arrays.hashCode(facemap);
    }

    public static synchronized byte[] getCachedFacemap(int hash) {
        byte[] facemap = null;
        // A hit needs cached bytes and an equal hash, and it consumes the entry, so at most one
        // caller gets it.
        if (cachedBytes != null && Arrays.hashCode(cachedBytes) == hash) {
            facemap = cachedBytes;
            ZoomFaceBiometricMetrics.clearCachedBytes();
        }
        return facemap;
    }
}
