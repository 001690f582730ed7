/*
 * Supplies SmsRetrieverManager objects. Each get() reads a Context from the stored provider and
 * constructs a new manager with it, so the manager is tied to whichever Context the provider
 * returns.
 */
package app.di.storage;

import android.content.Context;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<SmsRetrieverManager> {
    public final javax.inject.Provider<Context> contextProvider;

    public StorageFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageFactory create(javax.inject.Provider<Context> contextProvider) {
        return new StorageFactory(contextProvider);
    }

    @Override
    public SmsRetrieverManager get() {
        return new SmsRetrieverManager(contextProvider.get());
    }
}
