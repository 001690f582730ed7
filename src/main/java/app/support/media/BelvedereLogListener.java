/*
 * Logging sink for the image picker, with one method per level; PickerConfig's builder calls
 * setEnabled with its debug flag before building.
 */
package app.support.media;

import androidx.annotation.NonNull;

/**
 * Where the image picker's log goes.
 */
public interface BelvedereLogListener {

    void debug(@NonNull String tag, @NonNull String message);

    void info(@NonNull String tag, @NonNull String message);

    void warn(@NonNull String tag, @NonNull String message);

    void error(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    void setEnabled(boolean enabled);
}
