/*
 * Snapshots the device's build properties when constructed and reports them either as a flat
 * string map for machine use or as multi-line localized text. The Build values are copied once in
 * the constructor. toMap and toString each create a new MemoryInfo from the held Context, and
 * toMap also asks BatteryChecker, so the held Context must be usable whenever either is called.
 */
package app.support.core;

import android.content.Context;
import android.os.Build;

import app.resources.SupportStringIds;
import app.support.device.BatteryChecker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A class holder to hold generic information about the device.
 */
public class DeviceInfo {
    public String model;
    public String osVersion;
    public int apiLevel;
    public Context context;
    public String manufacturer;
    public String device;


    /**
     * Build fields are static constants for the running process, so copying them once keeps these
     * fields accurate for the object's whole life.
     */
    public DeviceInfo(Context context) {
        this.context = context;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.apiLevel = Build.VERSION.SDK_INT;
        this.manufacturer = Build.MANUFACTURER;
        this.device = Build.DEVICE;
    }

    /**
     * Every value is stringified under a fixed snake_case key, for example apiLevel 33 becomes
     * "33" under device_api and a false low-memory flag becomes "false".
     */
    public Map<String, String> toMap(){
        Map<String, String> map = new HashMap<>();
        map.put("device_os", getOsVersion());
        map.put("device_api", String.valueOf(getApiLevel()));
        map.put("device_model", getModel());
        map.put("device_name", getDevice());
        map.put("device_manufacturer", getManufacturer());

        // A new MemoryInfo is built on each call rather than kept in a field, so two calls may
        // report different memory figures.
        MemoryInfo memoryInfo = new MemoryInfo(context);
        map.put("device_total_memory", String.valueOf(memoryInfo.getTotalMemory()));
        map.put("device_used_memory", String.valueOf(memoryInfo.getUsedMemory()));
        map.put("device_low_memory", String.valueOf(memoryInfo.isLowMemory()));
        map.put("device_battery_ok", String.valueOf(BatteryChecker.from(context).isBatteryOk()));

        return map;
    }

    public String getDevice() {
        return device;
    }
    public String getManufacturer() {
        return manufacturer;
    }
    public String getModel() {
        return model;
    }
    public int getApiLevel() {
        return apiLevel;
    }
    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public String toString() {
        // 100 is only the starting capacity, and the builder grows if the formatted lines are
        // longer.
        StringBuilder sb = new StringBuilder(100);

        // Each resource is a format pattern filled with one value, and Locale.US keeps number
        // formatting independent of the device locale. Lines are joined with newlines, and the
        // memory summary comes last with no trailing newline; manufacturer and battery state
        // appear only in toMap.
        sb.append(String.format(Locale.US, context.getString(SupportStringIds.rate_my_app_dialog_feedback_device_os_version), getOsVersion()))
          .append("\n")
          .append(String.format(Locale.US, context.getString(SupportStringIds.rate_my_app_dialog_feedback_device_api_version), getApiLevel()))
          .append("\n")
          .append(String.format(Locale.US, context.getString(SupportStringIds.rate_my_app_dialog_feedback_device_model), getModel()))
          .append("\n")
          .append(String.format(Locale.US, context.getString(SupportStringIds.rate_my_app_dialog_feedback_device_name), getDevice()))
          .append("\n")
          .append(new MemoryInfo(context).getSummary());
        return sb.toString();
    }
}
