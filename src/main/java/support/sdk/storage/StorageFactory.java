/*
 * Builds the storage objects and hands them out through one cached StorageContainer per provider.
 * getStorageContainer gives the provider's SingletonCache a Supplier that builds a fresh container
 * through createStorageContainer. Whether that container is reused is up to the cache. The get*
 * methods each go through that cache, while the create* methods always make new instances.
 * createStorageProvider assembles a StorageProvider from the cached pieces, and
 * createStubStorageProvider returns stubs that only log.
 */
package support.sdk.storage;

import androidx.annotation.NonNull;

import app.support.sdk.core.component.ProviderComponent;
import app.support.sdk.provider.ContextProvider;
import app.support.sdk.provider.GsonProvider;
import app.support.sdk.provider.SingletonCache;
import app.support.sdk.provider.Supplier;

public class StorageFactory {

    public static PendingStorage getPendingStorage(ProviderComponent provider) {
        return getStorageContainer(provider).getPendingStorage();
    }

    public static IdentityStorage getIdentityStorage(ProviderComponent provider) {
        return getStorageContainer(provider).getIdentityStorage();
    }

    public static RequestStorage getRequestStorage(ProviderComponent provider) {
        return getStorageContainer(provider).getRequestStorage();
    }

    public static SdkSettingsStorage getSdkSettingsStorage(ProviderComponent provider) {
        return getStorageContainer(provider).getSdkSettingsStorage();
    }

    public static UserStorageSet getUserStorages(ProviderComponent provider) {
        return getStorageContainer(provider).getUserStorages();
    }

    public static StorageContainer getStorageContainer(final ProviderComponent provider) {
        // The anonymous Supplier captures provider, so any container it builds uses that
        // provider's context and Gson.
        return getSingletonCache(provider).get(new Supplier<StorageContainer>() {
            @NonNull
            @Override
            public StorageContainer get() {
                return createStorageContainer(provider);
            }
        });
    }

    public static PendingStorage createPendingStorage(ProviderComponent provider) {
        // The provider argument is ignored here, and the result lives only in memory.
        return new PendingStorageImpl();
    }

    public static IdentityStorage createIdentityStorage(ProviderComponent provider) {
        // The identity storage and the settings storage both get their Context and Gson from the
        // same provider.
        return new IdentityStorageImpl(ContextProvider.getContext(provider), GsonProvider.getGson(provider));
    }

    public static RequestStorage createRequestStorage(ProviderComponent provider) {
        return new SharedPreferencesRequestStorage(ContextProvider.getContext(provider));
    }

    public static SdkSettingsStorage createSdkSettingsStorage(ProviderComponent provider) {
        return new SharedPreferencesSdkStorage(ContextProvider.getContext(provider), GsonProvider.getGson(provider));
    }

    public static UserStorageSet createUserStorageSet(ProviderComponent provider) {
        return new DefaultUserStorageSet();
    }

    public static StorageContainer createStorageContainer(ProviderComponent provider) {
        // The argument order must match the StorageContainer constructor: user set, identity,
        // request, settings, pending.
        return new StorageContainer(
                createUserStorageSet(provider),
                createIdentityStorage(provider),
                createRequestStorage(provider),
                createSdkSettingsStorage(provider),
                createPendingStorage(provider)
        );
    }

    public static SingletonCache<StorageContainer> getSingletonCache(ProviderComponent provider) {
        return provider.getSingletonCache();
    }

    public static StorageProvider createStorageProvider(ProviderComponent provider) {
        // Each getter looks up the container again, so this makes five cache calls. The arguments
        // follow the StorageProviderImpl constructor order, with identity second.
        return new StorageProviderImpl(
                getUserStorages(provider),
                getIdentityStorage(provider),
                getRequestStorage(provider),
                getSdkSettingsStorage(provider),
                getPendingStorage(provider)
        );
    }

    public static StubStorageProvider createStubStorageProvider(ProviderComponent provider) {
        // The provider argument is ignored here.
        return new StubStorageProvider();
    }
}
