package com.jalvolia.zoom.sdk;

/**
 * First task on the serial executor of a session: makes sure the native library is loaded before
 * ZoomActivityConfigurator passes the session settings to it.
 */
public final class StartupTask implements Runnable {

    @Override
    public final void run() {
        try {
            // Catching Throwable also covers Errors such as a failed link; they are reported, not
            // rethrown.
            NativeCore.loadNativeLibrary();
        } catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }
}
