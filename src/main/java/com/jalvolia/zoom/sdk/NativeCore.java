/*
 * Connects the app to the PhoenixAndroid native library in three steps: it loads the library,
 * copies a packaged asset tree into the app cache directory, and hands the library a decoded
 * string plus that directory through D, after which SDK and device details are reported. There are
 * two start paths: initialize does all of this on the caller's thread, while startCodeTask runs
 * extraction and loading on a pool thread and lets Code finish the configuration. Both paths share
 * the static flags libraryLoaded and initialized and the cachePath field. The static synchronized
 * methods and Code's lock on NativeCore.class keep the two paths from interleaving. The other
 * public methods turn native results into enum constants or RawBitmap arrays, and decodeString and
 * decodeKeyString rebuild text at run time from int arrays and keyBytes.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.jalvolia.zoom.sdk.libs.ByteCipher;
import com.jalvolia.zoom.sdk.libs.ByteTable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class NativeCore implements ZoomEncryptStrings {
    /**
     * Byte table read by decodeKeyString; null until initKeyBytes runs from the static
     * initializer, and both of that method's branches store the same 19 values.
     */
    public static byte[] keyBytes;
    /**
     * Starting key for decodeString; each call decodes with its own clone, so decoding leaves this
     * array as it is.
     */
    public static int[] keyTable = {1236364079, -174508485, -342576220, 1258794842, 1992657326, 1835395065, -394125003, 1909163286, 2147256963, -2074613585, -1669289185, 1950713097, -2038488617, 1887151999, -520842286, 2004855793, 2054896296, 497724246};
    /**
     * Directory the assets were copied into; stays null until extractAssets finishes a full copy,
     * and is reset to null there when the directory no longer exists.
     */
    public static String cachePath;
    /**
     * Set once the native library has been configured, by initialize or by markInitialized from
     * Code; checked so the configuration is not done twice.
     */
    public static boolean initialized;
    /**
     * Guards System.loadLibrary so that, under loadNativeLibrary's lock, a successful load happens
     * once per class load.
     */
    public static boolean libraryLoaded;
    // State of the control-flow predicates
    public static int flowIndex;
    public static int flowIndexNext;
    public static String sdkTag;

    /**
     * Fills keyBytes; this must happen before extractAssets, whose directory name comes from
     * decodeKeyString reading keyBytes.
     */
    public static void initKeyBytes() {
        int i = flowIndex + 59;
        flowIndexNext = i % 128;
        if (i % 2 != 0) {
            keyBytes = new byte[]{27, 124, 52, 0, -8, -19, -17, -7, -39, -18, -7, 40, -22, -19, -28, -11, -18, -21, -25};
        } else {
            keyBytes = new byte[]{27, 124, 52, 0, -8, -19, -17, -7, -39, -18, -7, 40, -22, -19, -28, -11, -18, -21, -25};
            Object obj = null;
            obj.hashCode();
        }
        int i1 = flowIndexNext + 81;
        flowIndex = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    static {
        // Runs once when the class loads: keyBytes is filled here before any extractAssets call
        // can reach decodeKeyString, and keyTable, initialized earlier in text order, is already
        // set when decodeString runs for sdkTag.
        flowIndexNext = 1;
        keyBytes = null;
        initKeyBytes();
        cachePath = null;
        libraryLoaded = false;
        sdkTag = decodeString(new int[]{286201145, 1436109002, -1477151593, 873038750}, 7).intern();
        initialized = false;
        int i = flowIndex + 85;
        flowIndexNext = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * A plain read of initialized; Code.onFinished calls it while holding the NativeCore class
     * lock, so the check and the following markInitialized cannot interleave with initialize.
     */
    public static boolean isInitialized() {
        int i = flowIndex + 49;
        flowIndexNext = i % 128;
        boolean result;
        if (i % 2 != 0) {
            result = initialized;
        } else {
            result = initialized;
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    public static float readFloatValue() {
        int i = flowIndex + 75;
        flowIndexNext = i % 128;
        float value;
        if (i % 2 != 0) {
            value = H();
        } else {
            value = H();
            int trap = 67 / 0;
        }
        return value;
    }

    /**
     * Maps the int from E to a ReportDetailFactory constant by ordinal, so 0 gives the first
     * declared constant; any value outside 0 to values().length − 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ReportDetailFactory getLivenessState() {
        int i = flowIndexNext + 75;
        flowIndex = i % 128;
        int parity = i % 2;
        ReportDetailFactory livenessState = ReportDetailFactory.values()[E()];
        int i1 = flowIndexNext + 41;
        flowIndex = i1 % 128;
        int i2 = i1 % 2;
        return livenessState;
    }

    public static ReportDetailFactory getSecondaryLivenessState() {
        int i = flowIndexNext + 73;
        flowIndex = i % 128;
        int parity = i % 2;
        // The native result is used as an ordinal into ReportDetailFactory, so it must lie within that
        // enum's range.
        ReportDetailFactory livenessState = ReportDetailFactory.values()[G()];
        int i1 = flowIndexNext + 115;
        flowIndex = i1 % 128;
        if (i1 % 2 == 0) {
            return livenessState;
        }
        Object obj = null;
        obj.hashCode();
        return livenessState;
    }

    public static FaceStatus getNativeState() {
        int i = flowIndexNext + 63;
        flowIndex = i % 128;
        int parity = i % 2;
        // The native result is read as a FaceStatus ordinal; an out-of-range value throws instead
        // of mapping to a default.
        FaceStatus nativeState = FaceStatus.values()[F()];
        int i1 = flowIndex + 21;
        flowIndexNext = i1 % 128;
        if (i1 % 2 == 0) {
            int trap = 88 / 0;
            return nativeState;
        }
        return nativeState;
    }

    /**
     * Rebuilds the same 38-character string that initialize passes as D's first argument (20 ints
     * decode to 40 chars, cut to 38), so both start paths configure the library alike.
     */
    public static String decodeSdkTag() {
        int i = flowIndexNext + 79;
        flowIndex = i % 128;
        int parity = i % 2;
        String intern = decodeString(new int[]{2036292451, -71726991, -1782081891, -1341080318, 1478454074, 2069988725, 2078364997, -1955669376, -877601340, -803596186, 805124037, -1272422331, -1030998944, 1595984314, -1151910069, 458180232, 135388614, 133280204, 1805154130, -753289804}, 38).intern();
        int i1 = flowIndex + 51;
        flowIndexNext = i1 % 128;
        int i2 = i1 % 2;
        return intern;
    }

    /**
     * Returns the directory recorded by extractAssets, or null while no extraction has completed.
     */
    public static String getCachePath() {
        int i = flowIndex + 21;
        flowIndexNext = i % 128;
        String path;
        if (i % 2 == 0) {
            path = cachePath;
            int trap = 34 / 0;
        } else {
            path = cachePath;
        }
        return path;
    }

    public static synchronized void initialize(Context appContext) throws Throwable {
        // Loading comes first, so a failed load throws ZoomException before any asset work or flag
        // change.
        loadNativeLibrary();
        // Already configured by an earlier initialize or by Code: only the SDK info report is
        // queued again, with no new extraction or configuration.
        if (initialized) {
            if (ZoomInitializer.licenseKey != null) {
                Context context = appContext.getApplicationContext();
                SdkInfoRunnable reporter = new SdkInfoRunnable(context);
                new RunnableTask(reporter).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            int i = flowIndex + 25;
            flowIndexNext = i % 128;
            if (i % 2 == 0) {
                int trap = 8 / 0;
            }
            return;
        }
        decodeString(new int[]{-306855249, -894535629, 2058168821, -222779021}, 7).intern();
        decodeString(new int[]{1786165276, -1791450178, 194626055, -1715805383, -43224075, 50799161, -1578492568, -1193072236, 1551240066, -241060252, -1861976082, -1626498884, -606186966, -198064559, -2028477943, -386491174, 695878769, -1233837920, 428493955, 472649624, 859381292, -928082951, -1896389405, -1402522309, -1240287014, -1622462990, -445854776, -1570799157, 1945266089, 703890585, 171119534, 1896687307, -1567592761, -2135700053, 1785716914, -1294822475}, 72).intern();
        try {
            // Sets cachePath, which must be non-null before D receives it below.
            extractAssets(appContext);
        } catch (Throwable t) {
            // Extraction failure is reported, printed and turned into a ZoomException, leaving
            // initialized false so a later call tries again.
            ErrorReporter.reportError(t);
            decodeString(new int[]{-306855249, -894535629, 2058168821, -222779021}, 7).intern();
            decodeString(new int[]{-641579937, 1900791, 232812581, 1404178989, 975537004, 328588199, -1571447751, 170314011, -539795102, 1243594161, 1423175321, -1124429690, 588461187, 1165289019, 1610472173, -804901824, 194626055, -1715805383, 535359296, 1286028295}, 37).intern();
            t.printStackTrace();
            throw new ZoomException(decodeString(new int[]{-862770194, -576898583, -539795102, 1243594161, -1430905009, -1611520499, 1954990502, -268204592, -1853603715, 856686452, -1127314529, -82307451, 545852469, 1934419735, 90538287, -550180503, 637539249, -1079930000, -2024424606, 1206765584, -703918659, 1995584648, -1890958072, 329862113}, 47).intern());
        }
        int i = flowIndex + 85;
        flowIndexNext = i % 128;
        int i2 = i % 2;
        // Passes the same string and directory that Code.onFinished passes through configure.
        D(decodeString(new int[]{2036292451, -71726991, -1782081891, -1341080318, 1478454074, 2069988725, 2078364997, -1955669376, -877601340, -803596186, 805124037, -1272422331, -1030998944, 1595984314, -1151910069, 458180232, 135388614, 133280204, 1805154130, -753289804}, 38).intern(), cachePath);
        // Set only after D returns; if D throws, the Throwable leaves initialize with initialized
        // still false.
        initialized = true;
        if (ZoomInitializer.licenseKey != null) {
            Context context = appContext.getApplicationContext();
            SdkInfoRunnable reporter = new SdkInfoRunnable(context);
            new RunnableTask(reporter).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            int i3 = flowIndex + 83;
            flowIndexNext = i3 % 128;
            if (i3 % 2 == 0) {
            }
        }
        int i4 = flowIndex + 49;
        flowIndexNext = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Copies the Object[] from J into a RawBitmap[] of the same length, element by element; an
     * empty native array gives an empty result, and an element that is not a RawBitmap throws
     * ClassCastException.
     */
    public static RawBitmap[] getNativeApListPrimary() {
        int i = flowIndexNext + 115;
        flowIndex = i % 128;
        Object[] temp2;
        int temp2_length;
        if (i % 2 == 0) {
            temp2 = J();
            temp2_length = temp2.length;
        } else {
            temp2 = J();
            temp2_length = temp2.length;
        }
        RawBitmap[] bitmaps = new RawBitmap[temp2_length];
        int index = 0;
        int i2 = flowIndexNext + 73;
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
        for (; index < temp2.length; index++) {
            bitmaps[index] = (RawBitmap) temp2[index];
        }
        int i4 = flowIndexNext + 27;
        flowIndex = i4 % 128;
        int i5 = i4 % 2;
        return bitmaps;
    }

    /**
     * Same element-wise copy as getNativeApListPrimary, over the array returned by K.
     */
    public static RawBitmap[] getNativeApListSecondary() {
        int i = flowIndexNext + 1;
        flowIndex = i % 128;
        Object[] temp2;
        int temp2_length;
        if (i % 2 == 0) {
            temp2 = K();
            temp2_length = temp2.length;
        } else {
            temp2 = K();
            temp2_length = temp2.length;
        }
        RawBitmap[] bitmaps = new RawBitmap[temp2_length];
        for (int index = 0; index < temp2.length; index++) {
            int i2 = flowIndexNext + 11;
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            bitmaps[index] = (RawBitmap) temp2[index];
        }
        return bitmaps;
    }

    /**
     * Converts the two-dimensional result of N into a jagged RawBitmap array, allocating each row
     * at the length of its native row so rows of different lengths are kept.
     */
    public static RawBitmap[][] getNativeApTable() {
        int i = flowIndexNext + 21;
        flowIndex = i % 128;
        Object[][] temp1;
        RawBitmap[][] bitmaps;
        int row;
        if (i % 2 != 0) {
            temp1 = N();
            bitmaps = new RawBitmap[temp1.length][];
            row = 1;
        } else {
            temp1 = N();
            bitmaps = new RawBitmap[temp1.length][];
            row = 0;
        }
        for (; row < bitmaps.length; row++) {
            int i2 = flowIndexNext + 81;
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            RawBitmap[] b = new RawBitmap[temp1[row].length];
            int j = 0;
            while (j < temp1[row].length) {
                int i4 = flowIndexNext + 1;
                flowIndex = i4 % 128;
                if (i4 % 2 != 0) {
                    b[j] = (RawBitmap) temp1[row][j];
                    j += 22;
                    continue;
                }
                b[j] = (RawBitmap) temp1[row][j];
                j++;
            }
            bitmaps[row] = b;
        }
        return bitmaps;
    }

    /**
     * Maps I's int to a ZoomResultStatus by ordinal; a value outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ZoomResultStatus getNativeStatus() {
        int i = flowIndex + 85;
        flowIndexNext = i % 128;
        int parity = i % 2;
        ZoomResultStatus zoomResultStatus = ZoomResultStatus.values()[I()];
        int i1 = flowIndex + 39;
        flowIndexNext = i1 % 128;
        if (i1 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            return zoomResultStatus;
        }
        return zoomResultStatus;
    }

    /**
     * Maps L's int to a ZoomRetryReason by ordinal, with the same range rule as the other enum
     * getters.
     */
    public static ZoomRetryReason getRetryReason() {
        int i = flowIndex + 55;
        flowIndexNext = i % 128;
        ZoomRetryReason zoomRetryReason;
        if (i % 2 == 0) {
            zoomRetryReason = ZoomRetryReason.values()[L()];
            int length = ((Object[]) null).length;
        } else {
            zoomRetryReason = ZoomRetryReason.values()[L()];
        }
        return zoomRetryReason;
    }

    /**
     * Starts the background path: Code runs on AsyncTask's thread pool, so this returns at once,
     * and the shared work inside Code is serialized by the NativeCore class lock.
     */
    public static synchronized void startCodeTask(Context context) {
        new Code(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        int i = flowIndex + 29;
        flowIndexNext = i % 128;
        int parity = i % 2;
    }

    /**
     * Forwards both strings to D unchanged and lets anything D throws reach the caller; Code calls
     * it with decodeSdkTag and getCachePath.
     */
    public static void configure(String param1, String param2) throws Throwable {
        int i = flowIndexNext + 91;
        flowIndex = i % 128;
        int parity = i % 2;
        D(param1, param2);
        int i1 = flowIndexNext + 67;
        flowIndex = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Queues one SdkInfoRunnable, wrapped in a RunnableTask, on AsyncTask's serial executor, so
     * reports run one at a time in submission order; without a license key nothing is queued.
     */
    public static void sendSdkInfo(Context appContext) {
        int i = flowIndexNext + 101;
        flowIndex = i % 128;
        int parity = i % 2;
        if (ZoomInitializer.licenseKey != null) {
            Context context = appContext.getApplicationContext();
            SdkInfoRunnable reporter = new SdkInfoRunnable(context);
            new RunnableTask(reporter).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        }
        int i1 = flowIndexNext + 39;
        flowIndex = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Once a load succeeds, later calls see libraryLoaded and skip loading. After a failed load
     * libraryLoaded stays false, so the next call tries again, and the caller gets a ZoomException
     * carrying the failure's message.
     */
    public static synchronized void loadNativeLibrary() throws ZoomException {
        int i = flowIndex + 7;
        flowIndexNext = i % 128;
        check:
        {
            if (i % 2 != 0) {
                if (libraryLoaded) {
                    break check;
                }
            } else {
                boolean loaded = libraryLoaded;
                int trap = 35 / 0;
                if (loaded) {
                    break check;
                }
            }
            try {
                System.loadLibrary("PhoenixAndroid");
                libraryLoaded = true;
                return;
            } catch (Throwable t2) {
                decodeString(new int[]{-306855249, -894535629, 2058168821, -222779021}, 7).intern();
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString(new int[]{1795888439, 1616232218, -1137290729, 1849470821, 322651084, -181457825, 1471922378, 4775585, -1017683789, 1095072997, 1030190671, -1033869041, -951386789, -888380178, -1260689148, 439322484}, 31).intern());
                sb.append(t2.getMessage());
                sb.toString();
                throw new ZoomException(t2.getMessage());
            }
        }
        int i1 = flowIndexNext + 11;
        flowIndex = i1 % 128;
        if (i1 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * Delegates straight to extractAssets; Code.doWork calls it on its pool thread.
     */
    public static void ensureAssetsExtracted(Context context) throws Exception {
        int i = flowIndex + 7;
        flowIndexNext = i % 128;
        int parity = i % 2;
        extractAssets(context);
        int i1 = flowIndexNext + 47;
        flowIndex = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Records configuration as done for the Code path and always returns true; Code ignores the
     * result.
     */
    public static boolean markInitialized() {
        int i = flowIndex + 117;
        flowIndexNext = i % 128;
        if (i % 2 == 0) {
        }
        initialized = true;
        int i1 = flowIndex + 107;
        flowIndexNext = i1 % 128;
        int i2 = i1 % 2;
        return true;
    }

    public static synchronized void extractAssets(Context appContext) throws Exception {
        int i = flowIndexNext + 21;
        flowIndex = i % 128;
        int parity = i % 2;
        // A recorded directory that has disappeared, for example after the app cache was cleared,
        // is dropped so the assets are copied again.
        if (cachePath != null && !new File(cachePath).exists()) {
            int i1 = flowIndex + 35;
            flowIndexNext = i1 % 128;
            int i2 = i1 % 2;
            cachePath = null;
        }
        if (cachePath == null) {
            StringBuilder sb = new StringBuilder();
            // The target directory sits under the app's cache directory, joined by a one-character
            // separator to a name produced by decodeKeyString from keyBytes.
            sb.append(appContext.getCacheDir().getPath());
            sb.append(decodeString(new int[]{1669591319, 263762458}, 1).intern());
            sb.append(decodeKeyString(keyBytes[3], keyBytes[3], keyBytes[3]));
            String pathElement = sb.toString();
            // mkdirs creates missing parents and returns false, unchecked here, when the directory
            // already exists.
            new File(pathElement).mkdirs();
            AssetManager am = appContext.getAssets();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(pathElement);
            sb2.append(decodeString(new int[]{1669591319, 263762458}, 1).intern());
            sb2.append(decodeString(new int[]{1123688490, -1298773022, 1484787727, -1665485125, -1328396907, -1865729868, -1908705197, 1152729954, 1720798720, -2090864556, 301207009, 689733642, 1799766870, 1833447047}, 26).intern());
            // The decoded asset path (26 characters) is copied to the same relative path under the
            // new directory.
            copyAssetTree(am, decodeString(new int[]{1123688490, -1298773022, 1484787727, -1665485125, -1328396907, -1865729868, -1908705197, 1152729954, 1720798720, -2090864556, 301207009, 689733642, 1799766870, 1833447047}, 26).intern(), sb2.toString());
            // Recorded only after the whole copy returns, so an exception from copyAssetTree
            // leaves cachePath null and the next call starts over.
            cachePath = pathElement;
            int i3 = flowIndex + 53;
            flowIndexNext = i3 % 128;
            if (i3 % 2 == 0) {
            }
        }
    }

    // Copies an asset file, or a whole asset folder recursively, to the target path
    public static synchronized void copyAssetTree(AssetManager assetManager, String str, String str2) throws Exception {
        // str is an asset path and str2 a file path. Each path is first opened as a single asset;
        // when that fails with FileNotFoundException, it is copied as a folder, one child at a
        // time through recursion.
        try {
            InputStream asset = null;
            open:
            {
                try {
                    Object[] args = new Object[2];
                    args[1] = str;
                    args[0] = assetManager;
                    // The open goes through Method.invoke, which wraps errors from the called
                    // method in InvocationTargetException; the handler below unwraps getCause so
                    // the FileNotFoundException check sees the real error.
                    asset = (InputStream) ((Class) ByteTable.invokeWithIntsAndChar(28, 0, '\0')).getMethod("\u02ca", AssetManager.class, String.class).invoke(null, args);
                } catch (Throwable th) {
                    try {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            // Any other error, wrapped or not, escapes to the outer catch and is
                            // rethrown unchanged.
                            throw cause;
                        }
                        throw th;
                    } catch (FileNotFoundException e) {
                        // Not a file: treated as a folder below
                        break open;
                    }
                }
                int i = flowIndexNext + 15;
                flowIndex = i % 128;
                int i2 = i % 2;
            }
            if (asset != null) {
                // FileOutputStream creates or truncates the target file; its parent exists because
                // extractAssets or the folder branch created it with mkdirs beforehand.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(str2));
                // Copies in chunks of 2,097,152 bytes (2 × 1024 × 1024); read returns -1 at end of
                // stream, which ends the loop.
                byte[] buffer = new byte[2097152];
                while (true) {
                    int read = asset.read(buffer);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        continue;
                    }
                    out.close();
                    asset.close();
                    int i = flowIndexNext + 95;
                    flowIndex = i % 128;
                    if (i % 2 != 0) {
                        int trap = 34 / 0;
                        return;
                    }
                    return;
                }
            }
            String[] list = assetManager.list(str);
            // The target directory is created even when the asset folder has no entries, so an
            // empty folder still appears on disk.
            new File(str2).mkdirs();
            for (String subpath : list) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                // Parent and entry name are joined with the same one-character separator on the
                // asset side and the file side, so the folder tree is mirrored.
                sb.append(decodeString(new int[]{1669591319, 263762458}, 1).intern());
                sb.append(subpath);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str2);
                sb2.append(decodeString(new int[]{1669591319, 263762458}, 1).intern());
                sb2.append(subpath);
                copyAssetTree(assetManager, sb.toString(), sb2.toString());
            }
        } catch (Throwable t) {
            // rethrow throws t itself, checked or not, without wrapping; the throw keyword here
            // only tells the compiler this path ends.
            throw rethrow(t);
        }
    }

    // Decodes an encrypted string constant
    public static String decodeString(int[] iArr, int i) {
        int i1 = flowIndex + 51;
        flowIndexNext = i1 % 128;
        int i2 = i1 % 2;
        // Each int is split into two chars, its high and low 16 bits, and every group of four
        // chars goes through ByteCipher.transform before landing at output index 2 × i4. iArr
        // needs an even length, and i, the number of chars kept, can be at most twice that length;
        // 4 ints give 8 chars, and i = 7 keeps the first 7.
        char[] cArr = new char[4];
        char[] cArr2 = new char[(iArr.length << 1)];
        // Whatever transform writes into its key array stays in this copy and does not carry over
        // to the next decode.
        int[] iArr2 = (int[]) keyTable.clone();
        int i3 = flowIndex + 119;
        flowIndexNext = i3 % 128;
        int i5 = i3 % 2;
        for (int i4 = 0; i4 < iArr.length; i4 += 2) {
            cArr[0] = (char) (iArr[i4] >> 16);
            cArr[1] = (char) iArr[i4];
            cArr[2] = (char) (iArr[i4 + 1] >> 16);
            cArr[3] = (char) iArr[i4 + 1];
            ByteCipher.transform(cArr, iArr2, false);
            cArr2[i4 << 1] = cArr[0];
            cArr2[(i4 << 1) + 1] = cArr[1];
            cArr2[(i4 << 1) + 2] = cArr[2];
            cArr2[(i4 << 1) + 3] = cArr[3];
        }
        return new String(cArr2, 0, i);
    }

    // Builds a string from the byte table in keyBytes
    public static String decodeKeyString(byte indexSeed, short lengthSeed, byte valueSeed) {
        int i = flowIndexNext + 71;
        flowIndex = i % 128;
        byte[] table;
        int value;
        int index;
        byte[] out;
        int last;
        int pos;
        if (i % 2 == 0) {
            table = keyBytes;
            // In this branch the output holds 16 − 3 × lengthSeed bytes, and positions 0 through
            // length − 1 are filled; lengthSeed 2, for example, gives 10 bytes.
            int length = 16 - lengthSeed * 3;
            value = valueSeed * 3 + 122;
            index = 4 - indexSeed * 3;
            out = new byte[length];
            last = length - 1;
            pos = 0;
        } else {
            table = keyBytes;
            int length = (2 << lengthSeed) + 11;
            value = 4 - valueSeed + 77;
            index = 4 % (3 % indexSeed);
            out = new byte[length];
            last = length + 7;
            pos = 1;
        }
        // Each step stores the current value as a byte, then derives the next value as value −
        // table[index] − 19 while walking keyBytes forward; with value 100 and a table byte of 5,
        // the next value is 100 − 5 − 19 = 76. The loop ends after writing position last.
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The (byte[], hibyte) constructor with hibyte 0 turns each byte into the char
                // with the same low 8 bits, so negative bytes become chars 128–255.
                String result = new String(out, 0);
                int i1 = flowIndex + 47;
                flowIndexNext = i1 % 128;
                int i2 = i1 % 2;
                return result;
            }
            pos++;
            value = value - table[index] - 19;
            index++;
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked exceptions included, is
     * thrown as is without callers having to declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static native void A(int value);

    public static native void B(String value);

    public static native void C(boolean enabled);

    public static native void D(String first, String second) throws Throwable;

    public static native int E();

    public static native int F();

    public static native int G();

    public static native float H();

    public static native int I();

    public static native Object[] J();

    public static native Object[] K();

    public static native int L();

    public static native Object[][] N();

    public static native void a();

    public static native void b(byte[] data, boolean flag, int first, int second, int third);

    public static native void c(boolean enabled);

    public static native void d(ZoomSessionType sessionType, byte[] data, int first, int second, String[] values);

    public static native void e();

    public static native void f(double first, double second);

    public static native void g();

    public static native boolean h();

    public static native void i();

    public static native void j();

    public static native String k(int index);

    public static native void l(boolean first, boolean second);

    public static native void m(boolean enabled);

    public static native boolean n();

    public static native void o(int value);

    public static native byte[] p();

    public static native void q(boolean enabled);

    public static native void r(String key, String value);

    public static native void s(boolean enabled);

    public static native byte[] t();

    public static native void u(String value);

    public static native void v();

    public static native void w(String value);

    public static native void x(String value);

    public static native void y(String value, int number);

    public static native void z(double value);

    /**
     * Background form of initialize: doWork extracts and loads away from the caller's thread, and
     * onFinished completes configuration under the same lock initialize holds.
     */
    public static final class Code extends BackgroundTask {
        public Code(Context context) {
            super(context);
        }

        @Override
        public final void doWork() {
            // Any failure cancels the task; the error is neither logged nor rethrown here.
            try {
                NativeCore.ensureAssetsExtracted(appContext);
                NativeCore.loadNativeLibrary();
            } catch (Throwable e) {
                cancel(false);
            }
        }

        @Override
        public final void onFinished() {
            // Locking NativeCore.class shares the monitor with the static synchronized methods, so
            // this check-then-configure sequence cannot overlap a running initialize, and the
            // isInitialized check avoids configuring twice.
            synchronized (NativeCore.class) {
                if (NativeCore.isInitialized()) {
                    return;
                }
                try {
                    // Does the same configuration as initialize; markInitialized runs only if
                    // configure does not throw, and errors go to ErrorReporter instead of the
                    // caller.
                    NativeCore.configure(NativeCore.decodeSdkTag(), NativeCore.getCachePath());
                    NativeCore.markInitialized();
                    NativeCore.sendSdkInfo(appContext);
                } catch (Throwable e) {
                    ErrorReporter.reportError(e);
                }
            }
        }
    }
}
