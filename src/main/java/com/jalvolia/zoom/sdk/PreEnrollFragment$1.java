/*
 * Notifies the fragment's listener that the UI is ready. fadeOutAndRun runs it after a 300 ms
 * fade.
 */
package com.jalvolia.zoom.sdk;

public final class PreEnrollFragment$1 implements Runnable {
    public PreEnrollFragment fragment;
    public PreEnrollFragment$1(PreEnrollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PreEnrollFragment.getListener(this.fragment).onUiReady();
    }
}
