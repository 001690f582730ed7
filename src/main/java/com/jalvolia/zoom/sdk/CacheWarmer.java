/*
 * Runnable that posts one cached report through DeviceInfoReporter.postReport. It passes a
 * SecretCache.SecretTaskRunner whose callbacks load the next stored payload on success or save
 * this one again on failure.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Typeface;

public final class CacheWarmer implements Runnable {
    public static Typeface fontBold;
    public static Typeface fontBoldItalic;
    public static Typeface fontItalic;
    public static Typeface fontRegular;
    public ReportPayload cacheEntry;
    public boolean useCache;
    public Context appContext;

    @Override
    public final void run() {
        ReportPayload reportPayload = this.cacheEntry;
        // The same payload goes to both the report and the listener, so a failure stores exactly
        // what was sent.
        DeviceInfoReporter.postReport(reportPayload, this.useCache, new SecretCache.SecretTaskRunner(this.appContext, reportPayload));
    }

    public CacheWarmer(ReportPayload reportPayload, boolean z, Context context) {
        this.cacheEntry = reportPayload;
        this.useCache = z;
        this.appContext = context;
    }

    public CacheWarmer() {
    }
}
