/*
 * Bundles the four stub storages for use before setup. They are created once, when this provider
 * is constructed, so each getter returns the same stub instance every time. No PendingStorage is
 * exposed, which matches the StorageProvider interface.
 */
package support.sdk.storage;

public class StubStorageProvider implements StorageProvider {

    public final UserStorageSet userStorages = new StubUserStorageSet();
    public final IdentityStorage identityStorage = new StubIdentityStorage();
    public final RequestStorage requestStorage = new StubRequestStorage();
    public final SdkSettingsStorage sdkSettingsStorage = new StubSdkSettingsStorage();

    public StubStorageProvider() {
        // The pending storage stub is created but not kept
        new StubPendingStorage();
    }

    @Override
    public UserStorageSet getUserStorages() {
        return userStorages;
    }

    @Override
    public RequestStorage getRequestStorage() {
        return requestStorage;
    }

    @Override
    public SdkSettingsStorage getSdkSettingsStorage() {
        return sdkSettingsStorage;
    }

    @Override
    public IdentityStorage getIdentityStorage() {
        return identityStorage;
    }
}
