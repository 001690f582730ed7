/*
 * Runs a subclass's doWork off the main thread through AsyncTask, then calls onFinished on the
 * main thread; a Throwable from either step goes to ErrorReporter.reportError instead of escaping.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.MainThread;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void> {
	@SuppressLint("StaticFieldLeak")
	public Context appContext = null;

	public BackgroundTask(Context ctx) {
		// Only the application context is kept; with a null ctx, appContext stays null.
		if(ctx != null)
			this.appContext = ctx.getApplicationContext();
	}

	@Override
	public Void doInBackground(Void... voids) {
		return runBackgroundSafe();
	}

	public abstract void doWork();

	@MainThread
	public void onFinished() {

	}

	@Override
	public void onPostExecute(Void aVoid) {
		onPostExecuteSafe();
	}

	public final void onPostExecuteSafe() {
		try {
			onFinished();
		} catch (Throwable t) {
			ErrorReporter.reportError(t);
		}
	}

	public final Void runBackgroundSafe() {
		try {
			doWork();
		} catch (Throwable t) {
			ErrorReporter.reportError(t);
		}

		return null;
	}
}
