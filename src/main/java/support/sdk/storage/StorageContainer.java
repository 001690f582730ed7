/*
 * Groups the five storages built together by the factory, so that one object can hand out the same
 * instances each time. Every field is final and set once, so each getter always returns the
 * reference passed to the constructor. The constructor does no null checks, so a null argument is
 * handed back by its getter.
 */
package support.sdk.storage;

public class StorageContainer {

    public final UserStorageSet userStorages;
    public final IdentityStorage identityStorage;
    public final RequestStorage requestStorage;
    public final SdkSettingsStorage sdkSettingsStorage;
    public final PendingStorage pendingStorage;

    public StorageContainer(UserStorageSet userStorages, IdentityStorage identityStorage, RequestStorage requestStorage, SdkSettingsStorage sdkSettingsStorage, PendingStorage pendingStorage) {
        this.userStorages = userStorages;
        this.identityStorage = identityStorage;
        this.requestStorage = requestStorage;
        this.sdkSettingsStorage = sdkSettingsStorage;
        this.pendingStorage = pendingStorage;
    }

    public PendingStorage getPendingStorage() {
        return pendingStorage;
    }

    public IdentityStorage getIdentityStorage() {
        return identityStorage;
    }

    public RequestStorage getRequestStorage() {
        return requestStorage;
    }

    public SdkSettingsStorage getSdkSettingsStorage() {
        return sdkSettingsStorage;
    }

    public UserStorageSet getUserStorages() {
        return userStorages;
    }
}
