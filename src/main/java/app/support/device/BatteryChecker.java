/*
 * Reads the sticky battery-changed broadcast on demand, without keeping a receiver, and reports
 * true when charging, full, above a fifth of the charge, or unreadable.
 */
package app.support.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the battery is charging or above a fifth of its charge.
 */
public class BatteryChecker {

    private static final float LOW_LEVEL = 0.2f;

    public final Context context;

    private BatteryChecker(Context context) {
        this.context = context;
    }

    public static BatteryChecker from(Context context) {
        return new BatteryChecker(context);
    }

    public boolean isBatteryOk() {
        // A null receiver only returns the last sticky broadcast; when there is none, the battery
        // counts as fine.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return true;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Missing extras default to -1, so an unknown level or scale passes; otherwise 20 of 100
        // gives 0.2, which is not above LOW_LEVEL and fails, while 21 passes.
        return charging || level < 0 || scale <= 0 || (float) level / scale > LOW_LEVEL;
    }
}
