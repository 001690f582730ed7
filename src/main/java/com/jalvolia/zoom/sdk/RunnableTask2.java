/*
 * Same as RunnableTask: runs the given Runnable as a context-free background task.
 */
package com.jalvolia.zoom.sdk;

public final class RunnableTask2 extends BackgroundTask {
	public Runnable runnable;

	public RunnableTask2(Runnable r) {
		super(null);

		runnable = r;
	}

	@Override
	public void doWork() {
		runnable.run();
	}
}
