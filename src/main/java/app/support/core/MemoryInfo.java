/*
 * Memory snapshot: the constructor fills an ActivityManager.MemoryInfo once, and the getters
 * convert its byte counts to megabytes, so they report the state at construction. getSummary puts
 * used and total megabytes into a resource string.
 */
package app.support.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

import app.resources.SupportStringIds;

/**
 * The device's memory, in megabytes, as the system reports it now.
 */
public class MemoryInfo {

    private static final long MEGABYTE = 1024L * 1024L;

    public final Context context;
    public final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();

    public MemoryInfo(Context context) {
        this.context = context;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager the info keeps its zero defaults, so both sizes read 0 MB
        // and low memory reads false.
        if (manager != null) {
            manager.getMemoryInfo(memory);
        }
    }

    public long getTotalMemory() {
        return memory.totalMem / MEGABYTE;
    }

    public long getUsedMemory() {
        // Integer division truncates; for example, 8589934592 total minus 4831838208 available
        // gives 3758096384 bytes, i.e. 3584 MB.
        return (memory.totalMem - memory.availMem) / MEGABYTE;
    }

    public boolean isLowMemory() {
        return memory.lowMemory;
    }

    public String getSummary() {
        return String.format(Locale.US, context.getString(SupportStringIds.rate_my_app_dialog_feedback_device_memory), getUsedMemory(), getTotalMemory());
    }
}
