package app.support.sdk.core.component;

import android.content.Context;

import app.support.sdk.provider.SingletonCache;
import support.sdk.storage.StorageContainer;

/**
 * What the library's storages are made from: the application's context and the cache that keeps
 * one set of storages for each set-up.
 */
public interface ProviderComponent {

    Context getContext();

    /**
     * One cache per component; the first supplier asked with decides the storages kept.
     */
    SingletonCache<StorageContainer> getSingletonCache();
}
