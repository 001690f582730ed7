/*
 * Static helpers over android.util.Log: each level method formats its message with its arguments
 * in the US locale and writes under the caller's tag. isLoggable reports only the "Support" tag's
 * DEBUG setting, and the write methods never consult it.
 */
package app.support.log;

import android.util.Log;

import java.util.Locale;

import support.sdk.callback.FeedbackError;

/**
 * The support library's log: messages are formatted with their arguments and go to Android's log.
 */
public final class Logger {

    private Logger() {
    }

    public static boolean isLoggable() {
        return Log.isLoggable("Support", Log.DEBUG);
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void error(String tag, String message, Throwable throwable, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    /**
     * A null error logs "null"; otherwise its reason, status and network flag are logged, e.g.
     * "Timeout (status 504, network error: true)".
     */
    public static void error(String tag, FeedbackError error) {
        Log.e(tag, error == null ? "null" : String.format(Locale.US, "%s (status %d, network error: %s)",
                error.getReason(), error.getStatus(), error.isNetworkError()));
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is used as is, so a lone '%' cannot make formatting throw,
        // and a null message becomes "null".
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(Locale.US, message, args);
    }
}
