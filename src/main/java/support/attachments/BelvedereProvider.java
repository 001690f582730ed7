package support.attachments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zendesk.belvedere.Belvedere;

import app.support.log.Logger;
import app.support.media.BelvedereLogListener;
import app.support.media.PickerConfig;

/**
 * Single shared holder, since an enum has exactly one instance.
 */
public enum BelvedereProvider {

    INSTANCE;

    public Belvedere belvedere;

    /**
     * Gets the shared belvedere instance, creating it on first use
     */
    public Belvedere getBelvedere(Context context) {
        // The null check runs outside the lock and is not repeated inside it, and the field is not
        // volatile. Two threads racing here can each build an instance, and the last one assigned
        // wins.
        if (belvedere == null) {
            synchronized (BelvedereProvider.class) {
                PickerConfig.Builder b = Belvedere.from(context);
                b.withAllowMultiple(true);
                b.withContentType("image/*");
                b.withCustomLogger(new BelvedereLogger());
                // Debug output follows whether Logger logging is on at the moment the instance is
                // built. Later changes to that setting have no effect.
                b.withDebug(Logger.isLoggable());
                belvedere = b.build();
            }
        }

        return belvedere;
    }

    /**
     * Forwards log messages to Logger while enabled
     */
    public static class BelvedereLogger implements BelvedereLogListener {

        /**
         * Starts disabled, so nothing is forwarded until setEnabled(true) is called.
         */
        public boolean enabled = false;

        @Override
        public void debug(@NonNull String tag, @NonNull String message) {
            if (enabled) {
                Logger.debug(tag, message);
            }
        }

        @Override
        public void info(@NonNull String tag, @NonNull String message) {
            // Info and warn messages are both forwarded at debug level.
            if (enabled) {
                Logger.debug(tag, message);
            }
        }

        @Override
        public void warn(@NonNull String tag, @NonNull String message) {
            if (enabled) {
                Logger.debug(tag, message);
            }
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            if (enabled) {
                Logger.error(tag, message, throwable, new Object[0]);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
