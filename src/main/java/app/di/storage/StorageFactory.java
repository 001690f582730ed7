package app.di.storage;

import android.content.Context;

import f.d.d_2;

/**
 * Factory for SmsRetrieverManager; despite its package name it only forwards the Context.
 */
public final class StorageFactory implements d_2<SmsRetrieverManager> {
    public final h.a.a_2<Context> contextProvider;

    public StorageFactory(h.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageFactory create(h.a.a_2<Context> contextProvider) {
        return new StorageFactory(contextProvider);
    }

    @Override
    public SmsRetrieverManager get() {
        // New manager per call, built from whatever Context the provider returns at that moment.
        return new SmsRetrieverManager(contextProvider.get());
    }
}
