/*
 * Runs a single Runnable on a thread lowered to Java priority 1 and Android thread priority 19,
 * the lowest setting of each.
 */
package com.jalvolia.zoom.sdk;

public final class PriorityThread extends Thread {
    public Runnable target;

    @Override
    public final void run() {
        setPriority(1);
        android.os.Process.setThreadPriority(19);
        this.target.run();
    }

    public PriorityThread(Runnable runnable) {
        this.target = runnable;
    }
}
