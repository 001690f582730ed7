/*
 * Carries one initialization result so ZoomInitializer.notifyCallback can pass it to the
 * listener's onCompletion on an AsyncTask thread.
 */
package com.jalvolia.zoom.sdk;

public final class CallbackRunnable implements Runnable {
    public boolean success;  public ZoomSDK.InitializeCallback callback;

    public CallbackRunnable(ZoomSDK.InitializeCallback listener, boolean succeeded) {
        callback = listener;
        success = succeeded;
    }

    @Override
    public final void run() {
        callback.onCompletion(success);
    }
}
