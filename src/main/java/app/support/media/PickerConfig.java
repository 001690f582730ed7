/*
 * Settings for the Belvedere image picker, filled through the nested Builder and copied into final
 * fields by the package-private constructor. From outside the package, build() is how a config is
 * made, and it wraps the config straight into a Belvedere instance.
 */
package app.support.media;

import android.content.Context;

import com.zendesk.belvedere.Belvedere;

/**
 * How the image picker is set up: several files or one, their content type and its log.
 */
public class PickerConfig {

    public final Context context;
    public final boolean allowMultiple;
    public final String contentType;
    public final BelvedereLogListener logger;

    PickerConfig(Builder builder) {
        this.context = builder.context;
        this.allowMultiple = builder.allowMultiple;
        this.contentType = builder.contentType;
        this.logger = builder.logger;
    }

    public static class Builder {
        private final Context context;
        private boolean allowMultiple;
        /**
         * Defaults to any content type, while allowMultiple and debug both start false.
         */
        private String contentType = "*/*";
        private BelvedereLogListener logger;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAllowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder withContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder withCustomLogger(BelvedereLogListener logger) {
            this.logger = logger;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Belvedere build() {
            // The debug flag reaches only a custom logger, which is switched on or off here;
            // without withDebug(true) that logger is disabled, and with no logger the flag is
            // dropped.
            if (logger != null) {
                logger.setEnabled(debug);
            }
            return new Belvedere(new PickerConfig(this));
        }
    }
}
