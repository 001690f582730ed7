/*
 * Implements StorageProvider by returning the storages it was built with. All four fields are
 * final, so each getter returns the same reference on every call.
 */
package support.sdk.storage;

public class StorageProviderImpl implements StorageProvider {

    public final UserStorageSet userStorages;
    public final RequestStorage requestStorage;
    public final SdkSettingsStorage sdkSettingsStorage;
    public final IdentityStorage identityStorage;

    /**
     * The parameter order differs from the field order: identity comes second, before request.
     * Callers such as StorageFactory.createStorageProvider must pass the arguments in this order.
     */
    public StorageProviderImpl(UserStorageSet userStorages,
                               IdentityStorage identityStorage,
                               RequestStorage requestStorage,
                               SdkSettingsStorage sdkSettingsStorage,
                               PendingStorage pendingStorage) {
        this.userStorages = userStorages;
        this.identityStorage = identityStorage;
        this.requestStorage = requestStorage;
        this.sdkSettingsStorage = sdkSettingsStorage;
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
